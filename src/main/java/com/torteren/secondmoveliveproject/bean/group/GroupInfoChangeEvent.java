/*
 * Carries the changed group's info as one value set at construction.
 */
package com.torteren.secondmoveliveproject.bean.group;

public class GroupInfoChangeEvent {
    public final GroupInfoBean groupInfo;

    public GroupInfoChangeEvent(GroupInfoBean groupInfo) {
        this.groupInfo = groupInfo;
    }
}
