package com.tencent.RxRetrofitHttp.api;

/** The backend's endpoints, relative to the base URL setting. */
public final class BaseNetWorkAllApi {
    /**
     * Private, so the paths are read statically and no instance is ever made.
     */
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
    public static final String CIRCLE_QUIT = "app/circle/quit";
    public static final String CIRCLE_MODIFY = "app/circle/modify";
    public static final String CIRCLE_SIGN_IN_INFO = "app/circle/signInInfo";
    public static final String CIRCLE_TRENDS_LIST = "app/circle/trends/list";
    public static final String CIRCLE_TRENDS_LAUD = "app/circle/trends/laud";
    public static final String CIRCLE_TRENDS_SET = "app/circle/trends/set";
    public static final String CIRCLE_TRENDS_DELETE = "app/circle/trends/delete";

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
    public static final String APP_OTHER_USER_DATA = "app/user/otherData";
    public static final String APP_getTgiftQiang = "app/user/giftWall";
    public static final String APP_USERAUTHSTATUS = "app/user/authStatus";
    public static final String getUserOnLine = "app/user/online";

    // edit profile
    public static final String APP_WORK_LIST = "app/user/zhiyeList";
    public static final String APP_CITY_LIST = "app/city/list";
    public static final String APP_EDIT_USER_INFO = "app/user/editInfo";

    // video live room
    public static final String ROOM_HOST_INFO = "app/room/hostInfo";
    /**
     * The host's live room posts this with roomid every 10 seconds while live and shows the
     * returned "zaixian" count.
     */
    public static final String ROOM_ONLINE_NUM = "app/room/online";
    /**
     * Posted with roomid and userid when a user in the room's message list is tapped; the answer
     * fills the user card.
     */
    public static final String ROOM_USER_INFO = "app/room/userInfo";
    /**
     * The host's user card sends only roomid and userid here, with no state field.
     */
    public static final String ROOM_ADMIN = "app/room/admin";
    /**
     * Takes roomid, userid and state, where 2 mutes the user and 1 lets them speak.
     */
    public static final String ROOM_MUTE = "app/room/mute";
    /**
     * Takes userid and state, 1 to follow and 2 to unfollow.
     */
    public static final String APP_USER_FOLLOW = "app/user/follow";
    public static final String APP_GIFT_LIST = "app/gift/list";
    public static final String APP_GIFT_SEND = "app/gift/send";
    public static final String APP_REPORT = "app/report";

    // voice room
    public static final String VOICE_ROOM_INFO = "app/voiceRoom/info";
    public static final String VOICE_ROOM_USER_INFO = "app/voiceRoom/userInfo";
    public static final String VOICE_ROOM_MUTE = "app/voiceRoom/mute";
}
