// Stand-in for the app's API server: the endpoints of books, the player, AI chat (its stream: Reply.stream) and activities (model/book, model/ai, model/activity).
package com.garrinex.server;

/** The area's endpoints; its helper fills this in (s.route(path, req -> ...), seed data in data/seed-<area>.json). */
final class BookAiRoutes {

    private BookAiRoutes() {
    }

    static void register(StandInServer s, Store store) {
    }
}
