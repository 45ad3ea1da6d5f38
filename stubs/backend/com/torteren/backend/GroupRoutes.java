package com.torteren.backend;

/** Stand-in backend: the endpoints of groups (preview, join, members, notice). */
final class GroupRoutes {
    private GroupRoutes() {
    }

    static void register(BackendServer server) {
    }
}
