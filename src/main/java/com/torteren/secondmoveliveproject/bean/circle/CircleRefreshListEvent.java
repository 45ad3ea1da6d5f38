package com.torteren.secondmoveliveproject.bean.circle;

/** Posted when the user joined a group by paying: circle lists showing it reload. */
public class CircleRefreshListEvent {
    public final String id;

    public CircleRefreshListEvent(String id) {
        this.id = id;
    }
}
