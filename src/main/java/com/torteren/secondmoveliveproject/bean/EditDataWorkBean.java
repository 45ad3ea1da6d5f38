/*
 * Only data is mapped from the answer; code and msg have no fields here.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** The job categories, each with its jobs: {"code":0,"msg":"","data":[{"name":…,"zhiyeList":[{"name":…}]}]}. */
public class EditDataWorkBean {
    public List<DataBean> data;

    public static class DataBean {
        public String name;
        public List<ZhiyeListBean> zhiyeList;

        public static class ZhiyeListBean {
            public String name;
        }
    }
}
