/*
 * A group's preview: its members, read by UserAdapter; its jackpot counters; and its sign-ins,
 * read by SignAdapter. Each list element is a nested bean.
 */
package com.torteren.secondmoveliveproject.bean.group;

import java.util.List;

public class GroupPreviewBean {
    public List<UserBean> allGroupUser;
    public JackpotBean rongMinGroupJackpot;
    public List<SignInBean> signInList;

    public static class UserBean {
        public String nick;
        public String pic;
        public int onlinestatus;
    }

    public static class JackpotBean {
        public int taskType;
        public int visitNum;
        public int signinNum;
        public int onlineNum;
        public int manDia;
        public int woManDia;
        public int surplusDia;
        public int receiveDia;
    }

    public static class SignInBean {
        public String nick;
        public String pic;
        public String content;
        public String createTime;
    }
}
