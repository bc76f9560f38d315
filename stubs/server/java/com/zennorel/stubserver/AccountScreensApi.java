// Backend stand-in (stubs/server): the account screens: the day's balance reports, the wallet's transactions, fund
// transfer and received (of the wallet and of the DMR balance), members (list, create, credit/debit), payment
// requests (send, list, accept, reject), a member's transactions and the commission chart. A member's "parent" is
// the user above it. Balance moved between the two is written as a "Fund Transfer" row of the parent and a "Fund
// Received" row of the member; the fund lists and the reports are read from those rows. Its seed is the "accountscreens" part of seed.json.
package com.zennorel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennorel.config.AppConfig;
import com.zennorel.stubserver.StubServer.Txn;
import com.zennorel.stubserver.StubServer.User;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.zennorel.stubserver.StubServer.money;
import static com.zennorel.stubserver.StubServer.status;

class AccountScreensApi {
    static final String TRANSFER = "Fund Transfer", RECEIVED = "Fund Received";

    /** A member's request for balance from its parent, open until accepted or rejected. */
    static class Request {
        String prid, username, paymentmodeid, bank, accountnumber, timestamp;
        double amt;
    }

    static void register(StubServer s) {
        JsonObject seed;
        try (FileReader in = new FileReader(new File("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("accountscreens");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("parents").entrySet()) {
            s.users.get(e.getKey()).fields.put("parent", e.getValue().getAsString());
        }
        JsonArray modes = seed.getAsJsonArray("paymentmodes");
        List<Request> requests = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("paymentrequests")) {
            requests.add(StubServer.GSON.fromJson(e, Request.class));
            requests.get(requests.size() - 1).timestamp = LocalDateTime.now().format(StubServer.TIMESTAMP);
        }
        int[] nextPrid = {requests.size() + 1};

        s.session("report", (u, f) -> report(s, u, false));
        s.session("dmrreport", (u, f) -> report(s, u, true));
        s.session("transactions", (u, f) -> {
            JsonArray rows = new JsonArray();
            for (Txn t : s.transactions(u, false)) rows.add(row(t));
            return rows;
        });
        s.session("fundtransfer", (u, f) -> funds(s, u, TRANSFER, false));
        s.session("fundreceived", (u, f) -> funds(s, u, RECEIVED, false));
        s.session("dmrfundtransfer", (u, f) -> funds(s, u, TRANSFER, true));
        s.session("dmrfundreceived", (u, f) -> funds(s, u, RECEIVED, true));
        s.session("users", (u, f) -> {
            String type = f.getOrDefault(AppConfig.KEY_TYPE, "");
            JsonArray rows = new JsonArray();
            for (User m : s.users.values()) {
                if (!u.username.equals(m.get("parent")) || !type.isEmpty() && !type.equals(m.role)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("username", m.username);
                o.addProperty("name", name(m));
                o.addProperty("balance", money(m.balance));
                o.addProperty("dmrbalance", money(m.dmrbalance));
                o.addProperty("userid", m.username);
                rows.add(o);
            }
            return rows;
        });
        s.session("packages", (u, f) -> seed.get("packages"));
        s.session("createuser", (u, f) -> {
            String mobile = f.getOrDefault(AppConfig.USERNAME, ""), role = f.getOrDefault(AppConfig.ROLE, "");
            JsonObject roles = seed.getAsJsonObject("roles");
            if (!roles.has(role) || !u.has("allowcreate" + role.toLowerCase())) return status("FAILED", "You cannot create a " + role);
            if (!mobile.matches("[0-9]{10}")) return status("FAILED", "Enter a 10 digit mobile number");
            if (s.users.containsKey(mobile)) return status("FAILED", mobile + " is already registered");
            User m = new User();
            m.username = mobile;
            m.role = role;
            m.on = roles.get(role).getAsString();
            m.password = String.format("%08d", StubServer.RANDOM.nextInt(100000000));
            m.fields.put("firstname", f.getOrDefault(AppConfig.NAME, ""));
            m.fields.put("email", f.getOrDefault(AppConfig.EMAIL, ""));
            m.fields.put("package", f.getOrDefault(AppConfig.PACKAGE_ID, ""));
            m.fields.put("parent", u.username);
            s.users.put(mobile, m);
            s.otps.put(mobile, m.password); // the SMS with the login details
            return status("SUCCESS", role + " " + mobile + " created, the password is sent by SMS");
        });
        s.session("creditdebit", (u, f) -> {
            User m = s.users.get(f.getOrDefault(AppConfig.PARAM_USER_ID, ""));
            boolean credit = !"debit".equals(f.get(AppConfig.KEY_TYPE));
            if (m == null || !u.username.equals(m.get("parent"))) return status("FAILED", "No such member");
            if (!u.has(credit ? "allowaddbalance" : "allowreversebalance")) return status("FAILED", "Not allowed");
            return move(s, u, m, amount(f), credit, f.getOrDefault(AppConfig.REMARK, ""));
        });
        s.session("paymentmodes", (u, f) -> modes);
        s.session("paymentrequest", (u, f) -> {
            Request r = new Request();
            r.amt = amount(f);
            r.paymentmodeid = f.getOrDefault(AppConfig.PAYMENT_MODE_ID, "");
            if (!(r.amt > 0)) return status("FAILED", "Enter a valid amount");
            if (mode(modes, r.paymentmodeid).isEmpty()) return status("FAILED", "Choose a payment mode");
            r.prid = String.valueOf(nextPrid[0]++);
            r.username = u.username;
            r.bank = f.getOrDefault(AppConfig.BANK_NAME, "");
            r.accountnumber = f.getOrDefault(AppConfig.ACCOUNT_NUMBER, "");
            r.timestamp = LocalDateTime.now().format(StubServer.TIMESTAMP);
            requests.add(r);
            return status("SUCCESS", "Your request for " + money(r.amt) + " is sent");
        });
        s.session("paymentrequests", (u, f) -> {
            JsonArray rows = new JsonArray();
            for (Request r : requests) {
                User m = s.users.get(r.username);
                if (!u.username.equals(m.get("parent"))) continue;
                JsonObject o = StubServer.GSON.toJsonTree(r).getAsJsonObject();
                o.addProperty("amt", money(r.amt));
                o.addProperty("name", name(m));
                o.addProperty("paymentmode", mode(modes, r.paymentmodeid));
                o.addProperty("type", "Wallet");
                o.addProperty("bankid", "");
                rows.add(o);
            }
            return rows;
        });
        for (String action : new String[]{"acceptrequest", "rejectrequest"}) {
            s.session(action, (u, f) -> {
                for (Request r : requests) {
                    User m = s.users.get(r.username);
                    if (!r.prid.equals(f.get(AppConfig.PRID)) || !u.username.equals(m.get("parent"))) continue;
                    JsonObject o = action.equals("rejectrequest") ? status("SUCCESS", "Request " + r.prid + " rejected")
                            : move(s, u, m, r.amt, true, "Payment request " + r.prid + " (" + mode(modes, r.paymentmodeid) + ")");
                    if (o.get("statuscode").getAsString().equals("SUCCESS")) requests.remove(r);
                    return o;
                }
                return status("FAILED", "No such request");
            });
        }
        s.session("downline", (u, f) -> {
            JsonArray rows = new JsonArray();
            User m = s.users.get(f.getOrDefault(AppConfig.USERNAME, ""));
            if (m == null || !u.username.equals(m.get("parent"))) return rows;
            for (Txn t : s.transactions(m, false)) {
                JsonObject o = row(t);
                o.addProperty("username", m.username);
                o.addProperty("uname", name(m));
                o.addProperty("amountcharged", money(t.deduction));
                rows.add(o);
            }
            return rows;
        });
        s.session("commission", (u, f) -> seed.get("commissions"));
    }

    static String name(User u) {
        return (u.get("firstname") + " " + u.get("lastname")).trim();
    }

    static String mode(JsonArray modes, String id) {
        for (JsonElement mode : modes) {
            if (mode.getAsJsonObject().get("id").getAsString().equals(id)) return mode.getAsJsonObject().get("paymentmode").getAsString();
        }
        return "";
    }

    static double amount(Map<String, String> form) {
        try {
            return Double.parseDouble(form.getOrDefault(AppConfig.AMOUNT, ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject row(Txn t) {
        JsonObject o = t.row();
        o.addProperty("providername", t.opname);
        o.addProperty("providertype", t.opname.startsWith("Fund") ? "Fund" : "Recharge");
        o.addProperty("reqid", t.tranid);
        return o;
    }

    /** Moves the amount from the parent to the member (credit) or back (debit); the payer must have it. */
    static JsonObject move(StubServer s, User parent, User member, double amt, boolean credit, String info) {
        User payer = credit ? parent : member;
        if (!(amt > 0)) return status("FAILED", "Enter a valid amount");
        if (amt > payer.balance) return status("FAILED", "Insufficient balance: " + name(payer) + " has " + money(payer.balance));
        for (Txn t : new Txn[]{s.add(parent, false, TRANSFER, member.username, amt, credit ? amt : -amt, "SUCCESS"),
                s.add(member, false, RECEIVED, parent.username, amt, credit ? -amt : amt, "SUCCESS")}) {
            if (!info.isEmpty()) t.summary = info;
        }
        return status("SUCCESS", money(amt) + (credit ? " credited to " : " debited from ") + name(member) + " (" + member.username + ")");
    }

    /**
     * The user's fund rows of one side of the wallet (dmr: the DMR balance): what it moved to its members, or what it
     * got from its parent.
     */
    static JsonArray funds(StubServer s, User u, String side, boolean dmr) {
        JsonArray rows = new JsonArray();
        for (Txn t : s.transactions(u, dmr)) {
            if (!t.opname.equals(side)) continue;
            User other = s.users.get(t.mn);
            boolean credit = side.equals(TRANSFER) == t.deduction > 0;
            JsonObject o = new JsonObject();
            o.addProperty("CREDIT", money(credit ? t.amt : 0));
            o.addProperty("DEBIT", money(credit ? 0 : t.amt));
            o.addProperty("UserId", t.mn);
            o.addProperty("Balance", money(t.balance));
            o.addProperty("paymentinfo", t.summary);
            o.addProperty("tranid", t.tranid);
            o.addProperty("timestamp", t.timestamp);
            o.addProperty("PaymentMode", credit ? "Credit" : "Debit");
            o.addProperty("UserName", t.mn);
            o.addProperty("FirstName", other == null ? "" : other.get("firstname"));
            o.addProperty("paymentby", other == null ? t.mn : name(other) + " (" + t.mn + ")");
            rows.add(o);
        }
        return rows;
    }

    /** The day's figures of the wallet (or the DMR balance), read from the user's rows of today. */
    static JsonObject report(StubServer s, User u, boolean dmr) {
        double add = 0, transfer = 0, refund = 0, commission = 0, surcharge = 0, recharge = 0, change = 0;
        String today = LocalDate.now().toString();
        for (Txn t : s.transactions(u, dmr)) {
            if (!t.timestamp.startsWith(today) || t.status.equals("FAILED")) continue;
            change -= t.deduction;
            if (t.opname.equals(RECEIVED)) {
                add -= t.deduction;
            } else if (t.opname.equals(TRANSFER)) {
                transfer += t.deduction;
            } else {
                recharge += t.amt;
                commission += Math.max(0, t.amt - t.deduction);
                surcharge += Math.max(0, t.deduction - t.amt);
            }
            if (t.refundprocessed) refund += t.deduction;
        }
        double closing = dmr ? u.dmrbalance : u.balance, opening = closing - change;
        double expected = opening + add - transfer + refund + commission - surcharge - recharge;
        JsonObject o = new JsonObject();
        o.addProperty("user", u.username);
        o.addProperty("Rolename", u.role);
        String[] keys = {"openingbal", "addbalance", "baltransfer", "addoldrefund", "commission", "surcharge", "totalrecharge",
                "closingbalance", "expectedclosing", "diff"};
        double[] values = {opening, add, transfer, refund, commission, surcharge, recharge, closing, expected,
                Math.round((closing - expected) * 100) / 100.0};
        for (int i = 0; i < keys.length; i++) o.addProperty(keys[i], money(values[i]));
        return o;
    }
}
