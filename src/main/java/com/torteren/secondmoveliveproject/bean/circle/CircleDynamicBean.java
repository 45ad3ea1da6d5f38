package com.torteren.secondmoveliveproject.bean.circle;

/** A post of a circle: action 1 when the user liked it; isTop and isEssence 2 when set. */
public class CircleDynamicBean {
    public int id, action, laudCount, isEssence, isTop;
    public String userNick, content;
}
