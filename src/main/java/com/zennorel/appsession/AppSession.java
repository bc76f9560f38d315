/*
 * Stores the signed-in user's state as strings in one private SharedPreferences file named by
 * PREF_NAME, and reads each value back through its own getter. Bulk writers such as
 * setLoginSession and saveSettings pass a fixed key array and their varargs to put, which pairs
 * them by index, so the caller's argument order decides which value lands under which key.
 * Single-value setters write one key each and commit at once. Getters return a fixed default when
 * a key was never written, and the raw login reply is kept whole and parsed again into a Settings
 * object on every getSettings call.
 */
package com.zennorel.appsession;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings.Secure;

import com.zennorel.model.NoticeBean;
import com.zennorel.model.PaymentModeBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** The signed-in user's session, flags and settings, kept in SharedPreferences. */
public class AppSession {
    /**
     * Every instance opens this same file in private mode, so all AppSession objects see the same
     * values.
     */
    public static final String PREF_NAME = "zennorel_session";
    /** The keys of setLoginSession's values, in the order they are passed. */
    public static final String[] LOGIN_KEYS = {"action", "mobile", "password", "balance", "lastlogin", "lastactivity", "email", "showad", "addunitid",
            "apitoken", "language", "firstname", "lastname", "outletname", "enablemobile", "enablepostpaid", "enabledth", "enabledatacard",
            "enableelectricity", "enablegas", "enablebroadband", "enableinsurance", "enablemoneytransfer", "enabledthconnection",
            "enablebusbooking", "enablelandline", "enablewaterbill", "dob", "role", "providername", "mn", "amt", "lastreport", "laststatus",
            "allowaddbalance", "allowreversebalance", "allowrequestpayment", "allowupdatepaymentrequests", "showbackground",
            "backgroundimagepath", "enableclare", "separatedmrbalance", "dmrbalance", "iconpath", "enablemembers", "aadhaarnumber", "pancard",
            "gstin", "isaadharverified", "ispancardverified", "isgstinverified", "aadhaarfilepath", "pancardfilepath", "validateaadhaarpan",
            "reserved", "showcustomernumber", "enabletranservedmr", "distpackage", "downpackage", "retailpackage", "allowcreatevendor",
            "allowcreatedealer", "allowcreatemdealer", "allowcreatesdealer", "enableinstantpaydmr", "enableekoimps", "kycaadhaarnumber",
            "kycpancard", "kycaadhaarfilepath", "kycaadhaarfile2path", "kycpancardfilepath", "kycprofilepicturepath", "kycshoppicturepath",
            "enablekyc", "kycstatus", "kycremark", "enablemplan", "saletarget", "totalsales", "remainingtarget", "totalsuccess", "totalfailed",
            "totalpending", "totalrefund", "pgminamt", "pgmaxamt", "enablepg", "enableaeps", "enableaepssettlement", "enableekosettlement",
            "enablepgmain", "enablepgdmr", "razorpaykey", "razorpaykeydmr", "enableupinative", "enablescantopay", "showqrcode",
            "pgupinativeminamt", "pgupinativemaxamt", "enableloan", "enablefastag", "enablecabletv", "enableclubsandassociations",
            "enablecreditcard", "enableeducationfees", "enablehealthinsurance", "enablehospital", "enablehousingsociety",
            "enablelifeinsurance", "enablelpggas", "enablemunicipalservices", "enablemunicipaltaxes", "enablemutualfund",
            "enablesubscriptionfees", "upinativeapi", "payumerchantkey", "payumerchantsalt"};
    /** The keys of saveSettings' values, in the order they are passed. */
    public static final String[] SETTINGS_KEYS = {"websitename", "supportcontact", "supportemail", "supportaddress", "supporthrs",
            "settingsshowbackground", "settingsbackgroundimagepath", "checkgst", "forcegst", "gstfieldsreadonly", "allowgstskip",
            "isusernamemobilenumber", "spdmrname", "ekodmrname", "claredmrname", "ipaydmrname", "supportcallbuttonnumber", "whatsappnumber"};

    /**
     * Kept for getDeviceId, which needs a content resolver to read the Android id.
     */
    public final Context context;
    /**
     * Shared by every read and write below, and each write opens a fresh editor.
     */
    public final SharedPreferences preferences;

