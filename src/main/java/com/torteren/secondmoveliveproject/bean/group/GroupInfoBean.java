package com.torteren.secondmoveliveproject.bean.group;

import java.io.Serializable;

/** A group; isJoin 2 when the signed-in user is a member. */
public class GroupInfoBean implements Serializable {
    public int id;
    public String shortId;
    public int isJoin;
    public String minGroupName;
    public String groupHeads;
    public String content;
    public int isMoney;
    public String nanMoney;
    public String nvMoney;
    public String noticeTitle;
    public String noticeContent;
}
