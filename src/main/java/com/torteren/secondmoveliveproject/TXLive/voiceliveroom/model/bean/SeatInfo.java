package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.bean;

/** A seat as the room's IM group keeps it: status 1 taken, 0 free; mute the mic off; user its IM id. */
public class SeatInfo {
    public int status;
    public boolean mute;
    public String user;
}
