package com.torteren.secondmoveliveproject.helper;

import android.app.Activity;

/** What the live rooms share when the user goes. */
public final class RoomHelper {
    private RoomHelper() {
    }

    /** Leaves the room's screen; the screen releases the room as it closes. */
    public static void leaveRoom(Activity activity) {
        activity.finish();
    }
}
