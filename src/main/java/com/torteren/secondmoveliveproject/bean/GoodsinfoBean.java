package com.torteren.secondmoveliveproject.bean;

/** One goods of a category as its grid cell shows it. */
public class GoodsinfoBean {
    public String name;
    public String pic;
    public String price;
}
