package com.torteren.secondmoveliveproject.bean;

import java.io.Serializable;

/** Another user's profile data: account code, photos, sex, attribute and their circle (isJoin 2 when the viewer is a member). */
public class GetOtherUserDataBean {
    public int code;
    public String msg;
    public DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        public String usercode;
        public String xingxiang;
        public int sex;
        public String definition;
        public String minGroupId;
        public String minGroupName;
        public String trendsNum;
        public String groupHeads;
        public int isJoin;

        public String getUsercode() { return usercode; }
        public String getXingxiang() { return xingxiang; }
    }
}
