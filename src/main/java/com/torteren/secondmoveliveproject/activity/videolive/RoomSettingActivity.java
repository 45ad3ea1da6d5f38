package com.torteren.secondmoveliveproject.activity.videolive;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The settings of a room ("userRoomId"), opened from the room's menu: shows the room it was given; back returns. */
public class RoomSettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("房间设置\n房间：" + getIntent().getStringExtra("userRoomId"));
        setContentView(view);
    }
}
