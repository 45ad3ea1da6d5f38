package com.torteren.backend;

/** Stand-in backend: the endpoints of the shop (addresses, goods). */
final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register(BackendServer server) {
    }
}
