/*
 * The profile answer maps onto DataBean, where most fields are strings; its five int fields are
 * id, sex, status, states and issendimg. getData, getSex and getVipMap are the outer accessors,
 * and other fields are read directly. Nested beans carry the VIP flag, the auth entries and the
 * voice signature.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** The signed-in user's profile as the backend answers it: {"code":0,"msg":"","data":{...}}. */
public class MinePersonalBean {
    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int id;
        public String nick;
        public String pic;
        public int sex;
        public int status;
        public int states;
        public int issendimg;
        public String minimgmoney;
        public String societyShortId;
        public String address, xingxiang, birthday, mysign, tengxuncode, fansnum, lat, lon, biaoqianname,
                nianshouru, shengao, zhiyename, tizhong, isguizu, medal, guizutime, nobleid, headWear,
                roomcollectnum, iswanshan;
        public String charmvalue, code, createtime, diamonds, dongtai, dongtaiall, endonlinetime, fansnumall,
                giftfunction, guanzhu, invitationcode, jinbi, loginname, messagealert, mi, nearfunction,
                onlinestatus, shipinstate, shipinzb, teenagers, usercode, yinpinzb;
        public VipMapBean vipMap;
        public List<UserAuthDtoListBean> userAuthDtoList;
        public SignatureDtoBean signatureDto;

        public int getSex() {
            return sex;
        }

        public VipMapBean getVipMap() {
            return vipMap;
        }
    }

    public static class VipMapBean {
        /**
         * isVip is a String, so callers compare its text rather than test a boolean.
         */
        public String isVip;

        public String getIsVip() {
            return isVip;
        }
    }

    /**
     * One entry per auth, named by authNameEn, with its status.
     */
    public static class UserAuthDtoListBean {
        public String authNameEn;
        public int status;
    }

    /**
     * The voice signature: its URL and its length in seconds.
     */
    public static class SignatureDtoBean {
        public String voiceUrl;
        public int seconds;
    }
}
