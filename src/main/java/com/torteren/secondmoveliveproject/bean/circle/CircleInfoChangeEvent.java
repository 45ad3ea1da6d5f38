package com.torteren.secondmoveliveproject.bean.circle;

/** A circle's settings were saved: the screens showing it redraw from bean. */
public class CircleInfoChangeEvent {
    public final CircleBean bean;

    public CircleInfoChangeEvent(CircleBean bean) {
        this.bean = bean;
    }
}
