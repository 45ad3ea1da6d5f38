package com.torteren.secondmoveliveproject.bean.circle;

/** The user joined the circle id: the circle lists reload. */
public class CircleRefreshListEvent {
    public final String id;

    public CircleRefreshListEvent(String id) {
        this.id = id;
    }
}
