package com.torteren.secondmoveliveproject.bean.circle;

/** The owner's income figures of a circle; a figure the server leaves out is null. */
public class CircleStatisticsBean {
    public String allPayUser, allMoney, allGuardMoney, allTrendsMoney, allWechatMoney, allVipMoney, allDiaMoney,
            allJoinOtherMoney, yesterdayMoney, sevenDayMoney;
}
