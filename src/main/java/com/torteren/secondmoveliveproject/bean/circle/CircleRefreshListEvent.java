/*
 * Carries only a circle id, as a String, for a list refresh.
 */
package com.torteren.secondmoveliveproject.bean.circle;

public class CircleRefreshListEvent {
    public final String id;

    public CircleRefreshListEvent(String id) {
        this.id = id;
    }
}
