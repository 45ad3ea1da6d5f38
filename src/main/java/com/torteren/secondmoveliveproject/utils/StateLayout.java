package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A list's state in place of its rows: empty or failed to load. */
public class StateLayout extends TextView {
    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEmpty() {
        show("暂无数据");
    }

    public void showError() {
        show("加载失败");
    }

    private void show(String text) {
        setText(text);
        setVisibility(VISIBLE);
    }
}
