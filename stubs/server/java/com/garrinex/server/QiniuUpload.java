// Stand-in for the app's API server: Qiniu's form upload (what the Qiniu SDK's UploadManager posts to its up host)
// and the upload tokens the app's server hands out for it.
package com.garrinex.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * POST / (multipart: token, key, file[, crc32]) checks the token (signature, deadline, scope), stores the file
 * under its key (the hash when no key is given) and answers {"key":..,"hash":..} with an X-Reqid header, as the
 * SDK's ResponseInfo.isOK() wants. The stored file is then served by GET /key.
 */
public final class QiniuUpload {

    private static final String ACCESS_KEY = "standin";
    private static final byte[] SECRET = "stand-in-server-secret".getBytes(StandardCharsets.UTF_8);
    private static final int BLOCK = 4 * 1024 * 1024;

    private QiniuUpload() {
    }

    static void register(StandInServer s, Store store) {
        s.route("", req -> {
            if (!"POST".equals(req.method)) return Reply.status(405, "the form upload: POST multipart token, key, file");
            Request.Upload file = req.file("file");
            String policy = verify(req.param("token"));
            if (policy == null) return error(401, "bad token");
            if (file == null) return error(400, "file is missing");
            if (req.has("crc32")) {
                CRC32 crc = new CRC32();
                crc.update(file.bytes);
                if (!String.valueOf(crc.getValue()).equals(req.param("crc32"))) return error(406, "crc32 not match");
            }
            String hash = etag(file.bytes);
            String key = req.param("key", hash);
            int colon = policy.indexOf(':');
            if (colon >= 0 && !policy.substring(colon + 1).equals(key)) return error(403, "key doesn't match with scope");
            store.putFile(key, file.contentType, file.bytes);
            StandInServer.say("Qiniu upload stored " + key + " (" + file.bytes.length + " bytes)");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("key", key);
            answer.put("hash", hash);
            return Reply.json(answer).header("X-Reqid", UUID.randomUUID().toString());
        });
    }

    /**
     * An upload token for the bucket (scope "bucket" or "bucket:key"), valid for an hour:
     * "AK:signature:policy", the form the SDK's UpToken.parse reads (policy: url-safe base64 JSON with scope and
     * deadline). Hand it out from the endpoint that gives the app its upload token.
     */
    public static String upToken(String scope) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("scope", scope);
        p.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String policy = b64(StandInServer.utf8(StandInServer.GSON.toJson(p)));
        return ACCESS_KEY + ":" + b64(sign(policy)) + ":" + policy;
    }

    /** The scope of a valid token, or null. */
    private static String verify(String token) {
        if (token == null) return null;
        String[] parts = token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !b64(sign(parts[2])).equals(parts[1])) return null;
        try {
            com.google.gson.JsonObject p = com.google.gson.JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (p.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) return null;
            return p.get("scope").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Qiniu's etag: url-safe base64 of 0x16+SHA1(data) up to 4 MB, else 0x96+SHA1(the SHA1s of each 4 MB block). */
    static String etag(byte[] data) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] digest;
            byte prefix;
            if (data.length <= BLOCK) {
                prefix = 0x16;
                digest = sha1.digest(data);
            } else {
                prefix = (byte) 0x96;
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int off = 0; off < data.length; off += BLOCK) {
                    sha1.reset();
                    sha1.update(data, off, Math.min(BLOCK, data.length - off));
                    all.update(sha1.digest());
                }
                digest = all.digest();
            }
            byte[] out = new byte[digest.length + 1];
            out[0] = prefix;
            System.arraycopy(digest, 0, out, 1, digest.length);
            return b64(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return mac.doFinal(StandInServer.utf8(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private static Reply error(int status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", msg);
        return Reply.json(status, m).header("X-Reqid", UUID.randomUUID().toString());
    }
}
