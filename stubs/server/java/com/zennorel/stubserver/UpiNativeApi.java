// Backend stand-in (stubs/server): UPI wallet top-up for the UPI SDK (com.dalvanex.upisdk) at <base>/ws/mobile/v5/.
// generatororderupinative_v2 (form: apitoken, amount) makes an order to pay to the server's collect account, with a
// key of its own; callback.ashx (JSON: the UPI app's answer, header response-hash = that key) settles the order once:
// a SUCCESS credits the wallet and adds a history row, anything else records a failed top-up.
package com.zennorel.stubserver;

import com.google.gson.JsonObject;
import com.zennorel.config.AppConfig;
import com.zennorel.stubserver.StubServer.User;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static com.zennorel.stubserver.StubServer.money;
import static com.zennorel.stubserver.StubServer.status;

class UpiNativeApi {
    static final String PATH = "/ws/mobile/v5/";
    static final String PAYEE_VPA = "zennorel.collect@icici", PAYEE_NAME = "Zennorel Payments";

    static class Order {
        User user;
        double amount;
        String key;
        boolean settled;
    }

    static void register(StubServer s) {
        Map<String, Order> orders = new HashMap<>();
        s.post(PATH + "generatororderupinative_v2", ex -> {
            Map<String, String> f = StubServer.form(ex);
            User u = s.user(f);
            if (u == null) return status("FAILED", "Session expired, please login again");
            if (!u.has("enableupinative")) return status("FAILED", "UPI payment is not enabled for you");
            double amount, min = limit(u, "pgupinativeminamt", 1), max = limit(u, "pgupinativemaxamt", 100000);
            try {
                amount = Double.parseDouble(f.getOrDefault(AppConfig.AMOUNT, ""));
            } catch (NumberFormatException e) {
                return status("FAILED", "Invalid amount");
            }
            if (amount < min || amount > max) return status("FAILED", "Amount must be " + money(min) + " to " + money(max));
            Order order = new Order();
            order.user = u;
            order.amount = amount;
            order.key = Long.toHexString(StubServer.RANDOM.nextLong());
            String id = "UPI" + System.currentTimeMillis() + StubServer.RANDOM.nextInt(1000);
            orders.put(id, order);
            JsonObject o = status("SUCCESS", "Order created");
            o.addProperty("orderid", id);
            o.addProperty("payeevpa", PAYEE_VPA);
            o.addProperty("payeename", PAYEE_NAME);
            o.addProperty("amount", money(amount));
            o.addProperty("description", "Wallet top-up " + u.username);
            o.addProperty("hash", order.key);
            o.addProperty("callbackurl", AppConfig.BASE_URL + PATH);
            return o;
        });
        s.post(PATH + "callback.ashx", ex -> {
            JsonObject answer = StubServer.GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            String ref = answer == null || !answer.has("txnRef") ? "" : answer.get("txnRef").getAsString();
            Order order = orders.get(ref);
            if (order == null || !order.key.equals(ex.getRequestHeaders().getFirst("response-hash")))
                return status("FAILED", "Unknown order");
            if (order.settled) return status("FAILED", "Order " + ref + " is already settled");
            order.settled = true;
            boolean paid = answer.has("status") && answer.get("status").getAsString().equalsIgnoreCase("SUCCESS");
            // a top-up is a negative deduction: add() credits it
            s.add(order.user, false, "UPI Top-up", ref, order.amount, -order.amount, paid ? "SUCCESS" : "FAILED");
            JsonObject o = paid ? status("SUCCESS", "Payment of " + AppConfig.CURRENCY + money(order.amount) + " received, wallet credited")
                    : status("FAILED", "Payment failed, nothing was credited");
            o.addProperty("balance", money(order.user.balance));
            return o;
        });
    }

    private static double limit(User u, String key, double otherwise) {
        return u.get(key).isEmpty() ? otherwise : Double.parseDouble(u.get(key));
    }
}
