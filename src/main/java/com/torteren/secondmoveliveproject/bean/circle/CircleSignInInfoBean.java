package com.torteren.secondmoveliveproject.bean.circle;

import java.io.Serializable;

/** A circle's sign-ins: all of them, the user's own, and the diamonds a sign-in earns. */
public class CircleSignInInfoBean implements Serializable {
    public int signInNum, mySignInNum;
    public String diamond;
}
