package com.torteren.backend;

/** Stand-in backend: the endpoints of the profile editor (job categories, cities, profile edits). */
final class MineRoutes {
    private MineRoutes() {
    }

    static void register(BackendServer server) {
    }
}
