package com.tencent.qcloud.tuikit.timcommon;

import java.util.List;

/** Users' online status (2 offline) and region, one entry per id asked. */
public class UserOnlineBean {
    public List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        public int onlinestatus;
        public String region;

        public int getOnlinestatus() { return onlinestatus; }
        public String getRegion() { return region; }
    }
}
