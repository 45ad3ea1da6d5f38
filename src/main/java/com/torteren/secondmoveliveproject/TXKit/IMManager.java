package com.torteren.secondmoveliveproject.TXKit;

import com.tencent.imsdk.v2.V2TIMManager;

/** The app's IM helper: keeps the signed-in user's avatar on the IM profile. */
public final class IMManager {
    private static final IMManager INSTANCE = new IMManager();

    private IMManager() {
    }

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public void setAvatar(String url) {
        V2TIMManager.getInstance().getSelfInfo().setFaceUrl(url);
    }
}
