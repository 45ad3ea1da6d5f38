/*
 * Only data is mapped. Every profile field in it is a String, age and height included, so these
 * values reach callers as the server's text. giftList pairs each gift's picture with its giftnum
 * count.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** A user's profile fields and the gifts they received (picture and count). */
public class PersonalDataGiftBean {
    public DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        public String age, xueli, address, nianshouru, xingzuo, shengao, zhiye, accountNumber, biaoqian;
        public List<GiftListBean> giftList;

        public String getAge() { return age; }
        public String getXueli() { return xueli; }
        public String getAddress() { return address; }
        public String getNianshouru() { return nianshouru; }
        public String getXingzuo() { return xingzuo; }
        public String getShengao() { return shengao; }
        public String getZhiye() { return zhiye; }
        public String getAccountNumber() { return accountNumber; }
        public String getBiaoqian() { return biaoqian; }
        public List<GiftListBean> getGiftList() { return giftList; }

        public static class GiftListBean {
            public String picture;
            public int giftnum;

            public String getPicture() { return picture; }
            public int getGiftnum() { return giftnum; }
        }
    }
}
