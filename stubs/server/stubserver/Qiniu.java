/*
 * Routes requests by path: a POST to /, mkblk, bput or mkfile goes to upload, GET /v2/query
 * answers the zone, and any other GET serves the last path segment from the directory or a
 * generated placeholder. A token is a policy of scope and a one-hour deadline, signed with
 * HMAC-SHA1 under one fixed key. tokenOk checks only that signature and the deadline, not the
 * scope against the key being uploaded. Resumable uploads keep each block's bytes in memory under
 * its ctx until mkfile joins the listed ctxs in order and drops them.
 */
package stubserver;

// Stand-in for the app's backend, which can't be had: the Qiniu-style upload host the app's upload
// SDK talks to (form upload POST /, resumable mkblk/bput/mkfile, zone query GET /v2/query), the
// upload tokens, and the file host that serves uploaded files at /<key>, and seed images and the
// update package at /files/.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Qiniu {
    private static final int BLOCK = 4 * 1024 * 1024;
    private final Store store;
    private final File dir;
    /** Resumable uploads: ctx -> bytes of the block so far. */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<String, ByteArrayOutputStream>();

    Qiniu(Store store, File dir) {
        this.store = store;
        this.dir = dir;
        System.setProperty("java.awt.headless", "true");
    }

    static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec("stubserver-secret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** {up_token, domain, domain_prefix}: the app joins prefix.domain/key into the file URL. */
    JsonObject token(String key) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "stub:" + key);
        policy.addProperty("deadline", Store.now() + 3600);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject o = new JsonObject();
        o.addProperty("up_token", "stub:" + sign(encoded) + ":" + encoded);
        String host = store.server.publicHost;
        int dot = host.indexOf('.');
        o.addProperty("domain_prefix", host.substring(0, dot));
        o.addProperty("domain", host.substring(dot + 1) + ":" + store.server.port());
        return o;
    }

    String fileUrl(String key) {
        return store.server.url() + "/" + key;
    }

    private boolean tokenOk(String token) {
        String[] p = token == null ? new String[0] : token.replace("UpToken ", "").trim().split(":");
        if (p.length != 3 || !sign(p[2]).equals(p[1])) {
            return false;
        }
        JsonObject policy = Store.GSON.fromJson(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8), JsonObject.class);
        return policy.get("deadline").getAsLong() >= Store.now();
    }

    /** Answers upload-host and file requests; false if the path is none of them. */
    boolean handle(Req r) throws IOException {
        String[] seg = r.path.split("/");
        String first = seg.length > 1 ? seg[1] : "";
        if ("POST".equals(r.method) && first.matches("|mkblk|bput|mkfile")) {
            upload(r, seg, first);
        } else if ("GET".equals(r.method) && r.path.equals("/v2/query")) {
            reply(r, 200, zone());
        } else if ("GET".equals(r.method) && seg.length >= 2) {
            String name = seg[seg.length - 1];
            File f = new File(dir, safe(name));
            byte[] data = f.isFile() ? Files.readAllBytes(f.toPath()) : placeholder(name);
            if (data == null) {
                return false;
            }
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
            StubServer.send(r.ex, 200, type == null ? "application/octet-stream" : type, data);
        } else {
            return false;
        }
        return true;
    }

    private void upload(Req r, String[] seg, String kind) throws IOException {
        String token = kind.isEmpty() ? r.str("token") : r.header("Authorization");
        if (!tokenOk(token)) {
            reply(r, 401, error("bad token"));
        } else if (kind.isEmpty()) {
            byte[] data = r.files.get("file");
            if (data == null) {
                reply(r, 400, error("file is missing"));
                return;
            }
            reply(r, 200, save(r.str("key"), data));
        } else if (kind.equals("mkblk") || kind.equals("bput")) {
            String ctx = kind.equals("mkblk") ? "ctx" + store.newId() : seg[2];
            if (kind.equals("mkblk")) {
                blocks.put(ctx, new ByteArrayOutputStream());
            }
            ByteArrayOutputStream block = blocks.get(ctx);
            if (block == null || (kind.equals("bput") && Long.parseLong(seg[3]) != block.size())) {
                reply(r, 400, error("bad ctx or offset"));
                return;
            }
            block.write(r.body);
            CRC32 crc = new CRC32();
            crc.update(r.body);
            JsonObject o = new JsonObject();
            o.addProperty("ctx", ctx);
            o.addProperty("checksum", "");
            o.addProperty("crc32", crc.getValue());
            o.addProperty("offset", block.size());
            o.addProperty("host", store.server.url());
            reply(r, 200, o);
        } else {
            String key = null;
            for (int i = 3; i + 1 < seg.length; i += 2) {
                if (seg[i].equals("key")) {
                    key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
                }
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream block = blocks.remove(ctx.trim());
                if (block == null) {
                    reply(r, 400, error("unknown ctx " + ctx));
                    return;
                }
                block.writeTo(all);
            }
            if (all.size() != Long.parseLong(seg[2])) {
                reply(r, 400, error("size mismatch"));
                return;
            }
            reply(r, 200, save(key, all.toByteArray()));
        }
    }

    /** Keeps the file under its key (the hash when there is none); answers {key, hash}. */
    private JsonObject save(String key, byte[] data) throws IOException {
        String hash = etag(data);
        key = key == null ? hash : key;
        Files.write(new File(dir, safe(key)).toPath(), data);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        return o;
    }

    /** Qiniu's etag: SHA-1 of the data, or of the 4 MB blocks' SHA-1s, behind one marker byte. */
    static String etag(byte[] data) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte[] digest;
            if (data.length <= BLOCK) {
                digest = sha.digest(data);
            } else {
                ByteArrayOutputStream sums = new ByteArrayOutputStream();
                for (int at = 0; at < data.length; at += BLOCK) {
                    sums.write(MessageDigest.getInstance("SHA-1").digest(java.util.Arrays.copyOfRange(data, at, Math.min(data.length, at + BLOCK))));
                }
                digest = sha.digest(sums.toByteArray());
            }
            byte[] out = new byte[digest.length + 1];
            out[0] = (byte) (data.length <= BLOCK ? 0x16 : 0x96);
            System.arraycopy(digest, 0, out, 1, digest.length);
            return b64(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String safe(String key) {
        return key.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** A small one-colour PNG for image names that have no file, a bare page for .html ones. */
    private static byte[] placeholder(String name) throws IOException {
        if (name.endsWith(".html")) {
            return ("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (name.endsWith(".apk")) {
            // an installable package is a zip; this one holds only a note of its name
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write(name.getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        }
        if (!name.matches(".*\\.(png|jpg|jpeg|gif)")) {
            return null;
        }
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() | 0x404040));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Zone info naming this server as every upload host. */
    private JsonObject zone() {
        JsonObject up = new JsonObject();
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            JsonObject hosts = new JsonObject();
            JsonArray main = new JsonArray();
            main.add(store.server.publicHost + ":" + store.server.port());
            hosts.add("main", main);
            up.add(kind, hosts);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ttl", 86400);
        o.add("up", up);
        return o;
    }

    private static JsonObject error(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("error", text);
        return o;
    }

    private static void reply(Req r, int status, JsonObject o) throws IOException {
        r.ex.getResponseHeaders().set("X-Reqid", "stub" + System.nanoTime());
        StubServer.send(r.ex, status, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
    }
}
