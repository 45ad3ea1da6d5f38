package com.tencent.RxRetrofitHttp.api;

/** The backend's endpoints, relative to the base URL setting. */
public final class BaseNetWorkAllApi {
    private BaseNetWorkAllApi() {
    }

    /** Signs in with a phone number; answers the user's row with its token. */
    public static final String APP_PHONE_LOGIN = "app/login/phone";
    /** The signed-in user's profile (MinePersonalBean). */
    public static final String APP_USER_INFO = "app/user/info";

    // shop
    public static final String APP_ADD_ADDRESS = "app/address/save";
    public static final String APP_GOODSLIST = "app/goods/list";

    // circle
    public static final String CIRCLE_STATISTICS = "app/circle/statistics";

    // group
    public static final String GROUP_PREVIEW_DETAIL = "app/group/previewDetail";
    public static final String APPLY_GROUP_FREE_JOIN = "app/group/freeJoin";
    public static final String APPLY_GROUP_PAY_JOIN = "app/group/payJoin";
    public static final String GROUP_INFO = "app/group/info";
    public static final String GROUP_QUIT = "app/group/quit";
    public static final String GROUP_MEMBERS = "app/group/members";
    public static final String GROUP_MEMBER_ACTION = "app/group/member";
    public static final String GROUP_NOTICE = "app/group/notice";

    // profile
    public static final String APP_getTgiftQiang = "app/user/giftWall";
    public static final String APP_USERAUTHSTATUS = "app/user/authStatus";
    public static final String getUserOnLine = "app/user/online";

    // edit profile

    // video live room

    // voice room
}
