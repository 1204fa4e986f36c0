// Stand-in for the app's API server: the endpoints the app's start calls (privacy notice, splash advert,
// version check with its download, AI switch), from seed.json's "privacy", "advert", "version", "ai_switch".
package com.garrinex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StartRoutes {

    private StartRoutes() {
    }

    static void register(StandInServer s, Store store) {
        // WelcomeActivity on first run (PrivacyPresenter.getPrivacy): PrivacyModel {code, msg, data: PrivacyInfo}
        s.route("api/Version/get_content", req -> StandInServer.ok(store.obj("privacy")));

        // WelcomeActivity.open (AdvertPresenter.getAdvert, field mode="android"): AdvertModel {data: {status,
        // is_open, ads_image[3]}}; a platform without an advert gets is_open 0
        s.route("api/Imagesv2/list", req -> {
            JsonObject advert = store.obj("advert").getAsJsonObject(req.param("mode", ""));
            if (advert == null) {
                advert = new JsonObject();
                advert.addProperty("status", "0");
                advert.addProperty("is_open", 0);
                advert.add("ads_image", new JsonArray());
            }
            return StandInServer.ok(advert);
        });

        // MainActivity (VersionPresenter.updateVersion): VersionUpdateModel {data: {request_result: {...}}}
        s.route("api/Version/version", req -> {
            JsonObject data = new JsonObject();
            data.add("request_result", store.obj("version"));
            return StandInServer.ok(data);
        });

        // MainActivity (VersionPresenter.getAiSwitch): AiSwitchModel {code, data: {xiaomi, huawei, ...}}
        s.route("api/center/Appforntconfig/getAiSwitch", req -> StandInServer.ok(store.obj("ai_switch")));

        // The new version's package: served at its url (unless a data file stands there), with "sha" its SHA-1
        store.onReset(() -> {
            JsonObject v = store.obj("version");
            String url = v.has("url") ? v.get("url").getAsString() : "";
            if (!url.startsWith(store.baseUrl)) return;
            String path = url.substring(store.baseUrl.length());
            byte[] apk = dataFile(path);
            if (apk == null) {
                apk = packageFile(v.get("version_code").getAsString());
                store.putFile(path, Reply.typeOf(path), apk);
            }
            v.addProperty("sha", sha1Hex(apk));
        });
    }

    private static byte[] dataFile(String path) {
        try (InputStream in = StartRoutes.class.getClassLoader().getResourceAsStream("files/" + path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A small zip standing for the new version's package. */
    private static byte[] packageFile(String version) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                ZipEntry entry = new ZipEntry("version.txt");
                entry.setTime(0); // the same bytes (and sha) after every reset
                zip.putNextEntry(entry);
                zip.write(("garrinex " + version + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String sha1Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
