package com.tencent.qcloud.tuicore;

import android.content.Intent;
import android.os.Bundle;

import com.torteren.secondmoveliveproject.base.BaseAppLication;

/**
 * Stand-in for the Tencent IM chat kit's core (the kit can't be had here): opening one of the
 * kit's screens by name opens ChatStandInActivity with the screen's name and its parameters.
 */
public final class TUICore {
    private TUICore() {
    }

    public static void startActivity(String activityName, Bundle param) {
        Intent intent = new Intent(BaseAppLication.getAppContext(), ChatStandInActivity.class)
                .putExtra(ChatStandInActivity.EXTRA_SCREEN, activityName)
                .putExtras(param)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseAppLication.getAppContext().startActivity(intent);
    }
}
