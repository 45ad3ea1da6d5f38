package com.torteren.secondmoveliveproject.bean.group;

import java.util.ArrayList;

/** A member of a group, or an applicant (status 1) waiting for review. */
public class GroupMemberBean {
    public int userId;
    public String nick;
    public String pic;
    public int status;

    public static class ListBean {
        public int code;
        public String msg;
        public ArrayList<GroupMemberBean> data;
    }
}
