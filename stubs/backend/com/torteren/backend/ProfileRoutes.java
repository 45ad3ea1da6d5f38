package com.torteren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend: the endpoints of profiles (another user's data, gift wall, auth badges, online
 * status) on the seed's "profile": each user's fields by id, and the kinds of auth badge. A user's
 * circle is the first group they are a member of; the gift wall counts the live rooms' giftLog.
 */
final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(BackendServer server) {
        server.route("app/user/otherData", call -> {
            String me = call.user().get("id").getAsString();
            JsonObject user = call.userById("userid");
            JsonObject fields = profile(server).getAsJsonObject(user.get("id").getAsString());
            JsonObject data = new JsonObject();
            for (String key : new String[]{"usercode", "sex"}) {
                data.add(key, user.get(key));
            }
            for (String key : new String[]{"xingxiang", "definition"}) {
                data.add(key, fields == null ? null : fields.get(key));
            }
            for (JsonElement element : server.store().getAsJsonObject("group").getAsJsonArray("groups")) {
                JsonObject group = element.getAsJsonObject();
                if (member(group, user.get("id").getAsString())) {
                    data.add("minGroupId", group.get("id"));
                    data.add("minGroupName", group.get("minGroupName"));
                    data.addProperty("trendsNum", group.getAsJsonArray("signIns").size());
                    data.addProperty("isJoin", member(group, me) ? 2 : 1);
                    break;
                }
            }
            return BackendServer.ok("", data);
        });
        server.route("app/user/giftWall", call -> {
            call.user();
            JsonObject user = call.userById("userid");
            JsonObject data = fields(server, user.get("id").getAsString()).deepCopy();
            data.add("address", user.get("address"));
            data.add("zhiye", user.get("zhiyename"));
            JsonObject counts = new JsonObject();
            for (JsonElement sent : VideoRoomRoutes.section(server).getAsJsonArray("giftLog")) {
                if (sent.getAsJsonObject().get("to").equals(user.get("id"))) {
                    JsonObject gift = sent.getAsJsonObject().getAsJsonObject("gift");
                    JsonObject row = counts.getAsJsonObject(gift.get("id").getAsString());
                    if (row == null) {
                        row = new JsonObject();
                        row.add("picture", gift.get("picture"));
                        row.addProperty("giftnum", 0);
                        counts.add(gift.get("id").getAsString(), row);
                    }
                    row.addProperty("giftnum", row.get("giftnum").getAsInt() + 1);
                }
            }
            JsonArray gifts = new JsonArray();
            counts.entrySet().forEach(entry -> gifts.add(entry.getValue()));
            data.add("giftList", gifts);
            return BackendServer.ok("", data);
        });
        server.route("app/user/authStatus", call -> {
            JsonArray owned = call.userById("userId").getAsJsonArray("userAuthDtoList");
            JsonArray badges = new JsonArray();
            for (JsonElement kind : profile(server).getAsJsonArray("auths")) {
                JsonObject badge = kind.getAsJsonObject().deepCopy();
                badge.addProperty("status", 0);
                for (JsonElement auth : owned) {
                    if (auth.getAsJsonObject().get("authNameEn").equals(badge.get("authNameEn"))) {
                        badge.add("status", auth.getAsJsonObject().get("status"));
                    }
                }
                badges.add(badge);
            }
            return BackendServer.ok("", badges);
        });
        server.route("app/user/online", call -> {
            call.user();
            JsonArray list = new JsonArray();
            for (String id : call.require("ids").split(",")) {
                JsonObject status = new JsonObject();
                JsonObject fields = fields(server, id);
                status.add("onlinestatus", fields.get("onlinestatus"));
                status.add("region", fields.get("region"));
                list.add(status);
            }
            return BackendServer.ok("", list);
        });
    }

    private static JsonObject profile(BackendServer server) {
        return server.store().getAsJsonObject("profile");
    }

    private static JsonObject fields(BackendServer server, String id) {
        if (!profile(server).has(id)) {
            throw new BackendServer.Fail(1, "用户资料不存在");
        }
        return profile(server).getAsJsonObject(id);
    }

    private static boolean member(JsonObject group, String userId) {
        for (JsonElement member : group.getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("userId").getAsString().equals(userId) && member.getAsJsonObject().get("status").getAsInt() == 2) {
                return true;
            }
        }
        return false;
    }
}
