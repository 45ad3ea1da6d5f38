/*
 * Ties one user to one IM group. createRoom signs in, starts listening and creates the group, and
 * sendRoomMessage posts custom JSON to it. Incoming custom messages for this group from other
 * senders go to the RoomMessageListener, and exitRoom stops listening and dismisses the group.
 * answer() turns every SDK result into a ResultCallback code, with 0 for success. VoiceRoomManager
 * extends this class and joins the group instead of creating it.
 */
package com.torteren.secondmoveliveproject.TXLive.videoliveroom.room;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMessageListener;
import com.tencent.imsdk.v2.V2TIMManager;

import java.nio.charset.StandardCharsets;

/** A live room's IM side: the room is an IM group; other members' messages (JSON) reach the listener. */
public class ImManager implements V2TIMGroupMessageListener {
    public interface ResultCallback {
        void onResult(int code, String message);
    }

    public interface RoomMessageListener {
        void onRoomMessage(String json);
    }

    protected final V2TIMManager im = V2TIMManager.getInstance();
    protected final String userId;
    protected final String groupId;
    private final RoomMessageListener listener;

    public ImManager(String userId, String groupId, RoomMessageListener listener) {
        this.userId = userId;
        this.groupId = groupId;
        this.listener = listener;
    }

    /** Signs in to IM as the host and creates the room's group. */
    public void createRoom(String roomName, ResultCallback callback) {
        im.login(userId, answer((code, message) -> {
            // A failed login is reported as it is, and no group is created.
            if (code != 0) {
                callback.onResult(code, message);
                return;
            }
            // Listening starts only after login succeeds, before the group exists.
            im.addGroupMessageListener(this);
            im.createGroup(groupId, roomName, answer(callback));
        }));
    }

    public void sendRoomMessage(String json, ResultCallback callback) {
        im.sendGroupCustomMessage(json, groupId, answer(callback));
    }

    /** Stops listening and dismisses the room's group. */
    public void exitRoom() {
        im.removeGroupMessageListener(this);
        im.dismissGroup(groupId, answer((code, message) -> {
        }));
    }

    @Override
    public void onRecvGroupCustomMessage(String groupId, String senderId, byte[] customData) {
        // The user's own messages are skipped, so a sender shows its own message itself once the
        // send succeeds.
        if (groupId.equals(this.groupId) && !senderId.equals(userId)) {
            // The payload is decoded as UTF-8.
            listener.onRoomMessage(new String(customData, StandardCharsets.UTF_8));
        }
    }

    protected static V2TIMCallback answer(ResultCallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onResult(0, "");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc);
            }
        };
    }
}
