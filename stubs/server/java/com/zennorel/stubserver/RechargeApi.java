// Backend stand-in (stubs/server): operators of a service type with their payment fields and dropdown lists, bill
// fetch (a bill per operator and number), recharge / bill payment (debits the wallet, refused when it is short, adds
// a history row with its status) and the transaction PIN check.
package com.zennorel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennorel.config.AppConfig;
import com.zennorel.stubserver.StubServer.Txn;

import static com.zennorel.stubserver.StubServer.money;
import static com.zennorel.stubserver.StubServer.status;

class RechargeApi {
    /** What an operator of seed.json has unless it says otherwise (the keys of GetOperatorBean). */
    static JsonObject defaults() {
        JsonObject o = new JsonObject();
        o.addProperty("isenabled", "true");
        o.addProperty("mnlabel", "Mobile Number");
        o.addProperty("mndatatype", "NUMERIC");
        o.addProperty("mnlengthmin", 10);
        o.addProperty("mnlengthmax", 10);
        o.addProperty("amtlabel", "Amount");
        o.addProperty("minamt", 10);
        o.addProperty("maxamt", 10000);
        o.addProperty("isfixedprice", "false");
        o.addProperty("price", "");
        o.addProperty("note", "");
        o.addProperty("icon", "");
        o.addProperty("enablefetchbill", false);
        for (int n = 1; n <= 10; n++) {
            o.addProperty("showfield" + n, "false");
            o.addProperty("field" + n + "type", "");
            o.addProperty("field" + n + "label", "");
            o.addProperty("field" + n + "datatype", "");
            o.addProperty("field" + n + "ismandatory", false);
        }
        return o;
    }

    static JsonObject operator(StubServer s, String code) {
        for (JsonElement e : s.seed.operators) {
            if (e.getAsJsonObject().get("providercode").getAsString().equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    static void register(StubServer s) {
        s.session("operators", (u, f) -> {
            String type = f.getOrDefault(AppConfig.KEY_TYPE, "");
            JsonObject o = status("SUCCESS", "Operators");
            JsonArray operators = new JsonArray();
            for (JsonElement e : s.seed.operators) {
                if (!e.getAsJsonObject().get("type").getAsString().equals(type)) continue;
                JsonObject op = defaults();
                e.getAsJsonObject().entrySet().forEach(entry -> op.add(entry.getKey(), entry.getValue()));
                operators.add(op);
                // each field's dropdown entries carry the operator's code as their id
                for (JsonElement c : s.seed.fieldcontents) {
                    JsonObject content = c.getAsJsonObject().deepCopy();
                    if (!content.get("id").getAsString().equals(op.get("providercode").getAsString())) continue;
                    String key = "field" + content.remove("field").getAsInt() + "contents";
                    if (!o.has(key)) o.add(key, new JsonArray());
                    o.getAsJsonArray(key).add(content);
                }
            }
            o.add("operators", operators);
            return o;
        });
        s.session("fetchbill", (u, f) -> {
            String number = f.getOrDefault(AppConfig.ACCOUNT_NUMBER, "");
            String code = f.getOrDefault(AppConfig.CONTACT_NUMBER, "");
            for (JsonElement e : s.seed.bills) {
                JsonObject bill = e.getAsJsonObject();
                if (bill.get("operator").getAsString().equals(code) && bill.get("number").getAsString().equals(number)) {
                    JsonObject o = status("SUCCESS", "Bill fetched");
                    bill.entrySet().forEach(entry -> o.add(entry.getKey(), entry.getValue()));
                    o.addProperty("statusMessage", "Bill fetched");
                    return o;
                }
            }
            JsonObject o = status("FAILED", "No bill is due for this number");
            o.addProperty("statusMessage", "No bill is due for this number");
            return o;
        });
        s.session("checkpin", (u, f) -> u.get("tpin").equals(f.getOrDefault(AppConfig.PIN, ""))
                ? status("SUCCESS", "PIN verified") : status("FAILED", "Wrong transaction PIN"));
        s.session("recharge", (u, f) -> {
            String number = f.getOrDefault(AppConfig.NUMBER, "");
            JsonObject op = operator(s, f.getOrDefault(AppConfig.SERVICE_CODE, ""));
            double amount;
            try {
                amount = Double.parseDouble(f.getOrDefault(AppConfig.AMOUNT, ""));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            String status = "SUCCESS", remark;
            if (op == null || number.isEmpty() || amount <= 0) {
                status = "FAILED";
                remark = op == null ? "Invalid operator" : number.isEmpty() ? "Invalid number" : "Invalid amount";
            } else if (amount > u.balance) {
                status = "FAILED";
                remark = "Insufficient balance";
            } else {
                remark = "Recharge of " + money(amount) + " to " + number + " successful";
            }
            String opname = op == null ? f.getOrDefault(AppConfig.SERVICE_CODE, "") : op.get("providername").getAsString();
            Txn t = s.add(u, false, opname, number, amount, amount, status);
            JsonObject o = new JsonObject();
            o.addProperty("reqid", t.tranid);
            o.addProperty("status", status);
            o.addProperty("remark", remark);
            o.addProperty("balance", money(u.balance));
            o.addProperty("mn", number);
            o.addProperty("field1", f.getOrDefault(AppConfig.FIELD_1, ""));
            o.addProperty("ec", status.equals("SUCCESS") ? "0" : "1");
            return o;
        });
    }
}
