package com.torteren.backend;

/** Stand-in backend: the endpoints of the voice room (room info for the audience, room users). */
final class VoiceRoomRoutes {
    private VoiceRoomRoutes() {
    }

    static void register(BackendServer server) {
    }
}
