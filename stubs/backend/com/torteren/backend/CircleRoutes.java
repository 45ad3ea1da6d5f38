package com.torteren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in backend: the endpoints of circles (settings, statistics, sign-in posts). A circle's
 * "roles": user id to role (1 member, 2 owner, 3 and 4 managers); a post's "lauds": who liked it.
 */
final class CircleRoutes {
    private CircleRoutes() {
    }

    static void register(BackendServer server) {
        server.route("app/circle/statistics", call -> {
            JsonObject circle = find(server, "circles", call.require("groupId"));
            if (role(circle, call.userById("userId")) != 2) {
                throw new BackendServer.Fail(1, "仅圈主可查看收入");
            }
            return BackendServer.ok("", circle.has("statistics") ? circle.get("statistics") : new JsonObject());
        });
        server.route("app/circle/quit", call -> {
            JsonObject me = call.user(), circle = find(server, "circles", call.require("id"));
            int role = member(circle, me);
            String code = call.get("code");
            if (code == null && role != 2) {
                circle.getAsJsonObject("roles").remove(me.get("id").getAsString());
                circle.addProperty("userNum", circle.get("userNum").getAsInt() - 1);
                return BackendServer.ok("已退出圈子", null);
            }
            if (role != 2 || code == null) {
                throw new BackendServer.Fail(1, role == 2 ? "圈主不能退出圈子" : "仅圈主可解散圈子");
            }
            if (!code.equals(server.store().getAsJsonObject("circle").get("code").getAsString())) {
                throw new BackendServer.Fail(1, "验证码错误");
            }
            list(server, "circles").remove(circle);
            return BackendServer.ok("圈子已解散", null);
        });
        server.route("app/circle/modify", call -> {
            JsonObject circle = find(server, "circles", call.require("id"));
            if (member(circle, call.user()) < 2) {
                throw new BackendServer.Fail(1, "无权修改圈子");
            }
            copy(call, circle, "isShare", "isExplicit", "isOnlineLook", "isSignLook", "guardState", "vipMonth", "vipYear", "vipEternity");
            return BackendServer.ok("修改成功", null);
        });
        server.route("app/circle/signInInfo", call -> {
            JsonObject me = call.user(), circle = find(server, "circles", call.require("groupId"));
            member(circle, me);
            List<JsonObject> signIns = posts(server, circle, "签到");
            JsonObject info = new JsonObject();
            info.addProperty("signInNum", signIns.size());
            info.addProperty("mySignInNum", signIns.stream().filter(p -> p.get("userId").equals(me.get("id"))).count());
            info.add("diamond", circle.get("signInDiamond"));
            return BackendServer.ok("", info);
        });
        server.route("app/circle/trends/list", call -> {
            JsonObject me = call.user(), circle = find(server, "circles", call.require("groupId"));
            member(circle, me);
            List<JsonObject> posts = posts(server, circle, call.get("trendsLabel"));
            posts.sort(Comparator.comparing((JsonObject p) -> p.get("isTop").getAsInt() != 2).thenComparing(p -> -p.get("id").getAsInt()));
            int size = Integer.parseInt(call.require("pageSize")), from = Math.min((Integer.parseInt(call.require("page")) - 1) * size, posts.size());
            JsonArray rows = new JsonArray();
            for (JsonObject post : posts.subList(from, Math.min(from + size, posts.size()))) {
                JsonObject row = post.deepCopy();
                JsonArray lauds = (JsonArray) row.remove("lauds");
                row.addProperty("laudCount", lauds.size());
                row.addProperty("action", lauds.contains(me.get("id")) ? 1 : 0);
                rows.add(row);
            }
            return BackendServer.ok("", rows);
        });
        server.route("app/circle/trends/laud", call -> {
            JsonArray lauds = find(server, "posts", call.require("id")).getAsJsonArray("lauds");
            JsonElement me = call.user().get("id");
            boolean cancel = call.get("cancel") != null;
            if (lauds.contains(me) != cancel) {
                throw new BackendServer.Fail(1, cancel ? "还没有赞过" : "已经赞过了");
            }
            if (cancel) {
                lauds.remove(me);
                return BackendServer.ok("已取消点赞", null);
            }
            lauds.add(me);
            return BackendServer.ok("点赞成功", new JsonPrimitive(1));
        });
        server.route("app/circle/trends/set", call -> {
            copy(call, find(server, "posts", call.require("id")), "isTop", "isEssence");
            return BackendServer.ok("设置成功", null);
        });
        server.route("app/circle/trends/delete", call -> {
            list(server, "posts").remove(find(server, "posts", call.require("id")));
            return BackendServer.ok("删除成功", null);
        });
    }

    private static JsonArray list(BackendServer server, String name) {
        return server.store().getAsJsonObject("circle").getAsJsonArray(name);
    }

    private static JsonObject find(BackendServer server, String name, String id) {
        for (JsonElement e : list(server, name)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail(1, name.equals("posts") ? "动态不存在" : "圈子不存在");
    }

    private static void copy(BackendServer.Call call, JsonObject to, String... keys) {
        for (String key : keys) {
            if (call.json.has(key)) {
                to.add(key, call.json.get(key));
            }
        }
    }

    private static int role(JsonObject circle, JsonObject user) {
        JsonElement role = circle.getAsJsonObject("roles").get(user.get("id").getAsString());
        return role == null ? 0 : role.getAsInt();
    }

    private static int member(JsonObject circle, JsonObject user) {
        int role = role(circle, user);
        if (role == 0) {
            throw new BackendServer.Fail(1, "你不在该圈子中");
        }
        return role;
    }

    private static List<JsonObject> posts(BackendServer server, JsonObject circle, String label) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : list(server, "posts")) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("groupId").equals(circle.get("id")) && (label == null || label.equals(post.get("trendsLabel").getAsString()))) {
                posts.add(post);
            }
        }
        return posts;
    }
}
