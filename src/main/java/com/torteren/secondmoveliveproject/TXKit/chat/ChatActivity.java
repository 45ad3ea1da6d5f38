package com.torteren.secondmoveliveproject.TXKit.chat;

import android.content.Context;
import android.os.Bundle;

import com.tencent.qcloud.tuicore.TUICore;

/** Opens the one-to-one chat with a user (IM id and nick) in the IM kit's chat screen. */
public final class ChatActivity {
    private ChatActivity() {
    }

    public static void startChat(Context context, String chatId, String chatName) {
        startChat(context, chatId, chatName, "");
    }

    /** identity: the screen the chat is opened from ("audience", …), handed to the chat. */
    public static void startChat(Context context, String chatId, String chatName, String identity) {
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        bundle.putString("chatId", chatId);
        bundle.putString("chatName", chatName);
        bundle.putString("identity", identity);
        TUICore.startActivity("TUIC2CChatActivity", bundle);
    }
}
