package com.torteren.secondmoveliveproject.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** A user's profile, opened as "self" or as "other" with "userid": shows whose profile it is; back returns. */
public class PersonalDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("self".equals(getIntent().getStringExtra("isSelfOrOther")) ? "我的主页" : "用户主页：" + getIntent().getStringExtra("userid"));
        setContentView(view);
    }
}
