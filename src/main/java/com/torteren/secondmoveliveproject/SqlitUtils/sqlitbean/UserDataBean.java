/*
 * A plain data holder that UserDataBeanDao saves whole as Gson JSON. Renaming a field therefore
 * changes its stored key, and older rows read back without that value.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

/** The signed-in user's row: the session token and the profile fields the screens read. */
public class UserDataBean {
    /**
     * Primary key of the stored row.
     */
    public int userId;
    /**
     * Sent as access_token by BaseRequest.accessToken.
     */
    public String token;
    public String nick;
    public String pic;
    public String sex;
    public int status;
    public int states;
    public int issendimg;
    public String isVip;
    public String minimgmoney;
    public String address, xingxiang, birthday, mysign, tengxuncode, fansnum, lat, lon, biaoqianname,
            nianshouru, shengao, zhiyename, tizhong, isguizu, medal, guizutime, nobleid, headWear,
            roomcollectnum, iswanshan;
    public String charmvalue, code, createtime, diamonds, dynamicNum, dynamicNumAll, endonlinetime, fansNumAll,
            giftFunction, follow, invitationcode, jinbi, loginname, messageAlert, mi, nearFunction, onlineStatus,
            shipinState, shipinZb, teenagers, usercode, yinpinZb;
}
