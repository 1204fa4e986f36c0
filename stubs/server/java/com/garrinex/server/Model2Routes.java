// Stand-in for the app's API server: the endpoints of model2 (model2/*).
package com.garrinex.server;

/** The area's endpoints; its helper fills this in (s.route(path, req -> ...), seed data in data/seed-<area>.json). */
final class Model2Routes {

    private Model2Routes() {
    }

    static void register(StandInServer s, Store store) {
    }
}
