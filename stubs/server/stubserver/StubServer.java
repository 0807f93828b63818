package stubserver;

// Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that answers
// every path of the app's ApiPaths on in-memory state, takes Qiniu-style uploads and serves files.
// Answers are always HTTP 200 with {"result_code":..,"result_mag":..,"result_data":..}.

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class StubServer {
    String publicHost = "127.0.0.1";
    String mediaBase = "rtmp://127.0.0.1/live";
    String xmppServer = "127.0.0.1";
    int xmppPort = 5222;
    String xmppDomain = "localhost";
    String xmppRoomDomain = "conference.localhost";
    File seedFile = new File(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
    File fileDir;

    final Map<String, Function<Req, Object>> routes = new HashMap<String, Function<Req, Object>>();
    Store store;
    Qiniu qiniu;
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.url());
    }

    /** Binds 127.0.0.1:port (0 = a free port), loads the seed and starts answering. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        if (fileDir == null) {
            fileDir = Files.createTempDirectory("stubserver").toFile();
        }
        store = new Store(this, new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        qiniu = new Qiniu(store, fileDir);
        new UserApi(store, routes);
        new MediaApi(store, routes);
        new CommunityApi(store, routes);
        new ShopApi(store, routes);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app is given, e.g. http://127.0.0.1:8080 (see setPublicHost). */
    public String url() {
        return "http://" + publicHost + ":" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Host put into URLs handed to the app (before start), e.g. 10.0.2.2 for an emulator. It must
     * contain a dot: upload tokens split it into domain_prefix and domain, which the app joins again.
     */
    public void setPublicHost(String host) {
        publicHost = host;
    }

    public void setSeedFile(File file) {
        seedFile = file;
    }

    /** Folder for uploaded files (before start); a new temp folder by default. */
    public void setFileDir(File dir) {
        fileDir = dir;
    }

    /** Base of push and pull stream URLs; a user's stream is base + "/u" + uid. */
    public void setMediaBase(String base) {
        mediaBase = base;
    }

    public void setXmpp(String server, int port, String domain, String roomDomain) {
        xmppServer = server;
        xmppPort = port;
        xmppDomain = domain;
        xmppRoomDomain = roomDomain;
    }

    /** {username, password} of a user's chat account; the chat room of anchor X is "live" + X. */
    public String[] xmppAccount(long uid) {
        return new String[]{"u" + uid, Qiniu.sign("xmpp" + uid).substring(0, 12)};
    }

    /** The last SMS code sent to a mobile (also printed to stdout), or null. */
    public String smsCode(String mobile) {
        synchronized (this) {
            String[] sent = store.sms.get(mobile);
            return sent == null ? null : sent[0];
        }
    }

    /** Marks an unpaid order paid and credits its coins; false if unknown or already paid. */
    public boolean markOrderPaid(String orderNo) {
        synchronized (this) {
            return ShopApi.markPaid(store, orderNo);
        }
    }

    /** Adds a mobile/password account and returns its uid. */
    public long addUser(String mobile, String password, String nick) {
        synchronized (this) {
            return UserApi.register(store, mobile, password, nick).uid;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            synchronized (this) {
                Function<Req, Object> route = routes.get(r.path);
                if (route != null) {
                    answer(r, route);
                } else if (!qiniu.handle(r)) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(Req r, Function<Req, Object> route) throws IOException {
        JsonObject env = new JsonObject();
        try {
            Object data = route.apply(r);
            env.addProperty("result_code", 1);
            env.addProperty("result_mag", "成功");
            env.add("result_data", Store.GSON.toJsonTree(data));
        } catch (ApiError e) {
            env.addProperty("result_code", e.code);
            env.addProperty("result_mag", e.getMessage());
        }
        send(r.ex, 200, "application/json; charset=utf-8", Store.GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
