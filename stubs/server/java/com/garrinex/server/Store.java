// Stand-in for the app's API server: its state, in memory, seeded from the JSON data files of stubs/server/data.
package com.garrinex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * One JSON tree: the top-level keys of seed.json and every seed-*.json beside it on the class path (each area
 * its own file). Keys met in two files: arrays are joined, objects merged key by key, anything else is an error.
 * The text "{{base}}" in seed strings becomes the server's url ("http://127.0.0.1:PORT/"); top-level keys
 * starting with "_" are comments.
 * Handlers run with the store locked, so they read and change it freely; writes show in later reads.
 */
public final class Store {

    /** A stored file (an upload, or one an area puts in place); served by GET /path. */
    public static final class Blob {
        public final String contentType;
        public final byte[] bytes;

        Blob(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String baseUrl;
    private JsonObject root = new JsonObject();
    private final Map<String, Blob> files = new LinkedHashMap<>();
    private final List<Runnable> seeders = new ArrayList<>();

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        reset();
    }

    /** Back to the seed data: forgets every write and every stored file. */
    public synchronized void reset() {
        files.clear();
        root = new JsonObject();
        for (String name : seedFiles()) {
            try (InputStream in = Store.class.getClassLoader().getResourceAsStream(name)) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{{base}}", baseUrl);
                JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                    if (!e.getKey().startsWith("_")) merge(root, e.getKey(), e.getValue(), name); // "_comment" etc.
                }
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("stand-in server: bad seed file " + name + ": " + e, e);
            }
        }
        for (Runnable r : seeders) r.run();
    }

    /** Seeding done by code (e.g. generated files): runs now and again after every reset. */
    public synchronized void onReset(Runnable seeder) {
        seeders.add(seeder);
        seeder.run();
    }

    private static void merge(JsonObject into, String key, JsonElement v, String file) {
        JsonElement old = into.get(key);
        if (old == null) {
            into.add(key, v);
        } else if (old.isJsonArray() && v.isJsonArray()) {
            old.getAsJsonArray().addAll(v.getAsJsonArray());
        } else if (old.isJsonObject() && v.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) {
                if (old.getAsJsonObject().has(e.getKey())) {
                    throw new IllegalStateException("seed key " + key + "." + e.getKey() + " defined twice (" + file + ")");
                }
                old.getAsJsonObject().add(e.getKey(), e.getValue());
            }
        } else {
            throw new IllegalStateException("seed key " + key + " defined twice (" + file + ")");
        }
    }

    /** seed.json first, then seed-*.json in name order, from the class-path folder that holds seed.json. */
    private static List<String> seedFiles() {
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> urls = Store.class.getClassLoader().getResources("seed.json");
            while (urls.hasMoreElements()) {
                URL u = urls.nextElement();
                if ("file".equals(u.getProtocol())) {
                    String[] list = new File(u.toURI()).getParentFile().list();
                    for (String n : list == null ? new String[0] : list) if (isSeed(n)) names.add(n);
                } else if ("jar".equals(u.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) u.openConnection()).getJarFile()) {
                        for (JarEntry e : java.util.Collections.list(jar.entries())) if (isSeed(e.getName())) names.add(e.getName());
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("stand-in server: cannot list the seed files", e);
        }
        List<String> ordered = new ArrayList<>();
        if (names.remove("seed.json")) ordered.add("seed.json");
        ordered.addAll(names);
        return ordered;
    }

    private static boolean isSeed(String n) {
        return n.equals("seed.json") || (n.startsWith("seed-") && n.endsWith(".json"));
    }

    // ---- the tree ----------------------------------------------------------------------------------------

    /** The whole state (top-level keys of the seed files). */
    public JsonObject root() {
        return root;
    }

    public JsonElement get(String key) {
        return root.get(key);
    }

    /** The object under a top-level key (created empty when missing). */
    public JsonObject obj(String key) {
        JsonElement e = root.get(key);
        if (e == null) root.add(key, e = new JsonObject());
        return e.getAsJsonObject();
    }

    /** The array under a top-level key (created empty when missing). */
    public JsonArray list(String key) {
        JsonElement e = root.get(key);
        if (e == null) root.add(key, e = new JsonArray());
        return e.getAsJsonArray();
    }

    public void put(String key, JsonElement value) {
        root.add(key, value);
    }

    /** The first object of list(listKey) whose field equals value (compared as text: 5 matches "5"), or null. */
    public synchronized JsonObject find(String listKey, String field, Object value) {
        List<JsonObject> l = filter(listKey, o -> same(o.get(field), value));
        return l.isEmpty() ? null : l.get(0);
    }

    public synchronized List<JsonObject> filter(String listKey, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(listKey)) if (e.isJsonObject() && p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    public List<JsonObject> filter(String listKey, String field, Object value) {
        return filter(listKey, o -> same(o.get(field), value));
    }

    /** Removes the objects whose field equals value; answers how many went. */
    public int remove(String listKey, String field, Object value) {
        JsonArray l = list(listKey);
        int n = 0;
        for (int i = l.size() - 1; i >= 0; i--) {
            if (l.get(i).isJsonObject() && same(l.get(i).getAsJsonObject().get(field), value)) {
                l.remove(i);
                n++;
            }
        }
        return n;
    }

    /** 1 + the largest idField in list(listKey) (1 for an empty list). */
    public int nextId(String listKey, String idField) {
        int max = 0;
        for (JsonObject o : filter(listKey, x -> true)) {
            JsonElement id = o.get(idField);
            if (id != null && id.isJsonPrimitive()) {
                try {
                    max = Math.max(max, id.getAsInt());
                } catch (NumberFormatException ignored) {
                    // a non-numeric id takes no part
                }
            }
        }
        return max + 1;
    }

    /** The user whose "token" field is this token (list "users"), or null: who is calling. */
    public JsonObject user(String token) {
        return token == null ? null : find("users", "token", token);
    }

    private static boolean same(JsonElement e, Object value) {
        if (e == null || e.isJsonNull()) return value == null;
        if (!e.isJsonPrimitive() || value == null) return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        String v = String.valueOf(value);
        if (p.isNumber() && value instanceof Number) return p.getAsDouble() == ((Number) value).doubleValue();
        return p.getAsString().equals(v);
    }

    // ---- conversions -------------------------------------------------------------------------------------

    /** Any object (a model, a Map) as a JSON tree, to put into the store. */
    public static JsonElement tree(Object o) {
        return StandInServer.GSON.toJsonTree(o);
    }

    /** A stored tree read as a class. */
    public static <T> T as(JsonElement e, Class<T> type) {
        return StandInServer.GSON.fromJson(e, type);
    }

    /** A deep copy, to answer with a changed view of stored data without changing the store. */
    public static <T extends JsonElement> T copy(T e) {
        @SuppressWarnings("unchecked") T c = (T) e.deepCopy();
        return c;
    }

    // ---- files -------------------------------------------------------------------------------------------

    /** Puts a file in place; GET /path (no leading slash needed) serves it until the next reset. */
    public void putFile(String path, String contentType, byte[] bytes) {
        files.put(Request.normalize(path), new Blob(contentType, bytes));
    }

    public Blob file(String path) {
        return files.get(Request.normalize(path));
    }
}
