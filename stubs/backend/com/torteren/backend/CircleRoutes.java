package com.torteren.backend;

/** Stand-in backend: the endpoints of circles (settings, statistics, sign-in posts). */
final class CircleRoutes {
    private CircleRoutes() {
    }

    static void register(BackendServer server) {
    }
}
