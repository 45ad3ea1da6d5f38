package com.torteren.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/** Stand-in backend: the endpoints of groups (preview, join, members, notice). */
final class GroupRoutes {
    private GroupRoutes() {
    }

    static void register(BackendServer server) {
        server.route("app/group/info", call -> {
            JsonObject info = group(server, call, "id").deepCopy();
            JsonObject member = member(info, call.user().get("id").getAsString());
            info.remove("members");
            info.addProperty("isJoin", member != null && status(member) == 2 ? 2 : 1);
            return BackendServer.ok("", info);
        });
        server.route("app/group/previewDetail", call -> {
            call.userById("userId");
            JsonObject group = group(server, call, "societyId");
            JsonObject jackpot = group.getAsJsonObject("jackpot").deepCopy();
            JsonArray users = new JsonArray();
            int online = 0;
            for (JsonElement member : group.getAsJsonArray("members")) {
                if (status(member.getAsJsonObject()) == 2) {
                    users.add(member);
                    online += member.getAsJsonObject().get("onlinestatus").getAsInt();
                }
            }
            jackpot.addProperty("onlineNum", online);
            jackpot.addProperty("signinNum", group.getAsJsonArray("signIns").size());
            return BackendServer.ok("", new Gson().toJsonTree(Map.of("allGroupUser", users, "rongMinGroupJackpot", jackpot,
                    "signInList", page(group.getAsJsonArray("signIns"), call))));
        });
        server.route("app/group/freeJoin", call -> {
            JsonObject user = call.userById("userId");
            JsonObject group = joinable(server, call, user);
            if (price(group, user) > 0) {
                throw new BackendServer.Fail(1, "该群组需付费加入");
            }
            group.getAsJsonArray("members").add(new Gson().toJsonTree(Map.of("userId", user.get("id").getAsInt(),
                    "nick", user.get("nick").getAsString(), "status", 1, "onlinestatus", 1)));
            return BackendServer.ok("申请成功", null);
        });
        server.route("app/group/payJoin", call -> {
            JsonObject user = call.userById("userId");
            JsonObject group = joinable(server, call, user);
            double price = price(group, user);
            String type = call.require("type");
            if (price <= 0 || !type.matches("[12]")) {
                throw new BackendServer.Fail(1, price <= 0 ? "该群组免费加入" : "不支持的支付方式");
            }
            String tradeNo = "G" + group.get("id") + "U" + user.get("id") + "T" + System.nanoTime();
            if (type.equals("1")) {
                return BackendServer.ok("", new JsonPrimitive("out_trade_no=" + tradeNo + "&total_amount=" + price));
            }
            String nonce = Integer.toHexString(tradeNo.hashCode());
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            return BackendServer.ok("", new Gson().toJsonTree(Map.of("partnerid", "1900000109", "prepayid", "wx" + tradeNo,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", time, "sign", Integer.toHexString((tradeNo + nonce + time).hashCode()))));
        });
        server.route("app/group/quit", call -> {
            JsonObject group = group(server, call, "id");
            JsonObject member = member(group, call.user().get("id").getAsString());
            if (member == null || status(member) != 2) {
                throw new BackendServer.Fail(1, "你不是该群成员");
            }
            group.getAsJsonArray("members").remove(member);
            return BackendServer.ok("已退出群组", null);
        });
        server.route("app/group/members", call -> {
            call.user();
            return BackendServer.ok("", page(group(server, call, "groupId").getAsJsonArray("members"), call));
        });
        // type 1 agrees to an applicant, 2 refuses one, 3 removes a member
        server.route("app/group/member", call -> {
            call.user();
            JsonObject group = group(server, call, "groupId");
            JsonObject member = member(group, call.require("userId"));
            boolean remove = call.require("type").equals("3");
            if (member == null || status(member) != (remove ? 2 : 1)) {
                throw new BackendServer.Fail(1, remove ? "该成员不在群组中" : "该申请已处理");
            }
            if (call.get("type").equals("1")) {
                member.addProperty("status", 2);
            } else {
                group.getAsJsonArray("members").remove(member);
            }
            return BackendServer.ok("操作成功", null);
        });
        server.route("app/group/notice", call -> {
            call.user();
            JsonObject group = group(server, call, "groupId");
            if (call.get("noticeTitle").trim().isEmpty()) {
                throw new BackendServer.Fail(1, "请输入公告标题");
            }
            group.addProperty("noticeTitle", call.get("noticeTitle"));
            group.addProperty("noticeContent", call.get("noticeContent"));
            return BackendServer.ok("修改成功", null);
        });
    }

    private static JsonObject group(BackendServer server, BackendServer.Call call, String key) {
        String id = call.require(key);
        for (JsonElement group : server.store().getAsJsonObject("group").getAsJsonArray("groups")) {
            if (id.equals(group.getAsJsonObject().get("id").getAsString()) || id.equals(group.getAsJsonObject().get("shortId").getAsString())) {
                return group.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail(1, "群组不存在");
    }

    /** status 1 applying, 2 a member */
    private static JsonObject member(JsonObject group, String userId) {
        for (JsonElement member : group.getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    private static int status(JsonObject member) {
        return member.get("status").getAsInt();
    }

    private static JsonObject joinable(BackendServer server, BackendServer.Call call, JsonObject user) {
        JsonObject group = group(server, call, "shortId");
        JsonObject member = member(group, user.get("id").getAsString());
        if (member != null) {
            throw new BackendServer.Fail(1, status(member) == 2 ? "你已是群成员" : "已提交申请，请等待审核");
        }
        return group;
    }

    /** isMoney 1 is free, else the price for the user's sex (blank: free). */
    private static double price(JsonObject group, JsonObject user) {
        int sex = user.get("sex").getAsInt();
        String price = group.get("isMoney").getAsInt() == 1 || sex < 1 || sex > 2 ? "" : group.get(sex == 1 ? "nanMoney" : "nvMoney").getAsString();
        return price.trim().isEmpty() ? 0 : Double.parseDouble(price);
    }

    private static JsonArray page(JsonArray all, BackendServer.Call call) {
        int size = Integer.parseInt(call.require("pageSize"));
        int from = (Integer.parseInt(call.require("page")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(all.get(i));
        }
        return page;
    }
}
