package com.torteren.secondmoveliveproject.bean.circle;

/** A new post's pay settings; isMoneyimageNum: pictures shown before paying. */
public class CircleDynamicRequest {
    public int isMoney, isMoneyVideo, isMoneyimage, isMoneyvoice;
    public String moneyNum, isMoneyimageNum;
}
