package com.torteren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stand-in backend: the live rooms' endpoints (room info for the host, online count, a room user's
 * card, room admins, mute, follow, gifts, report) on the seed's "videoRoom": rooms (owner, IM group
 * txcode, online, admins, muted), each user's lastRoom, follows, nobles (who may not be kicked),
 * gifts, diamonds, giftLog, reports.
 */
final class VideoRoomRoutes {
    private VideoRoomRoutes() {
    }

    static void register(BackendServer server) {
        server.route("app/room/hostInfo", call -> {
            JsonObject me = call.user();
            JsonObject room = room(server, call);
            if (!room.get("owner").equals(me.get("id"))) {
                throw new BackendServer.Fail(1, "你不是该房间的主播");
            }
            JsonArray online = room.getAsJsonArray("online");
            if (!online.contains(me.get("id"))) {
                online.add(me.get("id"));
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"roombeiimg", "roomname", "roomcode", "roomnotice"}) {
                data.add(key, room.get(key));
            }
            data.add("pic", me.get("pic"));
            data.addProperty("onlinenum", online.size());
            JsonObject lastRoom = section(server).getAsJsonObject("lastRoom");
            String id = me.get("id").getAsString();
            data.addProperty("lastroomtxcode", lastRoom.has(id) ? lastRoom.get(id).getAsInt() : 0);
            lastRoom.add(id, room.get("txcode"));
            return BackendServer.ok("", data);
        });
        server.route("app/room/online", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.addProperty("zaixian", room(server, call).getAsJsonArray("online").size());
            return BackendServer.ok("", data);
        });
        server.route("app/room/userInfo", call -> {
            JsonObject me = call.user();
            JsonObject room = room(server, call);
            JsonObject user = call.userById("userid");
            JsonElement id = user.get("id");
            JsonObject data = new JsonObject();
            for (String key : new String[]{"id", "tengxuncode", "nick"}) {
                data.add(key, user.get(key));
            }
            data.addProperty("guanzhuState", follows(server, me).contains(id) ? 1 : 2);
            data.addProperty("isjinyan", room.getAsJsonArray("muted").contains(id) ? 2 : 1);
            data.addProperty("kickOut", section(server).getAsJsonArray("nobles").contains(id) ? 0 : 1);
            data.addProperty("roomrole", room.get("owner").equals(id) ? 1 : room.getAsJsonArray("admins").contains(id) ? 2 : 0);
            return BackendServer.ok("", data);
        });
        server.route("app/room/admin", call -> {
            JsonObject room = room(server, call);
            if (!room.get("owner").equals(call.user().get("id"))) {
                throw new BackendServer.Fail(1, "只有房主可以设置管理");
            }
            JsonElement id = call.userById("userid").get("id");
            JsonArray admins = room.getAsJsonArray("admins");
            if (admins.remove(id)) {
                return BackendServer.ok("已取消管理", new JsonPrimitive(0));
            }
            admins.add(id);
            return BackendServer.ok("已设为管理", new JsonPrimitive(2));
        });
        server.route("app/room/mute", call -> mute(room(server, call), call));
        server.route("app/user/follow", call -> {
            JsonArray follows = follows(server, call.user());
            JsonElement id = call.userById("userid").get("id");
            String state = call.require("state");
            if (!state.equals("1") && !state.equals("2")) {
                throw new BackendServer.Fail(1, "state 只能是 1 或 2");
            }
            follows.remove(id);
            if (state.equals("2")) {
                return BackendServer.ok("已取消关注", null);
            }
            follows.add(id);
            return BackendServer.ok("关注成功", null);
        });
        server.route("app/gift/list", call -> {
            call.user();
            return BackendServer.ok("", section(server).get("gifts"));
        });
        server.route("app/gift/send", call -> {
            String me = call.user().get("id").getAsString();
            JsonElement to = call.userById("touserid").get("id");
            for (JsonElement gift : section(server).getAsJsonArray("gifts")) {
                if (gift.getAsJsonObject().get("id").getAsString().equals(call.require("giftid"))) {
                    JsonObject diamonds = section(server).getAsJsonObject("diamonds");
                    int left = (diamonds.has(me) ? diamonds.get(me).getAsInt() : 0) - gift.getAsJsonObject().get("price").getAsInt();
                    if (left < 0) {
                        throw new BackendServer.Fail(1, "钻石不足");
                    }
                    diamonds.addProperty(me, left);
                    JsonObject sent = new JsonObject();
                    sent.addProperty("from", me);
                    sent.add("to", to);
                    sent.add("gift", gift);
                    sent.addProperty("identity", call.get("identity"));
                    section(server).getAsJsonArray("giftLog").add(sent);
                    return BackendServer.ok("赠送成功", new JsonPrimitive(left));
                }
            }
            throw new BackendServer.Fail(1, "礼物不存在");
        });
        server.route("app/report", call -> {
            JsonObject report = new JsonObject();
            report.add("from", call.user().get("id"));
            for (String key : new String[]{"leixing", "JubaoID", "content"}) {
                report.addProperty(key, call.require(key));
            }
            section(server).getAsJsonArray("reports").add(report);
            return BackendServer.ok("举报成功", null);
        });
    }

    static JsonObject section(BackendServer server) {
        return server.store().getAsJsonObject("videoRoom");
    }

    private static JsonObject room(BackendServer server, BackendServer.Call call) {
        for (JsonElement room : section(server).getAsJsonArray("rooms")) {
            if (room.getAsJsonObject().get("id").getAsString().equals(call.require("roomid"))) {
                return room.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail(1, "房间不存在");
    }

    /**
     * Writes the room's muted list from the state sent for the user (2 muted, 1 may speak); the
     * room's owner and admins may.
     */
    static JsonObject mute(JsonObject room, BackendServer.Call call) {
        JsonElement me = call.user().get("id");
        if (!room.get("owner").equals(me) && !room.getAsJsonArray("admins").contains(me)) {
            throw new BackendServer.Fail(1, "暂无权限");
        }
        JsonElement id = call.userById("userid").get("id");
        String state = call.require("state");
        if (!state.equals("1") && !state.equals("2")) {
            throw new BackendServer.Fail(1, "state 只能是 1 或 2");
        }
        JsonArray muted = room.getAsJsonArray("muted");
        muted.remove(id);
        if (state.equals("1")) {
            return BackendServer.ok("已解除禁言", null);
        }
        muted.add(id);
        return BackendServer.ok("已禁言", null);
    }

    static JsonArray follows(BackendServer server, JsonObject user) {
        JsonObject follows = section(server).getAsJsonObject("follows");
        if (!follows.has(user.get("id").getAsString())) {
            follows.add(user.get("id").getAsString(), new JsonArray());
        }
        return follows.getAsJsonArray(user.get("id").getAsString());
    }
}
