package com.torteren.backend;

import com.google.gson.JsonObject;

import java.util.Map;

/** Stand-in backend: the endpoints of the profile editor (job categories, cities, profile edits). */
final class MineRoutes {
    private static final Map<String, String> EDIT_FIELDS = Map.of("4", "address", "8", "zhiyename");

    private MineRoutes() {
    }

    static void register(BackendServer server) {
        server.route("app/user/zhiyeList", call -> {
            call.user();
            return BackendServer.ok("", mine(server).get("workCategories"));
        });
        server.route("app/city/list", call -> BackendServer.ok("", mine(server).get("cities")));
        server.route("app/user/editInfo", call -> {
            JsonObject user = call.user();
            String field = EDIT_FIELDS.get(call.require("editType"));
            if (field == null) {
                throw new BackendServer.Fail(1, "不支持的修改类型");
            }
            user.addProperty(field, call.require(field));
            return BackendServer.ok("修改成功", null);
        });
    }

    private static JsonObject mine(BackendServer server) {
        return server.store().getAsJsonObject("mine");
    }
}
