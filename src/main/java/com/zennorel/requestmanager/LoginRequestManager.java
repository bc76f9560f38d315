/*
 * Logs a user in through the shared Volley queue and, on an accepted reply, writes the full
 * account profile from the server into AppSession and AppUtils. sendRequest stores the listener,
 * mobile number, password and login/logout action on the single shared instance, adds a default
 * parameter and queues the request. onResponse reads those fields back when it saves the session.
 * A SUCCESS reply whose otpstatus is "false" saves the session with the chosen action and the
 * server's API token, while a LOGINOTP reply whose otpstatus is "true" saves the same profile as
 * logged out with token "0". FAILED and unknown codes only notify the listener, and
 * onErrorResponse maps HTTP failures to AppConfig texts.
 */
package com.zennorel.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.listener.ResponseListener;
import com.zennorel.model.NoticeBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginRequestManager implements Response.Listener<String>,Response.ErrorListener{
    /**
     * Overwritten by each sendRequest, so every reply is reported to the listener of the latest
     * call.
     */
    public ResponseListener listener;
    public Context context;
    /**
     * "login" or "logout", set by each sendRequest and passed to setLoginSession on a SUCCESS
     * reply; a LOGINOTP reply uses "logout" whatever this holds.
     */
    public String action="logout";
    /**
     * Records the loginActivity flag of the latest sendRequest.
     */
    public boolean isLogin=false;
    public static LoginRequestManager instance;
    /**
     * Rebuilt as a new list on each reply, so lists handed out earlier are left as they were.
     */
    public List<NoticeBean> notices;
    /**
     * Created together with the first instance and used by onResponse to persist the session.
     */
    public static AppSession appSession;
    /**
     * Kept from sendRequest until the reply arrives, because setLoginSession stores them alongside
     * the profile.
     */
    public String mobile, password;
    /**
     * Crashlytics tag: the URL plus parameter names once a request is sent, "blank" before that.
     */
    public String requestInfo="blank";
    public RequestQueue requestQueue;
    public static final String TAG = LoginRequestManager.class.getSimpleName();
    /**
     * Takes the request queue from VolleySingleton, so every manager shares one queue.
     */
    public LoginRequestManager(Context context) {
        this.context=context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }
    /**
     * Later calls ignore their context and return the instance built by the first call.
     */
    public static LoginRequestManager getInstance(Context context) {
        if (instance==null){
            instance=new LoginRequestManager(context);
            appSession=new AppSession(context);
        }
        return instance;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        try{
            // Covers errors with no reply or no body, such as a timeout; the nested checks below
            // run only when both exist, so each error reaches the listener once unless a callback
            // throws.
            if (error.networkResponse == null || error.networkResponse.data == null)
                listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            if (error.networkResponse !=null){
                if (error.networkResponse.data!=null){
                    // Maps 404, 500, 503 and 504 to their AppConfig texts; any other code, e.g.
                    // 401, gets ERROR_DEFAULT.
                    int errorStatusCode=error.networkResponse.statusCode;
                    if (errorStatusCode == 404) {
                        listener.onResult("ERROR", AppConfig.ERROR_404);
                    } else if (errorStatusCode == 500) {
                        listener.onResult("ERROR", AppConfig.ERROR_500);
                    }
                    else if (errorStatusCode == 503) {
                        listener.onResult("ERROR", AppConfig.ERROR_503);
                    }
                    else if (errorStatusCode == 504) {
                        listener.onResult("ERROR", AppConfig.ERROR_504);
                    } else {
                        listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
                    }
                    if(AppConfig.DEBUG) {
                        Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                    }
                }
            }
        }catch (Exception e){
            // Also reached if a listener call above throws, which then calls the listener a second
            // time.
            e.printStackTrace();
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);

        }
        // Runs for every error path, with requestInfo identifying which request failed.
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo+" "+error.toString()));
    }
    @Override
    public void onResponse(String response) {
        try {
            // A new list per reply, so the notices stored by an earlier login are not changed in
            // place.
            notices=new ArrayList<>();
            // Each default here is overwritten by getString before setLoginSession uses it, so a
            // missing key throws rather than falling back to these values.
            String balance="0.0";
            String dmrBalance="0.0";
            String lastLogin="null";
            String lastActivity="null";
            String email="null";
            String showAd="false";
            String addunitid="null";
            String status="";
            String message="";
            String otpStatus="false";
            String iconpath="";
            String showbackground="false";
            String backgroundimagepath = "";
            String enablemembers="false";
            String separatedmrbalance="false";
            String apiToken="0";

            // Text that is not a JSON object throws here and is reported by the catch block as
            // ERROR.
            JSONObject jsonObject= new JSONObject(response);
            if(response.equals("null")||response.equals("")||response.equals("[]")) {
                listener.onResult("ELSE","Server not Responding!");
            }
            else {
                // status holds the server's "statuscode" value and message holds its "status"
                // text; every listener call below passes them in that order.
                status = jsonObject.getString("statuscode");
                message = jsonObject.getString("status");
                // Every key below is read with getString, which throws when a key is absent; one
                // missing key sends the reply to the catch block before anything is saved.
                if (status.equals("SUCCESS")) {
                    // getString returns numbers as their text, so balances stay strings, e.g.
                    // 125.5 becomes "125.5".
                    balance = jsonObject.getString("balance");
                    dmrBalance = jsonObject.getString("dmrbalance");
                    lastLogin = jsonObject.getString("lastlogin");
                    lastActivity = jsonObject.getString("lastactivity");
                    email = jsonObject.getString("email");
                    showAd = jsonObject.getString("showad");
                    addunitid = jsonObject.getString("addunitid");
                    // The feature flags are kept as the server's text and passed to the session
                    // unchanged, with no conversion to boolean.
                    String enableMobile = jsonObject.getString("enablemobile");
                    String enableDTH = jsonObject.getString("enabledth");
                    String enableDatacard = jsonObject.getString("enabledatacard");
                    String enablePostpaid = jsonObject.getString("enablepostpaid");
                    String enableElectricity = jsonObject.getString("enableelectricity");
                    String enableGas = jsonObject.getString("enablegas");
                    String enableBroadband = jsonObject.getString("enablebroadband");
                    String enableInsurance = jsonObject.getString("enableinsurance");
                    String enableMoneytransfer = jsonObject.getString("enablemoneytransferimps");
                    String enableDTHConnection = jsonObject.getString("enabledthconnection");
                    String enableBusBooking = jsonObject.getString("enablebusbooking");
                    String enableLandline = jsonObject.getString("enablelandline");
                    String enablewaterbill = jsonObject.getString("enablewaterbill");
                    String enableLoan = jsonObject.getString("enableloan");
                    String enableFastag = jsonObject.getString("enablefastag");
                    String enableCabletv = jsonObject.getString("enablecabletv");
                    String enableClubsandassociation = jsonObject.getString("enableclubsandassociations");
                    String enableCreditcard = jsonObject.getString("enablecreditcard");
                    String enableEducationfees = jsonObject.getString("enableeducationfees");
                    String enableHealthInsurance = jsonObject.getString("enablehealthinsurance");
                    String enableHospitalpayment = jsonObject.getString("enablehospital");
                    String enableHousingsociety = jsonObject.getString("enablehousingsociety");
                    String enableLifeInsurance = jsonObject.getString("enablelifeinsurance");
                    String enableLpggas = jsonObject.getString("enablelpggas");
                    String enableMunicipalServices = jsonObject.getString("enablemunicipalservices");
                    String enableMunicipalTaxes = jsonObject.getString("enablemunicipaltaxes");
                    String enableMutualfund = jsonObject.getString("enablemutualfund");
                    String enableSubcriptionfees = jsonObject.getString("enablesubscriptionfees");
                    String firstName = jsonObject.getString("firstname");
                    String lastName = jsonObject.getString("lastname");
                    String outletName = jsonObject.getString("outletname");
                     String dob = jsonObject.getString("dob");
                     String role = jsonObject.getString("role");
                     String allowaddbalance = jsonObject.getString("allowaddbalance");
                     String allowreversebalance = jsonObject.getString("allowreversebalance");
                     String allowrequestpayment = jsonObject.getString("allowrequestpayment");
                     String allowupdatepaymentrequests = jsonObject.getString("allowupdatepaymentrequests");
                     otpStatus = jsonObject.getString("otpstatus");
                    // Only this branch reads the API token; the LOGINOTP branch stores "0"
                    // instead.
                    apiToken =jsonObject.getString("apiToken");
                    showbackground =jsonObject.getString("showbackground");
                    backgroundimagepath =jsonObject.getString("backgroundimagepath");
                    String enableClare =jsonObject.getString("enableclareimps");
                    separatedmrbalance =jsonObject.getString("separatedmrbalance");
                    iconpath =jsonObject.getString("iconpath");
                    enablemembers =jsonObject.getString("enablemembers");
                    String aadhaarnumber = jsonObject.getString("aadhaarnumber");
                    String pancard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isaadharverified = jsonObject.getString("isaadharverified");
                    String ispancardverified = jsonObject.getString("ispancardverified");
                    String isgstinverified = jsonObject.getString("isgstinverified");
                    String aadhaarfilepath = jsonObject.getString("aadhaarfilepath");
                    String pancardfilepath = jsonObject.getString("pancardfilepath");
                    String validateaadhaarpan =jsonObject.getString("validateaadharandpan");
                    String showcustomernumberinelectricity =jsonObject.getString("showcustomermobileinelectricity");
                    String enabletranservedmr =jsonObject.getString("enabletranservedmr");
                    String distpackage=jsonObject.getString("downlinemasterdistpackage");
                    String downpackage=jsonObject.getString("downlinedistributorpackage");
                    String retailpackage=jsonObject.getString("downlineretailerpackage");
                    String enableekoimps=jsonObject.getString("enableekoimps");
                    String allowcreatevendor=jsonObject.getString("allowcreatevendor");
                    String allowcreatedealer=jsonObject.getString("allowcreatedealer");
                    String allowcreatemdealer=jsonObject.getString("allowcreatemdealer");
                    String allowcreatesdealer=jsonObject.getString("allowcreatesdealer");
                    String enabledinstantpaydmr=jsonObject.getString("enableinstantpaydmr");
                    // These stay empty unless the reply carries a non-null "kyc" object.
                    String kycAadhaarnumber = "",kycPancard = "",kycAadhaarfilepath = "",kycAadhaarfile2path = "",kycPancardfilepath = "",kycProfilepicturepath = "",kycShoppicturepath = "";
                    String enablekyc=jsonObject.getString("enablekyc");
                    String kycstatus=jsonObject.getString("kycstatus");
                    String kycremark=jsonObject.getString("kycremark");
                    String saletarget=jsonObject.getString("saletarget");
                    String totalsales=jsonObject.getString("totalsales");
                    String remainingtarget=jsonObject.getString("remainingtarget");
                    String totalsuccess=jsonObject.getString("totalsuccess");
                    String totalfailed=jsonObject.getString("totalfailed");
                    String totalpending=jsonObject.getString("totalpending");
                    String totalrefund=jsonObject.getString("totalrefund");
                    String enablem_plan=jsonObject.getString("enablemplan");
                    String pg_minamt=jsonObject.getString("pgminamt");
                    String pg_maxamt=jsonObject.getString("pgmaxamt");
                    String enablepg=jsonObject.getString("enablepg");
                    String enableaeps=jsonObject.getString("enableaeps");
                    String enableaepssettlement=jsonObject.getString("enableaepssettlement");
                    String enableekosettlement=jsonObject.getString("enableekosettlement");
                    String enablepgmain=jsonObject.getString("enablepgmain");
                    String enablepgdmr=jsonObject.getString("enablepgdmr");
                    String razorpay_key=jsonObject.getString("razorpay_key");
                    String razorpay_key_dmr=jsonObject.getString("razorpay_key_dmr");
                    String enabableupinative=jsonObject.getString("enableupinative");
                    String upinativeapi=jsonObject.getString("upinativeapi");
                    String enablescantopay=jsonObject.getString("enablescantopay");
                    String showqrcode=jsonObject.getString("showqrcode");
                    String pgupinativeminamt=jsonObject.getString("pgupinativeminamt");
                    String pgupinativemaxamt=jsonObject.getString("pgupinativemaxamt");
                    String payumerchantkey=jsonObject.getString("payumerchantkey");
                    String payumerchantsalt=jsonObject.getString("payumerchantsalt");
                    // getString gives "null" for a JSON null and the object's JSON text otherwise,
                    // so only a real object reaches getJSONObject; a missing or null "kyc" keeps
                    // the empty defaults.
                    if(jsonObject.has("kyc")){
                            if(!jsonObject.getString("kyc").equals("null")){
                            JSONObject json_kyc= jsonObject.getJSONObject("kyc");
                            kycAadhaarnumber = json_kyc.getString("aadhaarnumber");
                            kycPancard = json_kyc.getString("pancard");
                            kycAadhaarfilepath = json_kyc.getString("aadhaarfilepath");
                            kycAadhaarfile2path = json_kyc.getString("aadhaarfile2path");
                            kycPancardfilepath = json_kyc.getString("pancardfilepath");
                            kycProfilepicturepath = json_kyc.getString("profilepicturepath");
                            kycShoppicturepath=json_kyc.getString("shoppicturepath");
                            }
                    }
                    // "notices" must be present as an array; an empty array yields an empty list,
                    // and each item needs both "message" and "type".
                    JSONArray jsonArray = jsonObject.getJSONArray("notices");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjChid = jsonArray.getJSONObject(i);
                        NoticeBean noticeBean=new NoticeBean();
                        noticeBean.setMessage(jsonObjChid.getString("message"));
                        noticeBean.setType(jsonObjChid.getString("type"));
                        notices.add(noticeBean);
                    }
                    // Used when the server reports no last recharge: amount "0.0" and report time
                    // "null".
                    String providername = "";
                    String mn = "";
                    String amt = "0.0";
                    String lastReport = "null";
                    String lastrststus = "";
                    // "lastrecharge" must exist, since getString throws otherwise; only a JSON
                    // null keeps the defaults above.
                    if(!jsonObject.getString("lastrecharge").equals("null")) {
                        JSONObject lastRecharge = jsonObject.getJSONObject("lastrecharge");
                        providername = lastRecharge.getString("providername");
                        mn = lastRecharge.getString("mn");
                        amt = lastRecharge.getString("amt");
                        lastReport = lastRecharge.getString("timestamp");
                        lastrststus = lastRecharge.getString("status");
                    }
                    // Only when otpstatus is exactly "false" are the session stored and the
                    // listener called; any other value ends the SUCCESS branch with no callback.
                    if(otpStatus.equals("false")) {
                        appSession.setLoginSession(context, action, mobile, password, balance, lastLogin, lastActivity, email, showAd, addunitid, apiToken, "hi", firstName, lastName, outletName, enableMobile, enablePostpaid, enableDTH, enableDatacard, enableElectricity, enableGas, enableBroadband, enableInsurance, enableMoneytransfer,enableDTHConnection,enableBusBooking,enableLandline,enablewaterbill,dob,role,
                                providername, mn, amt, lastReport, lastrststus,allowaddbalance,allowreversebalance,allowrequestpayment,allowupdatepaymentrequests,showbackground,backgroundimagepath,enableClare,separatedmrbalance,dmrBalance,iconpath,enablemembers,aadhaarnumber,pancard,gstin,isaadharverified,ispancardverified,isgstinverified,aadhaarfilepath,pancardfilepath,validateaadhaarpan,"",showcustomernumberinelectricity
                        ,enabletranservedmr,distpackage,downpackage,retailpackage,allowcreatevendor,allowcreatedealer,allowcreatemdealer,allowcreatesdealer,enabledinstantpaydmr,enableekoimps,kycAadhaarnumber,kycPancard,kycAadhaarfilepath,kycAadhaarfile2path,kycPancardfilepath,kycProfilepicturepath,kycShoppicturepath,enablekyc,kycstatus,kycremark,enablem_plan,saletarget,totalsales,remainingtarget,totalsuccess,totalfailed,totalpending,totalrefund,pg_minamt,pg_maxamt,enablepg,enableaeps,enableaepssettlement,enableekosettlement,enablepgmain,enablepgdmr,razorpay_key,razorpay_key_dmr,enabableupinative,enablescantopay,showqrcode,pgupinativeminamt,pgupinativemaxamt,enableLoan,enableFastag,enableCabletv,enableClubsandassociation,enableCreditcard,enableEducationfees,enableHealthInsurance,enableHospitalpayment,enableHousingsociety,enableLifeInsurance,enableLpggas,enableMunicipalServices,enableMunicipalTaxes,enableMutualfund,enableSubcriptionfees,upinativeapi,payumerchantkey,payumerchantsalt);
                        // AppUtils.noticeList and AppSession receive the same list object.
                        AppUtils.noticeList =notices;
                        appSession.setNotices(notices);
                        // The raw reply text is stored as well, alongside the parsed values.
                        appSession.setLoginResponse(response);
                        // Called last, so by the time the listener runs the session and notices
                        // are already saved.
                        listener.onResult(status, message);
                    }
                }
                else if (status.equals("LOGINOTP")) {
                        balance = jsonObject.getString("balance");
                        dmrBalance = jsonObject.getString("dmrbalance");
                        lastLogin = jsonObject.getString("lastlogin");
                        lastActivity = jsonObject.getString("lastactivity");
                        email = jsonObject.getString("email");
                        showAd = jsonObject.getString("showad");
                        addunitid = jsonObject.getString("addunitid");
                        String enableMobile = jsonObject.getString("enablemobile");
                    String enableDTH = jsonObject.getString("enabledth");
                    String enableDatacard = jsonObject.getString("enabledatacard");
                    String enablePostpaid = jsonObject.getString("enablepostpaid");
                    String enableElectricity = jsonObject.getString("enableelectricity");
                    String enableGas = jsonObject.getString("enablegas");
                    String enableBroadband = jsonObject.getString("enablebroadband");
                    String enableInsurance = jsonObject.getString("enableinsurance");
                    String enableMoneytransfer = jsonObject.getString("enablemoneytransferimps");
                    String enableDTHConnection = jsonObject.getString("enabledthconnection");
                    String enableBusBooking = jsonObject.getString("enablebusbooking");
                    String enableLandline = jsonObject.getString("enablelandline");
                    String enablewaterbill = jsonObject.getString("enablewaterbill");
                    String enableLoan = jsonObject.getString("enableloan");
                    String enableFastag = jsonObject.getString("enablefastag");
                    String enableCabletv = jsonObject.getString("enablecabletv");
                    String enableClubsandassociation = jsonObject.getString("enableclubsandassociations");
                    String enableCreditcard = jsonObject.getString("enablecreditcard");
                    String enableEducationfees = jsonObject.getString("enableeducationfees");
                    String enableHealthInsurance = jsonObject.getString("enablehealthinsurance");
                    String enableHospitalpayment = jsonObject.getString("enablehospital");
                    String enableHousingsociety = jsonObject.getString("enablehousingsociety");
                    String enableLifeInsurance = jsonObject.getString("enablelifeinsurance");
                    String enableLpggas = jsonObject.getString("enablelpggas");
                    String enableMunicipalServices = jsonObject.getString("enablemunicipalservices");
                    String enableMunicipalTaxes = jsonObject.getString("enablemunicipaltaxes");
                    String enableMutualfund = jsonObject.getString("enablemutualfund");
                    String enableSubcriptionfees = jsonObject.getString("enablesubscriptionfees");
                        String firstName = jsonObject.getString("firstname");
                        String lastName = jsonObject.getString("lastname");
                        String outletName = jsonObject.getString("outletname");
                        String dob = jsonObject.getString("dob");
                        String role = jsonObject.getString("role");
                        String allowaddbalance = jsonObject.getString("allowaddbalance");
                        String allowreversebalance = jsonObject.getString("allowreversebalance");
                        String allowrequestpayment = jsonObject.getString("allowrequestpayment");
                        String allowupdatepaymentrequests = jsonObject.getString("allowupdatepaymentrequests");
                        // Decides below whether this OTP reply is saved at all.
                        otpStatus = jsonObject.getString("otpstatus");
                        showbackground = jsonObject.getString("showbackground");
                        backgroundimagepath = jsonObject.getString("backgroundimagepath");
                        String enableClare = jsonObject.getString("enableclareimps");
                        separatedmrbalance = jsonObject.getString("separatedmrbalance");
                        iconpath = jsonObject.getString("iconpath");
                        enablemembers = jsonObject.getString("enablemembers");
                        String aadhaarnumber = jsonObject.getString("aadhaarnumber");
                        String pancard = jsonObject.getString("pancard");
                        String gstin = jsonObject.getString("gstin");
                        String isaadharverified = jsonObject.getString("isaadharverified");
                        String ispancardverified = jsonObject.getString("ispancardverified");
                        String isgstinverified = jsonObject.getString("isgstinverified");
                        String aadhaarfilepath = jsonObject.getString("aadhaarfilepath");
                        String pancardfilepath = jsonObject.getString("pancardfilepath");
                        String validateaadhaarpan = jsonObject.getString("validateaadharandpan");
                        String showcustomernumberinelectricity = jsonObject.getString("showcustomermobileinelectricity");
                        String enabletranservedmr = jsonObject.getString("enabletranservedmr");
                        String distpackage = jsonObject.getString("downlinemasterdistpackage");
                        String downpackage = jsonObject.getString("downlinedistributorpackage");
                        String retailpackage = jsonObject.getString("downlineretailerpackage");
                        String enableekoimps = jsonObject.getString("enableekoimps");
                        String allowcreatevendor = jsonObject.getString("allowcreatevendor");
                        String allowcreatedealer = jsonObject.getString("allowcreatedealer");
                        String allowcreatemdealer = jsonObject.getString("allowcreatemdealer");
                        String allowcreatesdealer = jsonObject.getString("allowcreatesdealer");
                    String saletarget=jsonObject.getString("saletarget");
                    String totalsales=jsonObject.getString("totalsales");
                    String remainingtarget=jsonObject.getString("remainingtarget");
                    String totalsuccess=jsonObject.getString("totalsuccess");
                    String totalfailed=jsonObject.getString("totalfailed");
                    String totalpending=jsonObject.getString("totalpending");
                    String totalrefund=jsonObject.getString("totalrefund");
                        String enabledinstantpaydmr = jsonObject.getString("enableinstantpaydmr");
                        String enablem_plan=jsonObject.getString("enablemplan");
                    String enablepg=jsonObject.getString("enablepg");
                    String pg_minamt=jsonObject.getString("pgminamt");
                    String pg_maxamt=jsonObject.getString("pgmaxamt");
                    String enablepgmain=jsonObject.getString("enablepgmain");
                    String enablepgdmr=jsonObject.getString("enablepgdmr");
                    String razorpay_key=jsonObject.getString("razorpay_key");
                    String razorpay_key_dmr=jsonObject.getString("razorpay_key_dmr");
                    String enableaeps=jsonObject.getString("enableaeps");
                    String enableaepssettlement=jsonObject.getString("enableaepssettlement");
                    String enableekosettlement=jsonObject.getString("enableekosettlement");
                    String enabableupinative=jsonObject.getString("enableupinative");
                    String upinativeapi=jsonObject.getString("upinativeapi");
                    String enablescantopay=jsonObject.getString("enablescantopay");
                    String showqrcode=jsonObject.getString("showqrcode");
                    String pgupinativeminamt=jsonObject.getString("pgupinativeminamt");
                    String pgupinativemaxamt=jsonObject.getString("pgupinativemaxamt");
                    String payumerchantkey=jsonObject.getString("payumerchantkey");
                    String payumerchantsalt=jsonObject.getString("payumerchantsalt");

                        // Empty unless the reply carries a non-null "kyc" object, read the same
                        // way as in the SUCCESS branch.
                        String kycAadhaarnumber = "";
                        String kycPancard = "";
                        String kycAadhaarfilepath = "";
                        String kycAadhaarfile2path = "";
                        String kycPancardfilepath = "";
                        String kycProfilepicturepath = "";
                        String kycShoppicturepath = "";
                        String enablekyc = jsonObject.getString("enablekyc");
                        String kycstatus = jsonObject.getString("kycstatus");
                        String kycremark = jsonObject.getString("kycremark");
                        if (jsonObject.has("kyc")) {
                            if (!jsonObject.getString("kyc").equals("null")) {
                                JSONObject json_kyc = jsonObject.getJSONObject("kyc");
                                kycAadhaarnumber = json_kyc.getString("aadhaarnumber");
                                kycPancard = json_kyc.getString("pancard");
                                kycAadhaarfilepath = json_kyc.getString("aadhaarfilepath");
                                kycAadhaarfile2path = json_kyc.getString("aadhaarfile2path");
                                kycPancardfilepath = json_kyc.getString("pancardfilepath");
                                kycProfilepicturepath = json_kyc.getString("profilepicturepath");
                                kycShoppicturepath = json_kyc.getString("shoppicturepath");
                            }
                        }
                        // The notices array is required here too; a missing key throws before any
                        // session write.
                        JSONArray jsonArray = jsonObject.getJSONArray("notices");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjChid = jsonArray.getJSONObject(i);
                            NoticeBean noticeBean = new NoticeBean();
                            noticeBean.setMessage(jsonObjChid.getString("message"));
                            noticeBean.setType(jsonObjChid.getString("type"));
                            notices.add(noticeBean);
                        }
                        String providername = "";
                        String mn = "";
                        String amt = "0.0";
                        String lastReport = "null";
                        String lastrststus = "";
                        // A JSON null for "lastrecharge" keeps the defaults above; a missing key
                        // throws.
                        if (!jsonObject.getString("lastrecharge").equals("null")) {
                            JSONObject lastRecharge = jsonObject.getJSONObject("lastrecharge");
                            providername = lastRecharge.getString("providername");
                            mn = lastRecharge.getString("mn");
                            amt = lastRecharge.getString("amt");
                            lastReport = lastRecharge.getString("timestamp");
                            lastrststus = lastRecharge.getString("status");
                        }
                    // Only the exact text "true" saves the profile and calls the listener; any
                    // other otpstatus leaves the session untouched and sends no callback.
                    if (otpStatus.equals("true")) {
                        // saved as logged out until the OTP is confirmed
                        appSession.setLoginSession(context, "logout", mobile, password, balance, lastLogin, lastActivity, email, showAd, addunitid, "0", "hi", firstName, lastName, outletName, enableMobile, enablePostpaid, enableDTH, enableDatacard, enableElectricity, enableGas, enableBroadband, enableInsurance, enableMoneytransfer,enableDTHConnection,enableBusBooking,enableLandline,enablewaterbill,dob,role,
                                providername, mn, amt, lastReport, lastrststus,  allowaddbalance,  allowreversebalance,  allowrequestpayment,  allowupdatepaymentrequests, showbackground, backgroundimagepath,enableClare,separatedmrbalance,dmrBalance,iconpath,enablemembers,aadhaarnumber,pancard,gstin,isaadharverified,ispancardverified,isgstinverified,aadhaarfilepath,pancardfilepath,validateaadhaarpan,"",showcustomernumberinelectricity
                                ,enabletranservedmr,distpackage,downpackage,retailpackage,allowcreatevendor,allowcreatedealer,allowcreatemdealer,allowcreatesdealer,enabledinstantpaydmr,enableekoimps,kycAadhaarnumber,kycPancard,kycAadhaarfilepath,kycAadhaarfile2path,kycPancardfilepath,kycProfilepicturepath,kycShoppicturepath,enablekyc,kycstatus,kycremark,enablem_plan,saletarget,totalsales,remainingtarget,totalsuccess,totalfailed,totalpending,totalrefund,pg_minamt,pg_maxamt,enablepg,enableaeps,enableaepssettlement,enableekosettlement,enablepgmain,enablepgdmr,razorpay_key,razorpay_key_dmr,enabableupinative,enablescantopay,showqrcode,pgupinativeminamt,pgupinativemaxamt,enableLoan,enableFastag,enableCabletv,enableClubsandassociation,enableCreditcard,enableEducationfees,enableHealthInsurance,enableHospitalpayment,enableHousingsociety,enableLifeInsurance,enableLpggas,enableMunicipalServices,enableMunicipalTaxes,enableMutualfund,enableSubcriptionfees,upinativeapi,payumerchantkey,payumerchantsalt);
                        // Notices are stored even though the session is saved as logged out.
                        AppUtils.noticeList = notices;
                        appSession.setNotices(notices);
                        appSession.setLoginResponse(response);
                        listener.onResult(status, message);
                    }
                }
                else if (status.equals("FAILED")) {
                        listener.onResult(status, message);
                }
                else {
                        listener.onResult("ERROR", message);
                      }
            }
            } catch (Exception e) {
                // Reached on parse errors or missing keys; a session write that finished before
                // the throw stays in place.
                listener.onResult("ERROR", "Something wrong happening!!!");
                // Records the exception text with requestInfo, not the raw reply.
                FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo+" "+e.toString()));
                if(AppConfig.DEBUG) {
                    Log.e(TAG, e.toString());
                }
            }
        // The full reply is logged after every branch, including the catch block.
        if(AppConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
    /**
     * Must run before the reply arrives, since onResponse reads listener, mobile, password and
     * action from the fields set here.
     */
    public void sendRequest(ResponseListener loginListener, String mobileNumber, String password, boolean loginActivity, String url, Map<String, String> params) {
        // The caller's own map gains this entry, so a map that rejects put would throw here.
        params.put(AppConfig.DEFAULT_PARAM_KEY, AppConfig.DEFAULT_PARAM_VALUE);
        requestInfo=params.keySet().toString();
        listener = loginListener;
        mobile=mobileNumber;
        this.password=password;
        isLogin=loginActivity;
        // true gives action "login" and false gives "logout".
        if(loginActivity){
            action="login";
        }
        else {
            action="logout";
        }
        FormRequest req = new FormRequest(url, params, this,this);
        if(AppConfig.DEBUG) {
            Log.e(TAG, url + params.toString());
        }
        // Set after the default parameter is added, so the key list includes
        // AppConfig.DEFAULT_PARAM_KEY.
        requestInfo=url + params.keySet().toString();
        // Five-minute timeout with one retry; with multiplier 1.0 the retry timeout grows to
        // 600000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(req);
    }
}
