package com.torteren.secondmoveliveproject.bean;

/** The answer of a WeChat payment: result true when paid. */
public class WxPayEvent {
    private final boolean result;

    public WxPayEvent(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}
