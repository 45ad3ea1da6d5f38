package com.torteren.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend server (the real one can't be had here): an HTTP server on
 * 127.0.0.1 that keeps an in-memory store loaded from stubs/backend/seed.json and answers each
 * endpoint the app calls by reading and changing that store. Answers are
 * {"code":0,"msg":"…","data":…}; an unknown or missing token answers code 1001.
 */
public class BackendServer {
    public interface Route {
        JsonObject handle(Call call);
    }

    /** A refused request: its code and msg are the answer. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static BackendServer running;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    private JsonObject store;

    private BackendServer(int port) throws IOException {
        reset();
        SessionRoutes.register(this);
        ShopRoutes.register(this);
        CircleRoutes.register(this);
        GroupRoutes.register(this);
        ProfileRoutes.register(this);
        MineRoutes.register(this);
        VideoRoomRoutes.register(this);
        VoiceRoomRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The server of this JVM, started on the port given (0: any free one) the first time. */
    public static synchronized BackendServer start(int port) {
        if (running == null) {
            try {
                running = new BackendServer(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Loads the seed again, dropping every change. */
    public synchronized void reset() {
        try {
            store = JsonParser.parseString(Files.readString(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonObject store() {
        return store;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject answer;
        synchronized (this) {
            Route route = routes.get(path);
            try {
                if (route == null) {
                    throw new Fail(404, "unknown endpoint " + path);
                }
                answer = route.handle(new Call(this, exchange));
            } catch (Fail f) {
                answer = new JsonObject();
                answer.addProperty("code", f.code);
                answer.addProperty("msg", f.getMessage());
            }
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static JsonObject ok(String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    /** One request: its query and form fields, or its JSON body. */
    public static class Call {
        public final Map<String, String> params = new HashMap<>();
        public final JsonObject json;
        private final BackendServer server;

        Call(BackendServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            parse(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json")) {
                json = JsonParser.parseString(body).getAsJsonObject();
            } else {
                json = new JsonObject();
                parse(body);
            }
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }

        /** A field from the form, the query or the JSON body; null when absent. */
        public String get(String key) {
            if (params.containsKey(key)) {
                return params.get(key);
            }
            JsonElement value = json.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        public String require(String key) {
            String value = get(key);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail(1, "缺少参数 " + key);
            }
            return value;
        }

        /** The user whose access_token this is; else the answer is 1001. */
        public JsonObject user() {
            String token = get("access_token");
            for (JsonElement user : server.store.getAsJsonArray("users")) {
                if (token != null && token.equals(user.getAsJsonObject().get("token").getAsString())) {
                    return user.getAsJsonObject();
                }
            }
            throw new Fail(1001, "登录已过期，请重新登录");
        }

        /** The user with this id, from the field key; else code 1. */
        public JsonObject userById(String key) {
            String id = require(key);
            for (JsonElement user : server.store.getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return user.getAsJsonObject();
                }
            }
            throw new Fail(1, "用户不存在");
        }
    }
}
