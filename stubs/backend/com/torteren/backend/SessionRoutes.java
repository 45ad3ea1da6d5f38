package com.torteren.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in backend: sign-in by phone and the signed-in user's profile. */
final class SessionRoutes {
    private SessionRoutes() {
    }

    static void register(BackendServer server) {
        server.route("app/login/phone", call -> {
            String phone = call.get("phone");
            if (phone == null || phone.trim().isEmpty()) {
                throw new BackendServer.Fail(1, "请输入手机号");
            }
            for (JsonElement element : server.store().getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (phone.trim().equals(user.get("phone").getAsString())) {
                    JsonObject row = new JsonObject();
                    row.add("userId", user.get("id"));
                    for (String key : new String[]{"token", "nick", "pic", "sex", "tengxuncode"}) {
                        row.addProperty(key, user.get(key).getAsString());
                    }
                    return BackendServer.ok("登录成功", row);
                }
            }
            throw new BackendServer.Fail(1, "该手机号未注册");
        });
        server.route("app/user/info", call -> {
            JsonObject profile = call.user().deepCopy();
            profile.remove("token");
            profile.remove("phone");
            return BackendServer.ok("", profile);
        });
    }
}
