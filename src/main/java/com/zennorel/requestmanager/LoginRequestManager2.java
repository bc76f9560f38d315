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

public class LoginRequestManager2 implements Response.Listener<String>,Response.ErrorListener{
    public ResponseListener listener;
    public Context context;
    public String action="logout";
    public boolean isLogin=false;
    public static LoginRequestManager2 instance;
    public List<NoticeBean> notices;
    public static AppSession appSession;
    public String mobile, password;
    public String requestInfo="blank";
    public RequestQueue requestQueue;
    public static final String TAG = "z";
    public LoginRequestManager2(Context context) {
        this.context=context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }
    public static LoginRequestManager2 getInstance(Context context) {
        if (instance==null){
            instance=new LoginRequestManager2(context);
            appSession=new AppSession(context);
        }
        return instance;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        try{
            if (error.networkResponse !=null){
                if (error.networkResponse.data!=null){
                    int errorStatusCode=error.networkResponse.statusCode;
                    if (errorStatusCode == 404) {
                        listener.onResult("ERROR", AppConfig.ERROR_NOT_FOUND);
                    } else if (errorStatusCode == 500) {
                        listener.onResult("ERROR", AppConfig.ERROR_SERVER);
                    }
                    else if (errorStatusCode == 503) {
                        listener.onResult("ERROR", AppConfig.ERROR_SERVICE_UNAVAILABLE);
                    }
                    else if (errorStatusCode == 504) {
                        listener.onResult("ERROR", AppConfig.ERROR_TIMEOUT);
                    } else {
                        listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
                    }
                    if(AppConfig.DEBUG) {
                        Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);

        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo+" "+error.toString()));
    }
    @Override
    public void onResponse(String response) {
        try {
            notices=new ArrayList<>();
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

            JSONObject jsonObject= new JSONObject(response);
            if(response.equals("null")||response.equals("")||response.equals("[]")) {
                listener.onResult("ELSE","Server not Responding!");
            }
            else {
                status = jsonObject.h("statuscode");
                message = jsonObject.h("status");
                if (status.equals("SUCCESS")) {
                    balance = jsonObject.h("balance");
                    dmrBalance = jsonObject.h("dmrbalance");
                    lastLogin = jsonObject.h("lastlogin");
                    lastActivity = jsonObject.h("lastactivity");
                    email = jsonObject.h("email");
                    showAd = jsonObject.h("showad");
                    addunitid = jsonObject.h("addunitid");
                    String enableMobile = jsonObject.h("enablemobile");
                    String enableDTH = jsonObject.h("enabledth");
                    String enableDatacard = jsonObject.h("enabledatacard");
                    String enablePostpaid = jsonObject.h("enablepostpaid");
                    String enableElectricity = jsonObject.h("enableelectricity");
                    String enableGas = jsonObject.h("enablegas");
                    String enableBroadband = jsonObject.h("enablebroadband");
                    String enableInsurance = jsonObject.h("enableinsurance");
                    String enableMoneytransfer = jsonObject.h("enablemoneytransferimps");
                    String enableDTHConnection = jsonObject.h("enabledthconnection");
                    String enableBusBooking = jsonObject.h("enablebusbooking");
                    String enableLandline = jsonObject.h("enablelandline");
                    String enablewaterbill = jsonObject.h("enablewaterbill");
                    String enableLoan = jsonObject.h("enableloan");
                    String enableFastag = jsonObject.h("enablefastag");
                    String enableCabletv = jsonObject.h("enablecabletv");
                    String enableClubsandassociation = jsonObject.h("enableclubsandassociations");
                    String enableCreditcard = jsonObject.h("enablecreditcard");
                    String enableEducationfees = jsonObject.h("enableeducationfees");
                    String enableHealthInsurance = jsonObject.h("enablehealthinsurance");
                    String enableHospitalpayment = jsonObject.h("enablehospital");
                    String enableHousingsociety = jsonObject.h("enablehousingsociety");
                    String enableLifeInsurance = jsonObject.h("enablelifeinsurance");
                    String enableLpggas = jsonObject.h("enablelpggas");
                    String enableMunicipalServices = jsonObject.h("enablemunicipalservices");
                    String enableMunicipalTaxes = jsonObject.h("enablemunicipaltaxes");
                    String enableMutualfund = jsonObject.h("enablemutualfund");
                    String enableSubcriptionfees = jsonObject.h("enablesubscriptionfees");
                    String firstName = jsonObject.h("firstname");
                    String lastName = jsonObject.h("lastname");
                    String outletName = jsonObject.h("outletname");
                     String dob = jsonObject.h("dob");
                     String role = jsonObject.h("role");
                     String allowaddbalance = jsonObject.h("allowaddbalance");
                     String allowreversebalance = jsonObject.h("allowreversebalance");
                     String allowrequestpayment = jsonObject.h("allowrequestpayment");
                     String allowupdatepaymentrequests = jsonObject.h("allowupdatepaymentrequests");
                     otpStatus = jsonObject.h("otpstatus");
                    apiToken =jsonObject.h("apiToken");
                    showbackground =jsonObject.h("showbackground");
                    backgroundimagepath =jsonObject.h("backgroundimagepath");
                    String enableClare =jsonObject.h("enableclareimps");
                    separatedmrbalance =jsonObject.h("separatedmrbalance");
                    iconpath =jsonObject.h("iconpath");
                    enablemembers =jsonObject.h("enablemembers");
                    String aadhaarnumber = jsonObject.h("aadhaarnumber");
                    String pancard = jsonObject.h("pancard");
                    String gstin = jsonObject.h("gstin");
                    String isaadharverified = jsonObject.h("isaadharverified");
                    String ispancardverified = jsonObject.h("ispancardverified");
                    String isgstinverified = jsonObject.h("isgstinverified");
                    String aadhaarfilepath = jsonObject.h("aadhaarfilepath");
                    String pancardfilepath = jsonObject.h("pancardfilepath");
                    String validateaadhaarpan =jsonObject.h("validateaadharandpan");
                    String showcustomernumberinelectricity =jsonObject.h("showcustomermobileinelectricity");
                    String enabletranservedmr =jsonObject.h("enabletranservedmr");
                    String distpackage=jsonObject.h("downlinemasterdistpackage");
                    String downpackage=jsonObject.h("downlinedistributorpackage");
                    String retailpackage=jsonObject.h("downlineretailerpackage");
                    String enableekoimps=jsonObject.h("enableekoimps");
                    String allowcreatevendor=jsonObject.h("allowcreatevendor");
                    String allowcreatedealer=jsonObject.h("allowcreatedealer");
                    String allowcreatemdealer=jsonObject.h("allowcreatemdealer");
                    String allowcreatesdealer=jsonObject.h("allowcreatesdealer");
                    String enabledinstantpaydmr=jsonObject.h("enableinstantpaydmr");
                    String aadhaarnumber1 = "",pancard1 = "",aadhaarfilepath1 = "",aadhaarfile2path1 = "",pancardfilepath1 = "",profilepicturepath1 = "",shoppictpicturepath1 = "";
                    String enablekyc=jsonObject.h("enablekyc");
                    String kycstatus=jsonObject.h("kycstatus");
                    String kycremark=jsonObject.h("kycremark");
                    String saletarget=jsonObject.h("saletarget");
                    String totalsales=jsonObject.h("totalsales");
                    String remainingtarget=jsonObject.h("remainingtarget");
                    String totalsuccess=jsonObject.h("totalsuccess");
                    String totalfailed=jsonObject.h("totalfailed");
                    String totalpending=jsonObject.h("totalpending");
                    String totalrefund=jsonObject.h("totalrefund");
                    String enablem_plan=jsonObject.h("enablemplan");
                    String pg_minamt=jsonObject.h("pgminamt");
                    String pg_maxamt=jsonObject.h("pgmaxamt");
                    String enablepg=jsonObject.h("enablepg");
                    String enableaeps=jsonObject.h("enableaeps");
                    String enableaepssettlement=jsonObject.h("enableaepssettlement");
                    String enableekosettlement=jsonObject.h("enableekosettlement");
                    String enablepgmain=jsonObject.h("enablepgmain");
                    String enablepgdmr=jsonObject.h("enablepgdmr");
                    String razorpay_key=jsonObject.h("razorpay_key");
                    String razorpay_key_dmr=jsonObject.h("razorpay_key_dmr");
                    String enabableupinative=jsonObject.h("enableupinative");
                    String upinativeapi=jsonObject.h("upinativeapi");
                    String enablescantopay=jsonObject.h("enablescantopay");
                    String showqrcode=jsonObject.h("showqrcode");
                    String pgupinativeminamt=jsonObject.h("pgupinativeminamt");
                    String pgupinativemaxamt=jsonObject.h("pgupinativemaxamt");
                    String payumerchantkey=jsonObject.h("payumerchantkey");
                    String payumerchantsalt=jsonObject.h("payumerchantsalt");
                    if(jsonObject.i("kyc")){
                            if(!jsonObject.h("kyc").equals("null")){
                            JSONObject json_kyc= jsonObject.f("kyc");
                            aadhaarnumber1 = json_kyc.h("aadhaarnumber");
                            pancard1 = json_kyc.h("pancard");
                            aadhaarfilepath1 = json_kyc.h("aadhaarfilepath");
                            aadhaarfile2path1 = json_kyc.h("aadhaarfile2path");
                            pancardfilepath1 = json_kyc.h("pancardfilepath");
                            profilepicturepath1 = json_kyc.h("profilepicturepath");
                            shoppictpicturepath1=json_kyc.h("shoppicturepath");
                            }
                    }
                    JSONArray jsonArray = jsonObject.e("notices");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjChid = jsonArray.d(i);
                        NoticeBean noticeBean=new NoticeBean();
                        noticeBean.setMessage(jsonObjChid.h("message"));
                        noticeBean.setType(jsonObjChid.h("type"));
                        notices.add(noticeBean);
                    }
                    String providername = "";
                    String mn = "";
                    String amt = "0.0";
                    String lastReport = "null";
                    String lastrststus = "";
                    if(!jsonObject.h("lastrecharge").equals("null")) {
                        JSONObject jsonlastfeed = jsonObject.f("lastrecharge");
                        providername = jsonlastfeed.h("providername");
                        mn = jsonlastfeed.h("mn");
                        amt = jsonlastfeed.h("amt");
                        lastReport = jsonlastfeed.h("timestamp");
                        lastrststus = jsonlastfeed.h("status");
                    }
                    if(otpStatus.equals("false")) {
                        appSession.setLoginSession(context, action, mobile, password, balance, lastLogin, lastActivity, email, showAd, addunitid, apiToken, "hi", firstName, lastName, outletName, enableMobile, enablePostpaid, enableDTH, enableDatacard, enableElectricity, enableGas, enableBroadband, enableInsurance, enableMoneytransfer,enableDTHConnection,enableBusBooking,enableLandline,enablewaterbill,dob,role,
                                providername, mn, amt, lastReport, lastrststus,allowaddbalance,allowreversebalance,allowrequestpayment,allowupdatepaymentrequests,showbackground,backgroundimagepath,enableClare,separatedmrbalance,dmrBalance,iconpath,enablemembers,aadhaarnumber,pancard,gstin,isaadharverified,ispancardverified,isgstinverified,aadhaarfilepath,pancardfilepath,validateaadhaarpan,"",showcustomernumberinelectricity
                        ,enabletranservedmr,distpackage,downpackage,retailpackage,allowcreatevendor,allowcreatedealer,allowcreatemdealer,allowcreatesdealer,enabledinstantpaydmr,enableekoimps,aadhaarnumber1,pancard1,aadhaarfilepath1,aadhaarfile2path1,pancardfilepath1,profilepicturepath1,shoppictpicturepath1,enablekyc,kycstatus,kycremark,enablem_plan,saletarget,totalsales,remainingtarget,totalsuccess,totalfailed,totalpending,totalrefund,pg_minamt,pg_maxamt,enablepg,enableaeps,enableaepssettlement,enableekosettlement,enablepgmain,enablepgdmr,razorpay_key,razorpay_key_dmr,enabableupinative,enablescantopay,showqrcode,pgupinativeminamt,pgupinativemaxamt,enableLoan,enableFastag,enableCabletv,enableClubsandassociation,enableCreditcard,enableEducationfees,enableHealthInsurance,enableHospitalpayment,enableHousingsociety,enableLifeInsurance,enableLpggas,enableMunicipalServices,enableMunicipalTaxes,enableMutualfund,enableSubcriptionfees,upinativeapi,payumerchantkey,payumerchantsalt);
                        AppUtils.noticeList =notices;
                        appSession.setNotices(notices);
                        appSession.setLoginResponse(response);
                        listener.onResult(status, message);
                    }
                }
                else if (status.equals("LOGINOTP")) {
                        balance = jsonObject.h("balance");
                        dmrBalance = jsonObject.h("dmrbalance");
                        lastLogin = jsonObject.h("lastlogin");
                        lastActivity = jsonObject.h("lastactivity");
                        email = jsonObject.h("email");
                        showAd = jsonObject.h("showad");
                        addunitid = jsonObject.h("addunitid");
                        String enableMobile = jsonObject.h("enablemobile");
                    String enableDTH = jsonObject.h("enabledth");
                    String enableDatacard = jsonObject.h("enabledatacard");
                    String enablePostpaid = jsonObject.h("enablepostpaid");
                    String enableElectricity = jsonObject.h("enableelectricity");
                    String enableGas = jsonObject.h("enablegas");
                    String enableBroadband = jsonObject.h("enablebroadband");
                    String enableInsurance = jsonObject.h("enableinsurance");
                    String enableMoneytransfer = jsonObject.h("enablemoneytransferimps");
                    String enableDTHConnection = jsonObject.h("enabledthconnection");
                    String enableBusBooking = jsonObject.h("enablebusbooking");
                    String enableLandline = jsonObject.h("enablelandline");
                    String enablewaterbill = jsonObject.h("enablewaterbill");
                    String enableLoan = jsonObject.h("enableloan");
                    String enableFastag = jsonObject.h("enablefastag");
                    String enableCabletv = jsonObject.h("enablecabletv");
                    String enableClubsandassociation = jsonObject.h("enableclubsandassociations");
                    String enableCreditcard = jsonObject.h("enablecreditcard");
                    String enableEducationfees = jsonObject.h("enableeducationfees");
                    String enableHealthInsurance = jsonObject.h("enablehealthinsurance");
                    String enableHospitalpayment = jsonObject.h("enablehospital");
                    String enableHousingsociety = jsonObject.h("enablehousingsociety");
                    String enableLifeInsurance = jsonObject.h("enablelifeinsurance");
                    String enableLpggas = jsonObject.h("enablelpggas");
                    String enableMunicipalServices = jsonObject.h("enablemunicipalservices");
                    String enableMunicipalTaxes = jsonObject.h("enablemunicipaltaxes");
                    String enableMutualfund = jsonObject.h("enablemutualfund");
                    String enableSubcriptionfees = jsonObject.h("enablesubscriptionfees");
                        String firstName = jsonObject.h("firstname");
                        String lastName = jsonObject.h("lastname");
                        String outletName = jsonObject.h("outletname");
                        String dob = jsonObject.h("dob");
                        String role = jsonObject.h("role");
                        String allowaddbalance = jsonObject.h("allowaddbalance");
                        String allowreversebalance = jsonObject.h("allowreversebalance");
                        String allowrequestpayment = jsonObject.h("allowrequestpayment");
                        String allowupdatepaymentrequests = jsonObject.h("allowupdatepaymentrequests");
                        otpStatus = jsonObject.h("otpstatus");
                        showbackground = jsonObject.h("showbackground");
                        backgroundimagepath = jsonObject.h("backgroundimagepath");
                        String enableClare = jsonObject.h("enableclareimps");
                        separatedmrbalance = jsonObject.h("separatedmrbalance");
                        iconpath = jsonObject.h("iconpath");
                        enablemembers = jsonObject.h("enablemembers");
                        String aadhaarnumber = jsonObject.h("aadhaarnumber");
                        String pancard = jsonObject.h("pancard");
                        String gstin = jsonObject.h("gstin");
                        String isaadharverified = jsonObject.h("isaadharverified");
                        String ispancardverified = jsonObject.h("ispancardverified");
                        String isgstinverified = jsonObject.h("isgstinverified");
                        String aadhaarfilepath = jsonObject.h("aadhaarfilepath");
                        String pancardfilepath = jsonObject.h("pancardfilepath");
                        String validateaadhaarpan = jsonObject.h("validateaadharandpan");
                        String showcustomernumberinelectricity = jsonObject.h("showcustomermobileinelectricity");
                        String enabletranservedmr = jsonObject.h("enabletranservedmr");
                        String distpackage = jsonObject.h("downlinemasterdistpackage");
                        String downpackage = jsonObject.h("downlinedistributorpackage");
                        String retailpackage = jsonObject.h("downlineretailerpackage");
                        String enableekoimps = jsonObject.h("enableekoimps");
                        String allowcreatevendor = jsonObject.h("allowcreatevendor");
                        String allowcreatedealer = jsonObject.h("allowcreatedealer");
                        String allowcreatemdealer = jsonObject.h("allowcreatemdealer");
                        String allowcreatesdealer = jsonObject.h("allowcreatesdealer");
                    String saletarget=jsonObject.h("saletarget");
                    String totalsales=jsonObject.h("totalsales");
                    String remainingtarget=jsonObject.h("remainingtarget");
                    String totalsuccess=jsonObject.h("totalsuccess");
                    String totalfailed=jsonObject.h("totalfailed");
                    String totalpending=jsonObject.h("totalpending");
                    String totalrefund=jsonObject.h("totalrefund");
                        String enabledinstantpaydmr = jsonObject.h("enableinstantpaydmr");
                        String enablem_plan=jsonObject.h("enablemplan");
                    String enablepg=jsonObject.h("enablepg");
                    String pg_minamt=jsonObject.h("pgminamt");
                    String pg_maxamt=jsonObject.h("pgmaxamt");
                    String enablepgmain=jsonObject.h("enablepgmain");
                    String enablepgdmr=jsonObject.h("enablepgdmr");
                    String razorpay_key=jsonObject.h("razorpay_key");
                    String razorpay_key_dmr=jsonObject.h("razorpay_key_dmr");
                    String enableaeps=jsonObject.h("enableaeps");
                    String enableaepssettlement=jsonObject.h("enableaepssettlement");
                    String enableekosettlement=jsonObject.h("enableekosettlement");
                    String enabableupinative=jsonObject.h("enableupinative");
                    String upinativeapi=jsonObject.h("upinativeapi");
                    String enablescantopay=jsonObject.h("enablescantopay");
                    String showqrcode=jsonObject.h("showqrcode");
                    String pgupinativeminamt=jsonObject.h("pgupinativeminamt");
                    String pgupinativemaxamt=jsonObject.h("pgupinativemaxamt");
                    String payumerchantkey=jsonObject.h("payumerchantkey");
                    String payumerchantsalt=jsonObject.h("payumerchantsalt");

                        String aadhaarnumber1 = "";
                        String pancard1 = "";
                        String aadhaarfilepath1 = "";
                        String aadhaarfile2path1 = "";
                        String pancardfilepath1 = "";
                        String profilepicturepath1 = "";
                        String shoppictpicturepath1 = "";
                        String enablekyc = jsonObject.h("enablekyc");
                        String kycstatus = jsonObject.h("kycstatus");
                        String kycremark = jsonObject.h("kycremark");
                        if (jsonObject.i("kyc")) {
                            if (!jsonObject.h("kyc").equals("null")) {
                                JSONObject json_kyc = jsonObject.f("kyc");
                                aadhaarnumber1 = json_kyc.h("aadhaarnumber");
                                pancard1 = json_kyc.h("pancard");
                                aadhaarfilepath1 = json_kyc.h("aadhaarfilepath");
                                aadhaarfile2path1 = json_kyc.h("aadhaarfile2path");
                                pancardfilepath1 = json_kyc.h("pancardfilepath");
                                profilepicturepath1 = json_kyc.h("profilepicturepath");
                                shoppictpicturepath1 = json_kyc.h("shoppicturepath");
                            }
                        }
                        JSONArray jsonArray = jsonObject.e("notices");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjChid = jsonArray.d(i);
                            NoticeBean noticeBean = new NoticeBean();
                            noticeBean.setMessage(jsonObjChid.h("message"));
                            noticeBean.setType(jsonObjChid.h("type"));
                            notices.add(noticeBean);
                        }
                        String providername = "";
                        String mn = "";
                        String amt = "0.0";
                        String lastReport = "null";
                        String lastrststus = "";
                        if (!jsonObject.h("lastrecharge").equals("null")) {
                            JSONObject jsonlastfeed = jsonObject.f("lastrecharge");
                            providername = jsonlastfeed.h("providername");
                            mn = jsonlastfeed.h("mn");
                            amt = jsonlastfeed.h("amt");
                            lastReport = jsonlastfeed.h("timestamp");
                            lastrststus = jsonlastfeed.h("status");
                        }
                    if (otpStatus.equals("true")) {
                        // saved as logged out until the OTP is confirmed
                        appSession.setLoginSession(context, "logout", mobile, password, balance, lastLogin, lastActivity, email, showAd, addunitid, "0", "hi", firstName, lastName, outletName, enableMobile, enablePostpaid, enableDTH, enableDatacard, enableElectricity, enableGas, enableBroadband, enableInsurance, enableMoneytransfer,enableDTHConnection,enableBusBooking,enableLandline,enablewaterbill,dob,role,
                                providername, mn, amt, lastReport, lastrststus,  allowaddbalance,  allowreversebalance,  allowrequestpayment,  allowupdatepaymentrequests, showbackground, backgroundimagepath,enableClare,separatedmrbalance,dmrBalance,iconpath,enablemembers,aadhaarnumber,pancard,gstin,isaadharverified,ispancardverified,isgstinverified,aadhaarfilepath,pancardfilepath,validateaadhaarpan,"",showcustomernumberinelectricity
                                ,enabletranservedmr,distpackage,downpackage,retailpackage,allowcreatevendor,allowcreatedealer,allowcreatemdealer,allowcreatesdealer,enabledinstantpaydmr,enableekoimps,aadhaarnumber1,pancard1,aadhaarfilepath1,aadhaarfile2path1,pancardfilepath1,profilepicturepath1,shoppictpicturepath1,enablekyc,kycstatus,kycremark,enablem_plan,saletarget,totalsales,remainingtarget,totalsuccess,totalfailed,totalpending,totalrefund,pg_minamt,pg_maxamt,enablepg,enableaeps,enableaepssettlement,enableekosettlement,enablepgmain,enablepgdmr,razorpay_key,razorpay_key_dmr,enabableupinative,enablescantopay,showqrcode,pgupinativeminamt,pgupinativemaxamt,enableLoan,enableFastag,enableCabletv,enableClubsandassociation,enableCreditcard,enableEducationfees,enableHealthInsurance,enableHospitalpayment,enableHousingsociety,enableLifeInsurance,enableLpggas,enableMunicipalServices,enableMunicipalTaxes,enableMutualfund,enableSubcriptionfees,upinativeapi,payumerchantkey,payumerchantsalt);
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
                listener.onResult("ERROR", "Something wrong happening!!!");
                FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo+" "+e.toString()));
                if(AppConfig.DEBUG) {
                    Log.e(TAG, e.toString());
                }
            }
        if(AppConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
    public void sendRequest(ResponseListener loginListener, String mobileNumber, String password, boolean loginActivity, String url, Map<String, String> params) {
        params.put(AppConfig.DEFAULT_PARAM_KEY, AppConfig.DEFAULT_PARAM_VALUE);
        requestInfo=params.keySet().toString();
        listener = loginListener;
        mobile=mobileNumber;
        this.password=password;
        isLogin=loginActivity;
        if(loginActivity){
            action="login";
        }
        else {
            action="logout";
        }
        FormRequest jsonRequest = new FormRequest(url, params, this,this);
        if(AppConfig.DEBUG) {
            Log.e(TAG, url.toString() + params.toString());
        }
        requestInfo=url.toString() + params.keySet().toString();
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(jsonRequest);
    }
}
