package com.torteren.secondmoveliveproject.bean.group;

/** Posted when a group's info was changed and saved. */
public class GroupInfoChangeEvent {
    public final GroupInfoBean groupInfo;

    public GroupInfoChangeEvent(GroupInfoBean groupInfo) {
        this.groupInfo = groupInfo;
    }
}
