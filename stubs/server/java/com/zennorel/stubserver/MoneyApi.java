// Backend stand-in (stubs/server): IPay remitters and their OTPs; Eko senders with their OTP, monthly limit and
// transfers from the DMR balance, their status and refund; load-money orders. No bank and no payment gateway is
// reached: a transfer to an IFSC that is not well formed stays PENDING until its status is asked, when the "bank"
// fails it and it is refunded. A load-money order stays unpaid (its status says so, nothing is credited) until a
// test's own call pays it at /stub/pay?order=ID (the customer at the gateway); its status then credits the wallet once.
package com.zennorel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zennorel.config.AppConfig;
import com.zennorel.stubserver.StubServer.Txn;
import com.zennorel.stubserver.StubServer.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.zennorel.stubserver.StubServer.money;
import static com.zennorel.stubserver.StubServer.status;

class MoneyApi {
    static final double MONTHLY_LIMIT = 25000, FEE = 10;

    static class Sender { String mobile, name; boolean verified; double used; }
    static class Transfer { Sender sender; Txn txn; String ifsc, bank; }
    static class Order { User user; double amount; boolean paid, credited; }

    static void register(StubServer s) {
        Map<String, String> remitters = new HashMap<>(); // mobile -> name
        Map<String, Sender> senders = new HashMap<>();
        List<Transfer> transfers = new ArrayList<>();
        Map<String, Order> orders = new HashMap<>();

        s.session("ipay/registerremitter", (u, f) -> {
            String mobile = f.getOrDefault(AppConfig.MOBILE, "");
            if (mobile.length() != 10 || f.getOrDefault("name", "").isEmpty() || f.getOrDefault("surname", "").isEmpty())
                return status("FAILED", "Mobile, name and surname are required");
            if (!f.getOrDefault("pincode", "").matches("\\d{6}")) return status("IRN", "Invalid pincode");
            remitters.put(mobile, f.get("name") + " " + f.get("surname"));
            return status("TXN11", "Remitter registered, OTP verification pending");
        });
        s.session("ipay/sendotp", (u, f) -> {
            String mobile = f.getOrDefault(AppConfig.MOBILE, "");
            if (!remitters.containsKey(mobile)) return status("RNF", "Remitter not found");
            s.otps.put(mobile, otp());
            return status("TXN", "OTP sent to " + mobile);
        });

        s.session("eko/sender", (u, f) -> {
            Sender sender = senders.get(f.getOrDefault(AppConfig.MOBILE, ""));
            if (sender == null) return eko("463", "Sender not found, please register", "-1", "1");
            JsonObject data = new JsonObject();
            data.addProperty("name", sender.name);
            if (!sender.verified) return eko("0", "Sender not verified: " + sender.name, "37", "0", data);
            JsonObject limit = new JsonObject();
            limit.addProperty("is_registered", "1");
            limit.addProperty("remaining", money(MONTHLY_LIMIT - sender.used));
            limit.addProperty("status", "1");
            limit.addProperty("priority", "1");
            limit.addProperty("name", "IMPS");
            limit.addProperty("used", money(sender.used));
            limit.addProperty("pipe", "1");
            JsonArray limits = new JsonArray();
            limits.add(limit);
            data.add("limit", limits);
            data.addProperty("balance", money(MONTHLY_LIMIT - sender.used));
            data.addProperty("state", "2");
            data.addProperty("customer_id_type", "mobile_number");
            data.addProperty("customer_id", sender.mobile);
            data.addProperty("state_desc", "Verified");
            data.addProperty("currency", "INR");
            data.addProperty("mobile", sender.mobile);
            return eko("0", "Sender found", "33", "0", data);
        });
        s.session("eko/register", (u, f) -> {
            String mobile = f.getOrDefault(AppConfig.MOBILE, ""), name = f.getOrDefault(AppConfig.NAME, "");
            if (mobile.length() != 10 || name.isEmpty()) return eko("17", "Mobile and name are required", "-1", "1");
            Sender sender = senders.get(mobile);
            if (sender != null && sender.verified) return eko("17", "Sender already registered", "-1", "1");
            sender = new Sender();
            sender.mobile = mobile;
            sender.name = name;
            senders.put(mobile, sender);
            s.otps.put(mobile, otp());
            return eko("0", "OTP sent to " + mobile, "169", "0");
        });
        s.session("eko/otp", (u, f) -> {
            String mobile = f.getOrDefault(AppConfig.MOBILE, "");
            if (!senders.containsKey(mobile)) return eko("463", "Sender not found, please register", "-1", "1");
            s.otps.put(mobile, otp());
            JsonObject data = new JsonObject();
            data.addProperty("otp_ref_id", Long.toHexString(StubServer.RANDOM.nextLong()));
            return eko("0", "OTP sent to " + mobile, "321", "0", data);
        });
        s.session("eko/verify", (u, f) -> {
            String mobile = f.getOrDefault(AppConfig.MOBILE, "");
            Sender sender = senders.get(mobile);
            if (sender == null || !f.getOrDefault(AppConfig.OTP, "").equals(s.otps.get(mobile))) return eko("302", "Wrong OTP", "302", "1");
            s.otps.remove(mobile);
            sender.verified = true;
            return eko("0", "Sender verified", "74", "0");
        });
        s.session("eko/transfer", (u, f) -> {
            Sender sender = senders.get(f.getOrDefault(AppConfig.CUSTOMER_ID, ""));
            String account = f.getOrDefault(AppConfig.ACCOUNT_NUMBER, ""), ifsc = f.getOrDefault(AppConfig.IFSC, "").toUpperCase();
            double amount = amount(f);
            if (sender == null || !sender.verified) return remark("FAILED", "Sender not verified");
            if (account.isEmpty() || amount <= 0) return remark("FAILED", "Account number and amount are required");
            if (amount > MONTHLY_LIMIT - sender.used)
                return remark("FAILED", "Amount exceeds the sender's remaining limit of " + money(MONTHLY_LIMIT - sender.used));
            if (amount + FEE > u.dmrbalance) return remark("FAILED", "Insufficient DMR balance");
            boolean valid = ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}");
            Transfer t = new Transfer();
            t.sender = sender;
            t.ifsc = ifsc;
            t.bank = ifsc.length() < 4 ? "Bank" : ifsc.substring(0, 4) + " Bank";
            t.txn = s.add(u, true, "IMPS " + t.bank, account, amount, amount + FEE, valid ? "SUCCESS" : "PENDING");
            sender.used += amount;
            transfers.add(t);
            return remark(valid ? "SUCCESS" : "PENDING", money(amount) + " to " + account + (valid ? " sent" : " pending with the bank")
                    + ", ref " + t.txn.tranid);
        });
        s.session("eko/refund", (u, f) -> {
            for (Transfer t : transfers) {
                if (!t.txn.user.equals(u.username) || !t.txn.tranid.equals(f.get(AppConfig.TRANSACTION_ID))) continue;
                if (!t.txn.status.equals("PENDING")) return eko("302", "Transaction " + t.txn.status + ", no refund due", "302", "1");
                t.txn.status = "FAILED";
                t.txn.refundrequest = t.txn.refundprocessed = true;
                u.dmrbalance += t.txn.deduction;
                t.sender.used -= t.txn.amt;
                return eko("0", "Transfer failed at the bank, " + money(t.txn.deduction) + " refunded", "0", "0");
            }
            return eko("404", "Transaction not found", "-1", "1");
        });
        s.session("eko/transactions", (u, f) -> {
            JsonArray list = new JsonArray();
            for (int i = transfers.size() - 1; i >= 0; i--) {
                Transfer t = transfers.get(i);
                if (!t.txn.user.equals(u.username) || !t.sender.mobile.equals(f.get(AppConfig.CUSTOMER_ID))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("acno", t.txn.mn);
                row.addProperty("ifsc", t.ifsc);
                row.addProperty("bank", t.bank);
                row.addProperty("optxn", t.txn.optranid);
                row.addProperty("status", t.txn.status);
                row.addProperty("amount", money(t.txn.amt));
                row.addProperty("timestamp", t.txn.timestamp);
                row.addProperty("t_id", t.txn.tranid);
                list.add(row);
            }
            return list;
        });

        s.session("pg/order", (u, f) -> {
            double amount = amount(f);
            double min = u.get("pgminamt").isEmpty() ? 1 : Double.parseDouble(u.get("pgminamt"));
            double max = u.get("pgmaxamt").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(u.get("pgmaxamt"));
            if (amount < min || amount > max) return status("FAILED", "Amount must be from " + money(min) + " to " + money(max));
            Order o = new Order();
            o.user = u;
            o.amount = amount;
            String id = "order_" + (orders.size() + 1001);
            orders.put(id, o);
            JsonObject reply = status("SUCCESS", id);
            reply.addProperty("orderid", id);
            return reply;
        });
        s.session("pg/status", (u, f) -> {
            Order o = orders.get(f.getOrDefault(AppConfig.ORDER_ID, ""));
            if (o == null || o.user != u) return status("FAILED", "Order not found");
            if (!o.paid) return status("FAILED", "Order " + f.get(AppConfig.ORDER_ID) + " is not paid, nothing was credited");
            if (!o.credited) {
                o.credited = true;
                u.balance += o.amount;
                s.add(u, false, "Load Money", f.get(AppConfig.ORDER_ID), o.amount, 0, "SUCCESS");
            }
            return status("SUCCESS", money(o.amount) + " added to the wallet, balance " + money(u.balance));
        });
        s.get("/stub/pay", (path, query) -> { // a test's own call: the customer pays the order at the gateway
            Order o = orders.get(query.getOrDefault("order", ""));
            if (o == null) return null;
            o.paid = true;
            return "paid".getBytes(StandardCharsets.UTF_8);
        });
    }

    static String otp() {
        return String.format("%06d", StubServer.RANDOM.nextInt(1000000));
    }

    static double amount(Map<String, String> form) {
        try {
            return Double.parseDouble(form.getOrDefault(AppConfig.AMOUNT, ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject eko(String status, String message, String type, String statusId, JsonObject... data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.addProperty("response_type_id", type);
        o.addProperty("response_status_id", statusId);
        if (data.length > 0) o.add("data", data[0]);
        return o;
    }

    static JsonObject remark(String status, String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("remark", remark);
        return o;
    }
}
