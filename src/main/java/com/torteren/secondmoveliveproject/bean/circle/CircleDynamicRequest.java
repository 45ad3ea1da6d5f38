package com.torteren.secondmoveliveproject.bean.circle;

/** A new post's pay settings: isMoneyimageNum is how many pictures show before paying ("0": none). */
public class CircleDynamicRequest {
    public int isMoney, isMoneyVideo, isMoneyimage, isMoneyvoice;
    public String moneyNum, isMoneyimageNum;
}
