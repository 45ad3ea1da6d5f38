package com.torteren.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend: the voice room's endpoints (room info for the audience, a user's card, mute) on
 * the seed's "voiceRoom": rooms (owner, admins, guests, muted, audioQuality); follows and nobles are
 * the video room's. A card's roomrole is the viewer's: 4 owner, 3 admin, 2 guest, 1 anyone else.
 */
final class VoiceRoomRoutes {
    private VoiceRoomRoutes() {
    }

    static void register(BackendServer server) {
        server.route("app/voiceRoom/info", call -> {
            JsonObject me = call.user();
            JsonObject room = room(server, call);
            JsonObject data = new JsonObject();
            data.add("roomname", room.get("roomname"));
            data.add("audioQuality", room.get("audioQuality"));
            data.addProperty("isAnchor", room.get("owner").equals(me.get("id")));
            return BackendServer.ok("", data);
        });
        server.route("app/voiceRoom/userInfo", call -> {
            JsonObject viewer = call.user();
            JsonElement me = viewer.get("id");
            JsonObject room = room(server, call);
            for (JsonElement user : server.store().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("tengxuncode").getAsString().equals(call.require("txuserid"))) {
                    JsonObject data = new JsonObject();
                    for (String key : new String[]{"id", "tengxuncode", "nick"}) {
                        data.add(key, user.getAsJsonObject().get(key));
                    }
                    JsonElement id = data.get("id");
                    data.addProperty("guanzhuState", VideoRoomRoutes.follows(server, viewer).contains(id) ? 1 : 2);
                    data.addProperty("isjinyan", room.getAsJsonArray("muted").contains(id) ? 2 : 1);
                    data.addProperty("kickOut", VideoRoomRoutes.section(server).getAsJsonArray("nobles").contains(id) ? 0 : 1);
                    data.addProperty("roomrole", room.get("owner").equals(me) ? 4 : room.getAsJsonArray("admins").contains(me) ? 3
                            : room.getAsJsonArray("guests").contains(me) ? 2 : 1);
                    return BackendServer.ok("", data);
                }
            }
            throw new BackendServer.Fail(1, "用户不存在");
        });
        server.route("app/voiceRoom/mute", call -> VideoRoomRoutes.mute(room(server, call), call));
    }

    private static JsonObject room(BackendServer server, BackendServer.Call call) {
        for (JsonElement room : server.store().getAsJsonObject("voiceRoom").getAsJsonArray("rooms")) {
            if (room.getAsJsonObject().get("id").getAsString().equals(call.require("roomid"))) {
                return room.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail(1, "房间不存在");
    }
}
