package com.torteren.backend;

/** Stand-in backend: the endpoints of the video live room (room info, online count, room users, follow, gifts, report). */
final class VideoRoomRoutes {
    private VideoRoomRoutes() {
    }

    static void register(BackendServer server) {
    }
}
