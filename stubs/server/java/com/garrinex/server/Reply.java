// Stand-in for the app's API server: an answer that is not a plain JSON envelope (bytes, a status, a stream).
package com.garrinex.server;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** Return one of these from a handler for anything but JSON 200; {@link #json} is what other results become. */
public final class Reply {

    /** Writes a streamed answer (e.g. "text/event-stream"); flush after each event. */
    public interface Streamer {
        void write(OutputStream out) throws IOException;
    }

    final int status;
    final String contentType;
    final byte[] body;
    final Streamer stream;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String contentType, byte[] body, Streamer stream) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.stream = stream;
    }

    public static Reply json(Object answer) {
        return json(200, answer);
    }

    public static Reply json(int status, Object answer) {
        return new Reply(status, "application/json; charset=utf-8", StandInServer.utf8(StandInServer.GSON.toJson(answer)), null);
    }

    public static Reply bytes(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes, null);
    }

    public static Reply text(String contentType, String text) {
        return new Reply(200, contentType, StandInServer.utf8(text), null);
    }

    public static Reply status(int status, String message) {
        return new Reply(status, "text/plain; charset=utf-8", StandInServer.utf8(message), null);
    }

    /** A chunked answer written while the client reads it; runs outside the store lock. */
    public static Reply stream(String contentType, Streamer streamer) {
        return new Reply(200, contentType, new byte[0], streamer);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    static String typeOf(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".m4a")) return "audio/mp4";
        if (p.endsWith(".wav")) return "audio/wav";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (p.endsWith(".json")) return "application/json; charset=utf-8";
        if (p.endsWith(".html") || p.endsWith(".htm")) return "text/html; charset=utf-8";
        if (p.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }
}
