// Stand-in for the app's API server: the endpoints of the Kotlin promotion pages (com.global.mami.kotlin).
package com.garrinex.server;

/** The area's endpoints; its helper fills this in (s.route(path, req -> ...), seed data in data/seed-<area>.json). */
final class PromoRoutes {

    private PromoRoutes() {
    }

    static void register(StandInServer s, Store store) {
    }
}
