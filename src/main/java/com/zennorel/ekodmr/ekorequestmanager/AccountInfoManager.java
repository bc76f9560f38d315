/*
 * Sends a form request through the shared Volley queue and turns the JSON reply into a result code
 * and text for one ResponseListener. sendRequest stores the listener and queues a FormRequest with
 * this object as both success and error callback, and Volley later calls onResponse or
 * onErrorResponse, which end by calling listener.onResult. On the account-details reply it builds
 * AccountLimit objects, publishes them in AppUtils.accountLimits, saves the customer fields in
 * AppSession, and reports whether any limit is on pipe "9".
 */
package com.zennorel.ekodmr.ekorequestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.ekodmr.ekomodel.AccountLimit;
import com.zennorel.listener.ResponseListener;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountInfoManager implements Response.Listener<String>, Response.ErrorListener {


    public static final String TAG = AccountInfoManager.class.getSimpleName();
    public Context context;
    public RequestQueue requestQueue;
    /**
     * Single shared instance whose listener is replaced by every sendRequest, so only the latest
     * caller receives the next result.
     */
    public static AccountInfoManager instance;
    public ResponseListener listener;

    /**
     * Static and assigned only in getInstance, from the first caller's context; onResponse writes
     * account data to it, so get the manager through getInstance.
     */
    public static AppSession appSession;

    public AccountInfoManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static AccountInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountInfoManager(context);
            appSession = new AppSession(context);
        }
        return instance;
    }

    /**
     * Rebuilt at the start of each reply. If parsing stops partway, it keeps the limits read so
     * far, while AppUtils.accountLimits keeps its previous list.
     */
    public List<AccountLimit> limits;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every Volley failure, a timeout included, gives ERROR with the same fixed text; the
        // error itself is only logged in debug builds.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.DEBUG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            limits = new ArrayList<>();
            JSONObject objectResponse = new JSONObject(response);
            if(response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            }else{
                String status = objectResponse.getString("status");
                String message = objectResponse.getString("message");
                String response_type_id = objectResponse.getString("response_type_id");
                String response_status_id = objectResponse.getString("response_status_id");

                // Status 463 with type -1 and status id 1 passes the server's status and message
                // straight through.
                if(status.equals("463") && response_type_id.equals("-1") && response_status_id.equals("1")){
                    listener.onResult(status, message);

                }else if(status.equals("0") && response_type_id.equals("33") && response_status_id.equals("0")){
                    String is_daily__active = "false";
                    // data is read as text and parsed again; org.json's getString returns the
                    // value's text, so a nested object and a JSON-encoded string both work.
                    JSONObject objectData = new JSONObject(objectResponse.getString("data"));

                    JSONArray newLimit = objectData.getJSONArray("limit");
                    for (int i = 0; i < newLimit.length(); i++) {

                        JSONObject object = newLimit.getJSONObject(i);
                        AccountLimit limit = new AccountLimit();
                        limit.setIsRegistered(object.getString("is_registered"));
                        limit.setRemaining(object.getString("remaining"));
                        limit.setStatus(object.getString("status"));
                        limit.setPriority(object.getString("priority"));
                        limit.setName(object.getString("name"));
                        limit.setUsed(object.getString("used"));
                        limit.setPipe(object.getString("pipe"));
                        // any limit on pipe "9" turns the flag on
                        if (object.getString("pipe").equals("9")){
                            is_daily__active = "true";
                        }
                        limits.add(limit);
                    }
                    // Set only after the whole array is read.
                    AppUtils.accountLimits = limits;

                    String balance = objectData.getString("balance");
                    String customer_name = objectData.getString("name");
                    String state = objectData.getString("state");
                    String customer_id_type = objectData.getString("customer_id_type");
                    String customer_id = objectData.getString("customer_id");
                    String state_desc = objectData.getString("state_desc");
                    String currency = objectData.getString("currency");
                    String mobile = objectData.getString("mobile");

                    // Saved before the listener is called, so the listener can read the account
                    // from AppSession at once.
                    appSession.setCustomerId(customer_id);
                    appSession.saveAccountDetails(balance, customer_name, state, customer_id_type, customer_id, state_desc, currency, mobile);
                    // The text here is "true" or "false", not a message: limits on pipes "1" and
                    // "9" give ("00", "true"), and an empty limit array gives ("00", "false").
                    listener.onResult("00", is_daily__active);

                }else if(status.equals("0") && response_type_id.equals("37")){
                    JSONObject objectData = new JSONObject(objectResponse.getString("data"));
                    String customer_name = objectData.getString("name");
                    listener.onResult("01", customer_name);
                }else{
                    listener.onResult(status, message);
                }
            }
        }catch (Exception e){
            // The raw reply is attached to the Crashlytics report before the exception, then the
            // listener gets ERROR.
            FirebaseCrashlytics.getInstance().log(response);
            FirebaseCrashlytics.getInstance().recordException(e);
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener responseListener, String url, Map<String, String> hashMap) {
        this.listener = responseListener;
        Request<String> stringRequest = new FormRequest(url,
                hashMap, this, this);
        if (AppConfig.DEBUG) {
            Log.e(TAG, url+hashMap.toString());
        }
        // 300000 ms timeout with one retry; multiplier 1.0 adds the current timeout again, so the
        // retry waits up to 600000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

}
