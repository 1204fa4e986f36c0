// Stand-in for the app's API server: the endpoints of me, invite, release and search (model/me, model/invite, model/release, model/search); the SMS code endpoint prints its SMS with StandInServer.sms.
package com.garrinex.server;

/** The area's endpoints; its helper fills this in (s.route(path, req -> ...), seed data in data/seed-<area>.json). */
final class MeRoutes {

    private MeRoutes() {
    }

    static void register(StandInServer s, Store store) {
    }
}
