package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** A user's auth badges: name, status (2 authenticated) and the coloured and black logos. */
public class UserAuth {
    public List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        public String authName, logo, blackLogo;
        public int status;

        public String getAuthName() { return authName; }
        public int getStatus() { return status; }
        public String getLogo() { return logo; }
        public String getBlackLogo() { return blackLogo; }
    }
}
