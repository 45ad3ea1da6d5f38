/*
 * Names a circle by its id, with whether the user quit it.
 */
package com.torteren.secondmoveliveproject.bean.circle;

public class CircleQuitEvent {
    public final int id;
    public final boolean quit;

    public CircleQuitEvent(int id, boolean quit) {
        this.id = id;
        this.quit = quit;
    }
}
