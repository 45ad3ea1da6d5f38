package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Tencent IM chat kit's chat screens (C2C and group): shows which screen was
 * asked for and the chat it was given (chatId, chatName, …); no messages are exchanged.
 */
public class ChatStandInActivity extends Activity {
    public static final String EXTRA_SCREEN = "tuicore.screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        for (String key : extras.keySet()) {
            text.append(key.equals(EXTRA_SCREEN) ? "" : key + ": ").append(extras.get(key)).append('\n');
        }
        TextView view = new TextView(this);
        view.setText(text.toString().trim());
        setContentView(view);
    }
}
