package com.torteren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in backend: the endpoints of the shop (addresses, goods). */
final class ShopRoutes {
    static final int PAGE_SIZE = 4;

    private ShopRoutes() {
    }

    static void register(BackendServer server) {
        server.route("app/address/save", call -> {
            JsonObject shop = server.store().getAsJsonObject("shop");
            JsonObject all = shop.getAsJsonObject("addresses");
            String userId = (call.get("access_token") != null ? call.user() : call.userById("userId")).get("id").getAsString();
            if (!all.has(userId)) {
                all.add(userId, new JsonArray());
            }
            JsonArray mine = all.getAsJsonArray(userId);
            String id = call.get("id");
            String msg = "";
            if (call.get("receiver") != null) {
                JsonObject address = id == null ? new JsonObject() : find(mine, id);
                for (String key : new String[]{"receiver", "mobile", "address"}) {
                    address.addProperty(key, call.require(key));
                }
                for (String level : new String[]{"province", "city", "town"}) {
                    String code = call.get(level + "Id");
                    address.addProperty(level + "Id", code == null || code.isEmpty() ? 0 : Integer.parseInt(code));
                    JsonObject region = new JsonObject();
                    JsonElement name = shop.getAsJsonObject("regions").get(code);
                    region.addProperty("name", name == null ? "" : name.getAsString());
                    address.add(level, region);
                }
                if ("1".equals(call.get("status"))) {
                    mine.forEach(other -> other.getAsJsonObject().addProperty("status", 2));
                }
                address.addProperty("status", "1".equals(call.get("status")) ? 1 : 2);
                if (id == null) {
                    int next = shop.get("nextAddressId").getAsInt();
                    address.addProperty("id", next);
                    shop.addProperty("nextAddressId", next + 1);
                    mine.add(address);
                }
                msg = id == null ? "添加成功" : "修改成功";
            }
            JsonObject answer = BackendServer.ok(msg, null);
            answer.add("address", mine);
            return answer;
        });
        server.route("app/goods/list", call -> {
            JsonArray goods = server.store().getAsJsonObject("shop").getAsJsonObject("goods").getAsJsonArray(call.require("gcId"));
            if (goods == null) {
                throw new BackendServer.Fail(1, "分类不存在");
            }
            JsonArray page = new JsonArray();
            for (int i = Integer.parseInt(call.require("currentPage")) * PAGE_SIZE; i < goods.size() && page.size() < PAGE_SIZE; i++) {
                page.add(goods.get(i));
            }
            return BackendServer.ok("", page);
        });
    }

    private static JsonObject find(JsonArray addresses, String id) {
        for (JsonElement address : addresses) {
            if (address.getAsJsonObject().get("id").getAsString().equals(id)) {
                return address.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail(1, "地址不存在");
    }
}
