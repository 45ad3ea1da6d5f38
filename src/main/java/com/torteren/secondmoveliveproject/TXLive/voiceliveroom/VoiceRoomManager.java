package com.torteren.secondmoveliveproject.TXLive.voiceliveroom;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.rtmp.TXLivePusher;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.room.ImManager;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.bean.SeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.protocol.SeatProtocol;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.seat.SeatBean;

import java.util.List;
import java.util.Map;

/**
 * A voice room's IM and audio side: the room is its anchor's IM group, whose attributes hold the
 * seats (SeatProtocol); they are read into the screen's seat list and each change is told to the
 * listener, as are the members' messages. While the user is on a seat their audio is pushed; that
 * needs the microphone permission.
 */
public class VoiceRoomManager extends ImManager implements V2TIMGroupListener {
    public interface RoomCallback extends ResultCallback {
    }

    public interface RoomListener extends RoomMessageListener {
        void onSeatChanged(int index);
    }

    public final TXLivePusher pusher = new TXLivePusher();
    private final Context context;
    private final List<SeatBean> seats;
    private final RoomListener listener;

    public VoiceRoomManager(Context context, String userId, String groupId, List<SeatBean> seats, RoomListener listener) {
        super(userId, groupId, listener);
        this.context = context;
        this.seats = seats;
        this.listener = listener;
    }

    /** Signs in to IM and joins the room's group, which is there only while the anchor is online; then reads the seats. */
    public void enterRoom(RoomCallback callback) {
        im.login(userId, answer((code, msg) -> {
            if (code != 0) {
                callback.onResult(code, msg);
                return;
            }
            im.joinGroup(groupId, answer((joinCode, joinMsg) -> {
                if (joinCode == 0) {
                    im.addGroupMessageListener(this);
                    im.addGroupListener(this);
                    updateSeat(-1, callback);
                } else {
                    callback.onResult(joinCode, joinMsg);
                }
            }));
        }));
    }

    public void setAudioQuality(int audioQuality) {
        pusher.setAudioQuality(audioQuality);
    }

    /** Reads the seat's attribute (every seat's for -1) back into the seat list. */
    public void updateSeat(int index, RoomCallback callback) {
        im.getGroupAttributes(groupId, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> attributes) {
                if (index < 0) {
                    onGroupAttributeChanged(groupId, attributes);
                } else {
                    read(index, attributes);
                }
                callback.onResult(0, "");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc);
            }
        });
    }

    /** Takes the seat; an error when the audio then can't start. */
    public void enterSeat(int index, RoomCallback callback) {
        writeSeat(index, 1, userId, answer((code, msg) -> {
            if (code == 0 && !pusher.isPushing()) {
                callback.onResult(-1, "麦克风不可用");
            } else {
                callback.onResult(code, msg);
            }
        }));
    }

    public void leaveSeat(int index, RoomCallback callback) {
        writeSeat(index, 0, "", answer(callback));
    }

    public void kickSeat(int index) {
        leaveSeat(index, (code, msg) -> {
        });
    }

    public void sendGroupMessage(String json, RoomCallback callback) {
        sendRoomMessage(json, callback);
    }

    /** Leaves the user's seat and the room's group. */
    @Override
    public void exitRoom() {
        for (int i = 0; i < seats.size(); i++) {
            if (userId.equals(seats.get(i).user)) {
                kickSeat(i);
            }
        }
        pusher.stopPush();
        im.removeGroupMessageListener(this);
        im.removeGroupListener(this);
        im.quitGroup(groupId, answer((code, msg) -> {
        }));
    }

    private void writeSeat(int index, int status, String user, V2TIMCallback callback) {
        SeatInfo seatInfo = new SeatInfo();
        seatInfo.status = status;
        seatInfo.mute = seats.get(index).isMute;
        seatInfo.user = user;
        V2TIMManager.getGroupManager().setGroupAttributes(groupId, SeatProtocol.getSeatAttributes(index, seatInfo), callback);
    }

    private void read(int index, Map<String, String> attributes) {
        String json = attributes.get(SeatProtocol.seatKey(index));
        SeatInfo seatInfo = json == null ? new SeatInfo() : new Gson().fromJson(json, SeatInfo.class);
        SeatBean seat = seats.get(index);
        seat.isUsed = seatInfo.status == 1;
        seat.isMute = seatInfo.mute;
        seat.user = seatInfo.user;
        listener.onSeatChanged(index);
    }

    /** Reads every seat; the audio is pushed while the user is on one. */
    @Override
    public void onGroupAttributeChanged(String groupId, Map<String, String> attributes) {
        if (!groupId.equals(this.groupId)) {
            return;
        }
        boolean seated = false;
        for (int i = 0; i < seats.size(); i++) {
            read(i, attributes);
            seated |= userId.equals(seats.get(i).user);
        }
        if (!seated) {
            pusher.stopPush();
        } else if (!pusher.isPushing() && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            pusher.startPush(userId);
        }
    }
}
