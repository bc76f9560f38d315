// Backend stand-in: the app's own server cannot be had, so this small HTTP server takes its place in tests and the start.
//
// StubServer.start() binds loopback at the port of AppConfig.BASE_URL (system property "zennorel.server", default
// http://localhost:8080) and keeps its state in memory, loaded from stubs/server/seed.json: users (passwords, roles,
// flags, wallet and DMR balances), the transactions of all users, sessions (apitoken -> user) and sent OTPs.
// A second start in the same JVM (another Robolectric sandbox) finds the port taken and uses the running server.
// Each area of the app has its own class with a static register(StubServer), called once below; it adds its
// endpoints with api(..) (form POST under /api/, JSON reply), session(..) (the same, for the user of the
// apitoken), get(..) (plain GET) or post(..) (a POST at a path of its own, read raw). What a user gets out of
// band is read with lastOtp(username).
package com.zennorel.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zennorel.config.AppConfig;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public interface Api { Object reply(Map<String, String> form) throws Exception; }
    public interface UserApi { Object reply(User user, Map<String, String> form) throws Exception; }
    /** Answers a GET path (with its query fields) with its body, or null for 404. */
    public interface Page { byte[] body(String path, Map<String, String> query) throws Exception; }

    public static class User {
        public String username, password, role, on = "", lastlogin = "null", lastactivity = "null";
        public boolean otp;
        public double balance, dmrbalance;
        public Map<String, String> fields = new HashMap<>(), kyc;

        public boolean has(String flag) { return (" " + on + " ").contains(" " + flag + " "); }
        public String get(String key) { return fields.getOrDefault(key, ""); }
    }

    public static class Txn {
        public String user, opname, mn, status = "SUCCESS", summary, timestamp, tranid, optranid, at = "10:00:00";
        public boolean dmr, refundrequest, refundprocessed;
        public double amt, deduction, balance;
        public int day;

        public JsonObject row() {
            JsonObject o = new JsonObject();
            o.addProperty("summary", summary);
            o.addProperty("deduction", money(deduction));
            o.addProperty("amt", money(amt));
            o.addProperty("balance", money(balance));
            o.addProperty("status", status);
            o.addProperty("timestamp", timestamp);
            o.addProperty("isrefundrequest", String.valueOf(refundrequest));
            o.addProperty("isrefundprocessed", String.valueOf(refundprocessed));
            o.addProperty("opname", opname);
            o.addProperty("mn", mn);
            o.addProperty("tranid", tranid);
            o.addProperty("optranid", optranid);
            return o;
        }
    }

    static class Seed {
        List<User> users;
        List<Txn> transactions;
        JsonArray banners, notices;
        JsonArray operators, fieldcontents, bills;
        JsonObject config, aeps;
    }

    public static final Gson GSON = new Gson();
    public static final SecureRandom RANDOM = new SecureRandom();
    static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static StubServer running;

    final Map<String, User> users = new LinkedHashMap<>();
    /** Every user's wallet and DMR transactions, oldest first; areas append with add(..). */
    final List<Txn> transactions = new ArrayList<>();
    /** apitoken -> username */
    final Map<String, String> sessions = new HashMap<>();
    /** username -> the OTP last sent */
    final Map<String, String> otps = new HashMap<>();
    Seed seed;
    private HttpServer http;
    private int nextTranId = 100001;

    public static synchronized StubServer start() {
        if (running != null) return running;
        URI base = URI.create(AppConfig.BASE_URL);
        running = new StubServer();
        try {
            running.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    base.getPort() < 0 ? 80 : base.getPort()), 0);
        } catch (BindException taken) {
            return running; // started earlier in this JVM: that server answers
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        running.load();
        AccountApi.register(running);
        HistoryApi.register(running);
        PagesApi.register(running);
        MoneyApi.register(running);
        ProfileApi.register(running);
        RechargeApi.register(running);
        UpiNativeApi.register(running);
        AccountScreensApi.register(running);
        AepsApi.register(running);
        running.get("/stub/otp", (path, query) -> { // lastOtp's channel: the SMS that the user would get
            String otp = running.otps.get(query.getOrDefault("username", ""));
            return otp == null ? null : otp.getBytes(StandardCharsets.UTF_8);
        });
        running.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        running.http.start();
        return running;
    }

    /** The OTP last "sent by SMS" to the user, or null; asks the running server, wherever it was started. */
    public static String lastOtp(String username) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.BASE_URL + "/stub/otp?username="
                    + URLEncoder.encode(username, "UTF-8")).openConnection();
            if (c.getResponseCode() != 200) return null;
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void load() {
        try (FileReader in = new FileReader(new File("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (User u : seed.users) users.put(u.username, u);
        for (Txn t : seed.transactions) {
            t.timestamp = LocalDate.now().minusDays(t.day).atTime(LocalTime.parse(t.at)).format(TIMESTAMP);
            stamp(t);
        }
        seed.transactions.sort((a, b) -> a.timestamp.compareTo(b.timestamp));
        // balances after each seeded row, walking back from the user's balance now
        Map<String, Double> after = new HashMap<>();
        for (int i = seed.transactions.size() - 1; i >= 0; i--) {
            Txn t = seed.transactions.get(i);
            User u = users.get(t.user);
            String key = t.user + t.dmr;
            t.balance = after.getOrDefault(key, t.dmr ? u.dmrbalance : u.balance);
            after.put(key, t.status.equals("FAILED") ? t.balance : t.balance + t.deduction);
        }
        transactions.addAll(seed.transactions);
    }

    private void stamp(Txn t) {
        t.tranid = String.valueOf(nextTranId++);
        if (t.optranid == null) t.optranid = t.status.equals("FAILED") ? "" : "OP" + t.tranid;
        if (t.summary == null) t.summary = t.opname + " " + t.mn;
    }

    /** Records a transaction of the user now, debiting the wallet (dmr: the DMR balance) unless it failed. */
    public Txn add(User u, boolean dmr, String opname, String mn, double amt, double deduction, String status) {
        Txn t = new Txn();
        t.user = u.username;
        t.dmr = dmr;
        t.opname = opname;
        t.mn = mn;
        t.amt = amt;
        t.deduction = deduction;
        t.status = status;
        t.timestamp = LocalDateTime.now().format(TIMESTAMP);
        if (!status.equals("FAILED")) {
            if (dmr) u.dmrbalance -= deduction; else u.balance -= deduction;
        }
        t.balance = dmr ? u.dmrbalance : u.balance;
        stamp(t);
        transactions.add(t);
        return t;
    }

    /** The user's transactions, newest first. */
    public List<Txn> transactions(User u, boolean dmr) {
        List<Txn> list = new ArrayList<>();
        for (Txn t : transactions) if (t.user.equals(u.username) && t.dmr == dmr) list.add(0, t);
        return list;
    }

    /** The user of the form's apitoken, or null. */
    public User user(Map<String, String> form) {
        String name = sessions.get(form.getOrDefault(AppConfig.USER_ID, ""));
        User u = name == null ? null : users.get(name);
        if (u != null) u.lastactivity = LocalDateTime.now().format(TIMESTAMP);
        return u;
    }

    public String newSession(User u) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        sessions.put(token, u.username);
        return token;
    }

    /** POST /api/name: form in, the returned object as JSON out. */
    public void api(String name, Api api) {
        context("/api/" + name, ex -> {
            Object reply = api.reply(form(ex));
            send(ex, "application/json; charset=utf-8",
                    (reply instanceof JsonElement ? reply.toString() : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** As api, for the user of the form's apitoken; an unknown token gets FAILED. */
    public void session(String name, UserApi api) {
        api(name, form -> {
            User u = user(form);
            return u == null ? status("FAILED", "Session expired, please login again") : api.reply(u, form);
        });
    }

    /** GET path (and paths below it when it ends with "/"); the type is taken from the path's ending. */
    public void get(String path, Page page) {
        context(path, ex -> {
            String p = ex.getRequestURI().getPath();
            byte[] body = page.body(p, form(ex));
            if (body == null) send(ex, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), 404);
            else send(ex, p.endsWith(".png") ? "image/png" : p.startsWith("/stub/") ? "text/plain; charset=utf-8"
                    : "text/html; charset=utf-8", body);
        });
    }

    /** POST path as it is (outside /api/): the handler reads the request (headers, body); its reply goes out as JSON. */
    public void post(String path, Raw raw) {
        context(path, ex -> send(ex, "application/json; charset=utf-8", GSON.toJson(raw.reply(ex)).getBytes(StandardCharsets.UTF_8)));
    }

    public interface Raw { Object reply(HttpExchange ex) throws Exception; }

    private interface Handler { void handle(HttpExchange ex) throws Exception; }

    private void context(String path, Handler h) {
        http.createContext(path, ex -> {
            try {
                String p = ex.getRequestURI().getPath();
                if (!p.equals(path) && !(path.endsWith("/") && p.startsWith(path))) {
                    send(ex, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), 404);
                    return;
                }
                synchronized (this) { h.handle(ex); }
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), 500);
            } finally {
                ex.close();
            }
        });
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        send(ex, type, body, 200);
    }

    private static void send(HttpExchange ex, String type, byte[] body, int code) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** The form fields of the body (application/x-www-form-urlencoded) and of the query string. */
    public static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    public static JsonObject status(String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", code);
        o.addProperty("status", text);
        return o;
    }

    public static String money(double amount) { return String.format(Locale.ROOT, "%.2f", amount); }

    public static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
