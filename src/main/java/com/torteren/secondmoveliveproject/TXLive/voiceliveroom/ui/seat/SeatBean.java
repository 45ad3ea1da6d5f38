package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.seat;

/** A seat of the voice room as the screen shows it: taken or not, its mic off or not, its user's IM id. */
public class SeatBean {
    public boolean isUsed;
    public boolean isMute;
    public String user;
}
