package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.protocol;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.bean.SeatInfo;

import java.util.HashMap;

/** How a seat is kept among the room's IM group attributes: under "seat" and its index, as JSON. */
public final class SeatProtocol {
    private SeatProtocol() {
    }

    public static String seatKey(int index) {
        return "seat" + index;
    }

    public static HashMap<String, String> getSeatAttributes(int index, SeatInfo seatInfo) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(seatKey(index), new Gson().toJson(seatInfo));
        return attributes;
    }
}
