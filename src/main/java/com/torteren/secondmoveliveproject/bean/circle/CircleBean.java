package com.torteren.secondmoveliveproject.bean.circle;

import java.io.Serializable;

/** A circle as the signed-in user sees it (role: 1 member, 2 owner, 3 and 4 managers) with its settings. */
public class CircleBean implements Serializable {
    public int id, userId, role, userNum, isMoney, cycleNum, isLookWechat, isShare, isExplicit, isOnlineLook, isSignLook, guardState;
    public String minGroupName, groupHeads, shortId, userNick, content, createTime, joinTime, vipMonth, vipYear, vipEternity;
}
