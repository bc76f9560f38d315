// Backend stand-in (stubs/server): the AEPS SDK's server, over https at AppConfig.AEPS_PIN_HOST under /ws/mobile/v5/:
// the banks, then initiate and process of cash withdrawal (WAP), Aadhaar Pay (WAPY), balance enquiry (BAP) and mini
// statement (SAP) against the customers' bank accounts of seed.json ("aeps"), for the retailer of the apiToken.
// A withdrawal checks the PID data (as the RD service stand-in makes it: Hmac = SHA-256 of the Pid block), debits the
// customer's account and credits the retailer's wallet. Its key and certificate are made by the JDK's keytool into
// target/aeps-stub.p12 by the build, which hands the certificate's pin to the tests as zennorel.aeps.pin; this JVM is
// told to trust the certificate (javax.net.ssl.trustStore).
package com.zennorel.stubserver;

import static com.zennorel.stubserver.StubServer.GSON;
import static com.zennorel.stubserver.StubServer.money;
import static com.zennorel.stubserver.StubServer.status;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zennorel.config.AppConfig;
import com.zennorel.stubserver.StubServer.Txn;
import com.zennorel.stubserver.StubServer.User;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

class AepsApi {
    static final String PATH = "/ws/mobile/v5/", PASS = "aepsstub";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static class Bank { String bank_name, bank_sort_name, bank_iin, ftype; }
    static class Entry { String date, narration, amount, txnType; Integer day; }
    static class Account { String aadhaar, bank_iin, account; double balance; List<Entry> statement; }
    static class Seed { List<Bank> banks; List<Account> accounts; }
    static class Started { String user, mode; double amount; }

    final StubServer s;
    final Seed seed;
    /** agent_id -> the initiated, not yet processed transaction */
    final Map<String, Started> started = new HashMap<>();
    /** ipayId -> receipt page */
    final Map<String, String> receipts = new HashMap<>();
    int next = 500001;

    AepsApi(StubServer s) {
        this.s = s;
        seed = GSON.fromJson(s.seed.aeps, Seed.class);
        for (Account a : seed.accounts) for (Entry e : a.statement) e.date = LocalDate.now().minusDays(e.day).format(DATE);
    }

