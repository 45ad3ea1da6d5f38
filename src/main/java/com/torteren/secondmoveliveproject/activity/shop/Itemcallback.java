package com.torteren.secondmoveliveproject.activity.shop;

/** A row's action: its item, its position and which action (flode) it was. */
public interface Itemcallback<T> {
    void callback(T t, int position, int flode);
}