    public AppSession(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every getter goes through here, and the default comes back only when the key is absent, so a
     * stored empty string is returned as empty, not as the default.
     */
    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Writes keys[i] = values[i] for each index of keys in one editor. The key array sets the
     * count: fewer values than keys throws ArrayIndexOutOfBoundsException before anything is
     * committed, and extra values are ignored.
     */
    public void put(String[] keys, String[] values) {
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        // commit writes synchronously, so the next get sees the values as soon as put returns.
        editor.commit();
    }

    /**
     * Values must follow LOGIN_KEYS position by position: the second value becomes mobile, the
     * third password and the tenth apitoken.
     */
    public void setLoginSession(Context context, String... values) {
        put(LOGIN_KEYS, values);
    }

    public void setNotices(List<NoticeBean> notices) {
        // Joins every notice message into one string with an HTML-spaced bar between them, so
        // notices A and B give A &nbsp; | &nbsp; B. An empty list stores the empty string.
        StringBuilder news = new StringBuilder();
        for (NoticeBean notice : notices) {
            news.append(news.length() > 0 ? " &nbsp; | &nbsp; " : "").append(notice.getMessage());
        }
        preferences.edit().putString("news", news.toString()).commit();
    }

    /**
     * The reply is stored unparsed, and getSettings and getPinEnabled parse it each time they are
     * called.
     */
    public void setLoginResponse(String response) {
        preferences.edit().putString("loginresponse", response).commit();
    }

    /** Logout: the saved credentials and the login token are replaced. */
    public void setLoginDetails(String username, String password, String apiToken) {
        // Only these four keys change, and the balance, the flags and the other login values stay
        // as last stored.
        put(new String[]{"mobile", "password", "apitoken", "action"}, new String[]{username, password, apiToken, "logout"});
    }

    /**
     * Values pair with SETTINGS_KEYS by position, so the first is websitename and the last is
     * whatsappnumber.
     */
    public void saveSettings(String... values) {
        put(SETTINGS_KEYS, values);
    }

    /**
     * Overwrites the login balance value that getBalance reads.
     */
    public void setBalance(String balance) {
        preferences.edit().putString("balance", balance).commit();
    }

    /**
     * Read by getDeviceToken, which returns empty until a token is saved.
     */
    public void saveToken(String token) {
        preferences.edit().putString("devicetoken", token).commit();
    }

    public void applyPreference(String preference) {
        preferences.edit().putString("preference", preference).commit();
    }

    /**
     * Empty until applyPreference has stored a value.
     */
    public String getSavedPreference() { return get("preference", ""); }
    /**
     * The user id is the stored apitoken, with 0 as the fallback when none was saved.
     */
    public String getUserId() { return get("apitoken", "0"); }
    /**
     * getUsername and getMobile read the same key, mobile.
     */
    public String getUsername() { return get("mobile", ""); }
    public String getMobile() { return get("mobile", ""); }
    public String getPassword() { return get("password", ""); }
    public String getDeviceToken() { return get("devicetoken", ""); }
    /**
     * Read from the system on each call, not from preferences, and the empty-string append turns a
     * null result into the text null.
     */
    public String getDeviceId() { return Secure.getString(context.getContentResolver(), Secure.ANDROID_ID) + ""; }
    public String getFirstName() { return get("firstname", ""); }
    public String getLastName() { return get("lastname", ""); }
    /**
     * Both balances default to the text 0.0, so a caller that parses them as numbers gets zero
     * before any balance is stored.
     */
    public String getBalance() { return get("balance", "0.0"); }
    public String getDmrBalance() { return get("dmrbalance", "0.0"); }
    public String getUserRole() { return get("role", ""); }
    public String getNews() { return get("news", ""); }
    /**
     * Unlike the other flags, this one comes from the parsed login reply, so a missing key or an
     * unparseable reply gives false.
     */
    public String getPinEnabled() { return String.valueOf(getSettings().json.optBoolean("enablepin")); }
    public String getShowCustomerNo() { return get("showcustomernumber", "false"); }
    public String getSaleTarget() { return get("saletarget", "0"); }
    public String getRemainingTarget() { return get("remainingtarget", "0"); }
    public String getLastRechargeProvider() { return get("providername", ""); }
    public String getLastRechargeNumber() { return get("mn", ""); }
    public String getLastRechargeAmount() { return get("amt", "0.0"); }
    /**
     * The default here is the four-letter text null, not a Java null.
     */
    public String getLastRechargeTime() { return get("lastreport", "null"); }
    public String getLastRechargeStatus() { return get("laststatus", ""); }
    public String getOfferEnabled() { return get("offerenabled", "false"); }
    public String getOfferTitle() { return get("offertitle", ""); }
    public String getOfferContent() { return get("offercontent", ""); }
    public String getWhatsappNumber() { return get("whatsappnumber", ""); }
    public String getWebsiteName() { return get("websitename", ""); }
    public String getSupportContact() { return get("supportcontact", ""); }
    public String getSupportEmail() { return get("supportemail", ""); }
    public String getSupportAddress() { return get("supportaddress", ""); }
    public String getSupportHours() { return get("supporthrs", ""); }
    public String getIpayDmrName() { return get("ipaydmrname", ""); }
    public String getEkoDmrName() { return get("ekodmrname", ""); }
    public String getDmrName() { return get("claredmrname", ""); }
    /**
     * Service flags are strings that the caller compares as text, and any key never sent in a
     * login reply reads as false.
     */
    public String getMobileEnabled() { return get("enablemobile", "false"); }
    public String getDthEnabled() { return get("enabledth", "false"); }
    public String getPostpaidEnabled() { return get("enablepostpaid", "false"); }
    public String getElectricityEnabled() { return get("enableelectricity", "false"); }
    public String getGasEnabled() { return get("enablegas", "false"); }
    public String getWaterEnabled() { return get("enablewaterbill", "false"); }
    public String getDthConnectionEnabled() { return get("enabledthconnection", "false"); }
    public String getBroadbandEnabled() { return get("enablebroadband", "false"); }
    public String getLandlineEnabled() { return get("enablelandline", "false"); }
    public String getInsuranceEnabled() { return get("enableinsurance", "false"); }
    public String getBusEnabled() { return get("enablebusbooking", "false"); }
    public String getLoanEnabled() { return get("enableloan", "false"); }
    public String getFastagEnabled() { return get("enablefastag", "false"); }
    public String getIpayDmrEnabled() { return get("enableinstantpaydmr", "false"); }
    public String getAepsEnabled() { return get("enableaeps", "false"); }
    public String getEkoDmrEnabled() { return get("enableekoimps", "false"); }
    public String getDmrEnabled() { return get("enableclare", "false"); }
    public String getUpiEnabled() { return get("enableupinative", "false"); }
    /**
     * The credit and debit flags map to the add-balance and reverse-balance permissions.
     */
    public String getCreditEnabled() { return get("allowaddbalance", "false"); }
    public String getDebitEnabled() { return get("allowreversebalance", "false"); }
    public String getMDealerListEnabled() { return get("allowcreatemdealer", "false"); }
    public String getDealerListEnabled() { return get("allowcreatedealer", "false"); }
    public String getVendorListEnabled() { return get("allowcreatevendor", "false"); }
    public String getPaymentRequestEnabled() { return get("allowrequestpayment", "false"); }
    public String getUserPaymentRequestEnabled() { return get("allowupdatepaymentrequests", "false"); }
    public String getKycEnabled() { return get("enablekyc", "false"); }
    /**
     * Empty until a login reply supplies kycstatus.
     */
    public String getKycStatus() { return get("kycstatus", ""); }

    /** The profile is complete once Aadhaar and PAN are on file, verified once both are verified. */
    public String getProfileCompleted() {
        // Both checks use AND, so an Aadhaar number with no PAN returns false.
        return String.valueOf(!get("aadhaarnumber", "").isEmpty() && !get("pancard", "").isEmpty());
    }

    public String getProfileVerified() {
        // The comparison is case-sensitive, so a stored True or a missing flag counts as not
        // verified.
        return String.valueOf(get("isaadharverified", "").equals("true") && get("ispancardverified", "").equals("true"));
    }

    /** UPI collection runs through the bank named by the login's upinativeapi. */
    public boolean isBankEnabled(String bank) {
        // Case-insensitive match against the whole stored name. While upinativeapi is unset, only
        // an empty bank name matches.
        return get("upinativeapi", "").equalsIgnoreCase(bank);
    }

    /**
     * A new Settings is built from the stored reply on every call, and with no reply stored it
     * parses {}, so every switch reads false.
     */
    public Settings getSettings() {
        return new Settings(get("loginresponse", "{}"));
    }

    /** The service switches that come with the login reply. */
    public static class Settings {
        public final JSONObject json;

        /**
         * Any parse failure, such as malformed or non-object text, falls back to an empty object,
         * so the constructor does not throw for bad text and json is never null.
         */
        public Settings(String loginResponse) {
            JSONObject parsed;
            try {
                parsed = new JSONObject(loginResponse);
            } catch (Exception e) {
                parsed = new JSONObject();
            }
            json = parsed;
        }

        /**
         * optBoolean returns false when the key is absent.
         */
        public boolean isIpaydmrkycmandatory() { return json.optBoolean("ipaydmrkycmandatory"); }
        public boolean isIsipaykycapproved() { return json.optBoolean("isipaykycapproved"); }
        public boolean isEnableslutility() { return json.optBoolean("enableslutility"); }
        public boolean isEnablewalletrecharge() { return json.optBoolean("enablewalletrecharge"); }
    }

    public String getDatacardEnabled() { return get("enabledatacard", "false"); }
    public String getCableTvEnabled() { return get("enablecabletv", "false"); }
    public String getClubsAndAssociationsEnabled() { return get("enableclubsandassociations", "false"); }
    public String getCreditCardEnabled() { return get("enablecreditcard", "false"); }
    public String getEducationFeesEnabled() { return get("enableeducationfees", "false"); }
    public String getHealthInsuranceEnabled() { return get("enablehealthinsurance", "false"); }
    public String getHospitalEnabled() { return get("enablehospital", "false"); }
    public String getHousingSocietyEnabled() { return get("enablehousingsociety", "false"); }
    public String getLifeInsuranceEnabled() { return get("enablelifeinsurance", "false"); }
    public String getLpgGasEnabled() { return get("enablelpggas", "false"); }
    public String getMunicipalServicesEnabled() { return get("enablemunicipalservices", "false"); }
    public String getMunicipalTaxesEnabled() { return get("enablemunicipaltaxes", "false"); }
    public String getMutualFundEnabled() { return get("enablemutualfund", "false"); }
    public String getSubscriptionFeesEnabled() { return get("enablesubscriptionfees", "false"); }
    public String getAepsSettlementEnabled() { return get("enableaepssettlement", "false"); }
    public String getEkoSettlementEnabled() { return get("enableekosettlement", "false"); }
    public String getPgEnabled() { return get("enablepg", "false"); }
    public String getPgMainEnabled() { return get("enablepgmain", "false"); }
    /** No reply stores these two: the remitter form starts without a pincode, a new remitter is not yet verified ("0"). */
    public String getAddress() { return get("address", ""); }
    public String getRegistrationStatus() { return get("registrationstatus", "0"); }
    /**
     * customerid is written by both setCustomerId and saveAccountDetails, and this returns
     * whichever ran last.
     */
    public String getCustomerId() { return get("customerid", ""); }
    public String getSenderName() { return get("sendername", ""); }
    public String getEmail() { return get("email", ""); }
    public String getDob() { return get("dob", ""); }
    public String getOutletName() { return get("outletname", ""); }
    public String getAadhaarNumber() { return get("aadhaarnumber", ""); }
    public String getPanCard() { return get("pancard", ""); }
    public String getGstin() { return get("gstin", ""); }
    public String getKycRemark() { return get("kycremark", ""); }

    /** The payment modes for add-money requests, kept as a JSON array of {id, paymentmode}. */
    public void savePaymentModes(List<PaymentModeBean> modes) {
        // Each mode becomes one {id, paymentmode} object. A mode whose put throws is skipped with
        // continue, so the array can hold fewer entries than the list.
        JSONArray array = new JSONArray();
        for (PaymentModeBean mode : modes) {
            JSONObject json = new JSONObject();
            try {
                json.put("id", mode.getId()).put("paymentmode", mode.getPaymentmode());
            } catch (Exception e) {
                continue;
            }
            array.put(json);
        }
        // The whole list replaces the previous one, and an empty list stores [].
        preferences.edit().putString("paymentmodes", array.toString()).commit();
    }

    /** The Eko sender (customer) that the money-transfer screens work on. */
    public void setCustomerId(String customerId) {
        preferences.edit().putString("customerid", customerId).commit();
    }

    /**
     * Values pair with the eight sender keys by position, so swapping two arguments stores each
     * under the other's key.
     */
    public void saveAccountDetails(String balance, String name, String state, String customerIdType, String customerId, String stateDesc,
                                   String currency, String mobile) {
        put(new String[]{"senderbalance", "sendername", "senderstate", "customeridtype", "customerid", "senderstatedesc", "sendercurrency",
                "sendermobile"}, new String[]{balance, name, state, customerIdType, customerId, stateDesc, currency, mobile});
    }

    /**
     * Each call replaces the previously stored OTP reference.
     */
    public void setOtpRefId(String otpRefId) {
        preferences.edit().putString("otprefid", otpRefId).commit();
    }

    /** The device's last location fix, "latitude,longitude" (LocationUpdatesService). */
    public void saveLocation(String location) {
        // Stored as given, without any check of the text's latitude,longitude shape.
        preferences.edit().putString("location", location).commit();
    }
}
