/*
 * Carries a circle whose details changed, fixed at construction.
 */
package com.torteren.secondmoveliveproject.bean.circle;

public class CircleInfoChangeEvent {
    public final CircleBean bean;

    public CircleInfoChangeEvent(CircleBean bean) {
        this.bean = bean;
    }
}