    static void register(StubServer s) {
        URI host = URI.create("https://" + AppConfig.AEPS_PIN_HOST);
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    host.getPort() < 0 ? 443 : host.getPort()), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            AepsApi api = new AepsApi(s);
            https.createContext(PATH, ex -> {
                try {
                    String name = ex.getRequestURI().getPath().substring(PATH.length());
                    Object reply;
                    synchronized (s) {
                        if (name.equals("processaepsdynamic")) {
                            reply = api.process(GSON.fromJson(new String(ex.getRequestBody().readAllBytes(),
                                    StandardCharsets.UTF_8), JsonObject.class));
                        } else {
                            Map<String, String> form = StubServer.form(ex);
                            User u = s.users.get(s.sessions.getOrDefault(form.getOrDefault("apiToken", ""), ""));
                            reply = u == null ? status("FAILED", "Session expired, please login again")
                                    : !u.has("enableaeps") ? status("FAILED", "AEPS is not enabled for this account")
                                    : name.equals("getbanksaepsdynamic") ? api.banks()
                                    : name.equals("initiateaepsdynamic") ? api.initiate(u, form) : null;
                        }
                    }
                    send(ex, reply == null ? null : GSON.toJson(reply), "application/json");
                } catch (Exception e) {
                    e.printStackTrace();
                    ex.sendResponseHeaders(500, -1);
                } finally {
                    ex.close();
                }
            });
            https.createContext("/aeps/receipt/", ex -> {
                String page;
                synchronized (s) { page = api.receipts.get(ex.getRequestURI().getPath().substring(14)); }
                send(ex, page, "text/html; charset=utf-8");
                ex.close();
            });
            https.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server-aeps");
                t.setDaemon(true);
                return t;
            }));
            https.start();
        } catch (BindException taken) {
            // started earlier in this JVM: that server answers
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's key and certificate (the build makes them with keytool, pom.xml aeps-stub-key), and this JVM's trust in it. */
    static SSLContext tls() throws Exception {
        File keys = new File("target/aeps-stub.p12"), trust = new File("target/aeps-stub-trust.p12");
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(load(keys), PASS.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        // the JDK's TLS sets itself up once, on its first engine, with the first provider's EC parameters: Conscrypt's
        // (which a Robolectric sandbox may put first) can't serve it, so it is set up without Conscrypt
        Provider[] providers = Security.getProviders();
        int conscrypt = Arrays.asList(providers).indexOf(Security.getProvider("Conscrypt"));
        if (conscrypt >= 0) Security.removeProvider("Conscrypt");
        try {
            tls.createSSLEngine();
        } finally {
            if (conscrypt >= 0) Security.insertProviderAt(providers[conscrypt], conscrypt + 1);
        }
        return tls;
    }

    static KeyStore load(File file) throws Exception {
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(file)) { k.load(in, PASS.toCharArray()); }
        return k;
    }

    static void send(com.sun.net.httpserver.HttpExchange ex, String body, String type) throws java.io.IOException {
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    JsonObject banks() {
        JsonObject o = status("SUCCESS", "Banks fetched");
        o.add("data", GSON.toJsonTree(seed.banks));
        return o;
    }

    JsonObject initiate(User u, Map<String, String> form) {
        Started t = new Started();
        t.user = u.username;
        t.mode = form.getOrDefault("sp_key", "");
        if (!List.of("WAP", "WAPY", "BAP", "SAP").contains(t.mode)) return status("FAILED", "Unknown transaction mode " + t.mode);
        try {
            t.amount = Double.parseDouble(form.getOrDefault("amt", ""));
        } catch (NumberFormatException e) {
            return status("FAILED", "Invalid amount");
        }
        if (t.mode.startsWith("WAP") && (t.amount < 1 || t.amount > 10000)) return status("FAILED", "Amount must be from 1 to 10000");
        String agentId = "AG" + next++;
        started.put(agentId, t);
        JsonObject o = status("TXN", "Transaction initiated"), id = new JsonObject();
        id.addProperty("agent_id", agentId);
        JsonArray transactions = new JsonArray();
        transactions.add(id);
        o.add("transactions", transactions);
        return o;
    }

    JsonObject process(JsonObject body) throws Exception {
        JsonObject r = body.getAsJsonObject("request");
        Started t = started.remove(text(r, "agent_id"));
        User u = s.users.get(s.sessions.getOrDefault(text(body, "apiToken"), ""));
        if (t == null || u == null || !t.user.equals(u.username)) return status("FAILED", "Transaction not initiated");
        String aadhaar = text(r, "aadhaar");
        if (!aadhaar.matches("\\d{12}")) return status("FAILED", "Invalid Aadhaar number");
        String pidError = pidError(text(r, "pid_data"));
        if (pidError != null) return status("FAILED", pidError);
        Account a = null;
        for (Account x : seed.accounts) if (x.aadhaar.equals(aadhaar) && x.bank_iin.equals(text(r, "bank_iin"))) a = x;
        if (a == null) return status("FAILED", "No account with this Aadhaar at " + text(r, "bank_name"));
        boolean withdrawal = t.mode.startsWith("WAP");
        if (withdrawal && a.balance < t.amount) return status("FAILED", "Insufficient balance in the customer's account");
        String ipayId = "AEPS" + next++, opening = money(u.balance), label = t.mode.equals("WAPY") ? "Aadhaar Pay" : "Cash Withdrawal";
        Txn credit = null;
        if (withdrawal) {
            a.balance -= t.amount;
            Entry e = new Entry();
            e.date = LocalDate.now().format(DATE);
            e.narration = "AEPS " + label.toUpperCase() + " " + u.get("outletname");
            e.amount = money(t.amount);
            e.txnType = "Dr";
            a.statement.add(e);
            credit = s.add(u, false, "AEPS " + label, "XXXXXXXX" + aadhaar.substring(8), t.amount, -t.amount, "SUCCESS");
        }
        JsonObject data = new JsonObject();
        data.addProperty("bankName", text(r, "bank_name"));
        data.addProperty("accountNumber", a.account);
        data.addProperty("ipayId", ipayId);
        data.addProperty("transactionMode", t.mode);
        data.addProperty("payableValue", money(withdrawal ? t.amount : 0));
        data.addProperty("transactionValue", money(withdrawal ? t.amount : 0));
        data.addProperty("openingBalance", opening);
        data.addProperty("closingBalance", money(u.balance));
        data.addProperty("operatorId", String.valueOf(100000000000L + StubServer.RANDOM.nextInt(900000000)));
        data.addProperty("walletIpayId", credit == null ? ipayId : credit.tranid);
        data.addProperty("bankAccountBalance", money(a.balance));
        List<Entry> last = new ArrayList<>();
        if (t.mode.equals("SAP")) for (int i = a.statement.size() - 1; i >= 0 && last.size() < 10; i--) last.add(a.statement.get(i));
        data.add("miniStatement", GSON.toJsonTree(last));
        receipts.put(ipayId, new String(StubServer.html("AEPS " + label, "<p>Bank: " + text(r, "bank_name") + "<br>Aadhaar: XXXXXXXX"
                + aadhaar.substring(8) + "<br>Amount: " + data.get("transactionValue").getAsString() + "<br>Bank balance: "
                + money(a.balance) + "<br>Transaction ID: " + ipayId + "</p>"), StandardCharsets.UTF_8));
        JsonObject o = status("SUCCESS", "Transaction successful");
        o.add("data", data);
        o.addProperty("printurl", "/aeps/receipt/" + ipayId);
        o.addProperty("pdfurl", "/aeps/receipt/" + ipayId);
        return o;
    }

    /** Why the RD service's PID data can't be taken, or null: a failed capture, a missing part, an Hmac that doesn't match. */
    static String pidError(String pidData) throws Exception {
        if (pidData.isEmpty()) return "No biometric data";
        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(pidData)));
        org.w3c.dom.Element resp = (org.w3c.dom.Element) d.getElementsByTagName("Resp").item(0);
        if (resp == null || !resp.getAttribute("errCode").equals("0")) return "Capture failed";
        String hmac = tag(d, "Hmac"), data = tag(d, "Data");
        if (tag(d, "Skey").isEmpty() || hmac.isEmpty() || data.isEmpty()) return "Incomplete biometric data";
        byte[] pid = Base64.getDecoder().decode(data);
        if (!Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(pid)).equals(hmac))
            return "Biometric data does not match its hmac";
        if (!new String(pid, StandardCharsets.UTF_8).contains("<Bio ")) return "No fingerprint in the biometric data";
        return null;
    }

    static String tag(Document d, String name) {
        return d.getElementsByTagName(name).getLength() == 0 ? "" : d.getElementsByTagName(name).item(0).getTextContent().trim();
    }

    static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
