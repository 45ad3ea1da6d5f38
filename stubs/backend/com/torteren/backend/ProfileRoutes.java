package com.torteren.backend;

/** Stand-in backend: the endpoints of profiles (another user's data, gift wall, auth badges, online status). */
final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(BackendServer server) {
    }
}
