// Stand-in for the app's API server: the endpoints of home, shop, shopping and address (model/home, model/shop, model/shopping, model/address).
package com.garrinex.server;

/** The area's endpoints; its helper fills this in (s.route(path, req -> ...), seed data in data/seed-<area>.json). */
final class HomeShopRoutes {

    private HomeShopRoutes() {
    }

    static void register(StandInServer s, Store store) {
        HomeRoutes.register(s, store);
        ShopRoutes.register(s, store);
    }
}
