// Stand-in for the app's API server: the endpoints of the community feed (model/social).
package com.garrinex.server;

/** The area's endpoints; its helper fills this in (s.route(path, req -> ...), seed data in data/seed-<area>.json). */
final class SocialRoutes {

    private SocialRoutes() {
    }

    static void register(StandInServer s, Store store) {
    }
}
