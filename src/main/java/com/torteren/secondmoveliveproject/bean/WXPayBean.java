/*
 * Holds the fields of a WeChat Pay app request; the outer class has no fields of its own.
 */
package com.torteren.secondmoveliveproject.bean;

import com.google.gson.annotations.SerializedName;

public class WXPayBean {
    public static class DataBean {
        public String partnerid;
        public String prepayid;
        /**
         * package is a Java keyword, so the JSON key is mapped onto packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
