// Backend stand-in (stubs/server): login with OTP, profile, settings, dashboard and banners, call me, logout.
package com.zennorel.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennorel.config.AppConfig;
import com.zennorel.stubserver.StubServer.Txn;
import com.zennorel.stubserver.StubServer.User;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static com.zennorel.stubserver.StubServer.money;
import static com.zennorel.stubserver.StubServer.status;

class AccountApi {
    /** Switches of the login reply, "true" when named in the user's "on" list. */
    static final String FLAGS = "showad enablemobile enabledth enabledatacard enablepostpaid enableelectricity enablegas"
            + " enablebroadband enableinsurance enablemoneytransferimps enabledthconnection enablebusbooking enablelandline"
            + " enablewaterbill enableloan enablefastag enablecabletv enableclubsandassociations enablecreditcard"
            + " enableeducationfees enablehealthinsurance enablehospital enablehousingsociety enablelifeinsurance enablelpggas"
            + " enablemunicipalservices enablemunicipaltaxes enablemutualfund enablesubscriptionfees allowaddbalance"
            + " allowreversebalance allowrequestpayment allowupdatepaymentrequests showbackground enableclareimps"
            + " separatedmrbalance enablemembers isaadharverified ispancardverified isgstinverified validateaadharandpan"
            + " showcustomermobileinelectricity enabletranservedmr enableekoimps allowcreatevendor allowcreatedealer"
            + " allowcreatemdealer allowcreatesdealer enableinstantpaydmr enablekyc enablemplan enablepg enableaeps"
            + " enableaepssettlement enableekosettlement enablepgmain enablepgdmr enableupinative enablescantopay showqrcode";
    /** Settings of the login reply sent as JSON booleans (AppSession.Settings). */
    static final String SETTINGS = "ipaydmrkycmandatory isipaykycapproved enableslutility enablewalletrecharge enablepin";
    /** Texts of the user's record, "" when not set. */
    static final String TEXTS = "email addunitid firstname lastname outletname dob backgroundimagepath iconpath aadhaarnumber"
            + " pancard gstin aadhaarfilepath pancardfilepath downlinemasterdistpackage downlinedistributorpackage"
            + " downlineretailerpackage kycstatus kycremark saletarget pgminamt pgmaxamt razorpay_key razorpay_key_dmr"
            + " upinativeapi pgupinativeminamt pgupinativemaxamt payumerchantkey payumerchantsalt";

    static void register(StubServer s) {
        s.api("login", f -> {
            User u = s.users.get(f.getOrDefault(AppConfig.USERNAME, ""));
            if (u == null || !u.password.equals(f.get(AppConfig.PASSWORD)))
                return status("FAILED", "Invalid username or password");
            String otp = f.getOrDefault(AppConfig.OTP, "");
            if (u.otp && otp.isEmpty()) {
                s.otps.put(u.username, String.format("%06d", StubServer.RANDOM.nextInt(1000000)));
                JsonObject o = login(s, u, "LOGINOTP", "OTP sent to your registered mobile number");
                o.addProperty("otpstatus", "true");
                return o;
            }
            if (u.otp && !otp.equals(s.otps.get(u.username))) return status("FAILED", "Invalid OTP");
            s.otps.remove(u.username);
            JsonObject o = login(s, u, "SUCCESS", "Login successful");
            o.addProperty("otpstatus", "false");
            o.addProperty("apiToken", s.newSession(u));
            u.lastlogin = u.lastactivity = LocalDateTime.now().format(StubServer.TIMESTAMP);
            return o;
        });
        s.session("profile", (u, f) -> {
            JsonObject data = new JsonObject();
            for (String k : new String[]{"firstname", "lastname", "outletname"}) data.addProperty(k, u.get(k));
            data.addProperty("username", u.username);
            JsonObject o = status("SUCCESS", "Profile");
            o.add("data", data);
            return o;
        });
        s.api("config", f -> s.seed.config);
        s.api("dashboard", f -> banners(s));
        s.api("banners", f -> banners(s));
        List<String> callRequests = new ArrayList<>();
        s.session("callme", (u, f) -> {
            callRequests.add(u.username + " " + LocalDateTime.now().format(StubServer.TIMESTAMP));
            return status("SUCCESS", "Thank you, our team will call you on " + u.username + " shortly");
        });
        s.api("logout", f -> {
            s.sessions.remove(f.getOrDefault(AppConfig.USER_ID, ""));
            return status("LOGOUT", "You have been logged out");
        });
        s.api("logoutall", f -> {
            String name = s.sessions.get(f.getOrDefault(AppConfig.USER_ID, ""));
            s.sessions.values().removeIf(n -> n.equals(name));
            return status("LOGOUT", "You have been logged out from all devices");
        });
    }

    private static JsonElement banners(StubServer s) {
        JsonElement list = s.seed.banners.deepCopy();
        for (JsonElement b : list.getAsJsonArray()) b.getAsJsonObject().remove("color");
        return list;
    }

    /** Every key that LoginRequestManager reads, from the user's record and transactions. */
    private static JsonObject login(StubServer s, User u, String code, String text) {
        JsonObject o = status(code, text);
        for (String k : FLAGS.split(" ")) o.addProperty(k, String.valueOf(u.has(k)));
        for (String k : SETTINGS.split(" ")) o.addProperty(k, u.has(k));
        for (String k : TEXTS.split(" ")) o.addProperty(k, u.get(k));
        o.addProperty("role", u.role);
        o.addProperty("balance", money(u.balance));
        o.addProperty("dmrbalance", money(u.dmrbalance));
        o.addProperty("lastlogin", u.lastlogin);
        o.addProperty("lastactivity", u.lastactivity);
        double success = 0, failed = 0, pending = 0, refund = 0;
        List<Txn> txns = s.transactions(u, false);
        for (Txn t : txns) {
            if (t.status.equals("SUCCESS")) success += t.amt;
            if (t.status.equals("FAILED")) failed += t.amt;
            if (t.status.equals("PENDING")) pending += t.amt;
            if (t.refundprocessed) refund += t.amt;
        }
        double target = u.get("saletarget").isEmpty() ? 0 : Double.parseDouble(u.get("saletarget"));
        o.addProperty("totalsales", money(success));
        o.addProperty("remainingtarget", money(Math.max(0, target - success)));
        o.addProperty("totalsuccess", money(success));
        o.addProperty("totalfailed", money(failed));
        o.addProperty("totalpending", money(pending));
        o.addProperty("totalrefund", money(refund));
        if (u.kyc == null) o.addProperty("kyc", "null");
        else o.add("kyc", StubServer.GSON.toJsonTree(u.kyc));
        o.add("notices", s.seed.notices);
        if (txns.isEmpty()) o.addProperty("lastrecharge", "null");
        else {
            Txn t = txns.get(0);
            JsonObject last = new JsonObject();
            last.addProperty("providername", t.opname);
            last.addProperty("mn", t.mn);
            last.addProperty("amt", money(t.amt));
            last.addProperty("timestamp", t.timestamp);
            last.addProperty("status", t.status);
            o.add("lastrecharge", last);
        }
        return o;
    }
}
