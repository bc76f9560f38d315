/*
 * Requests an OTP through the shared Volley queue and handles the JSON reply for the
 * ResponseListener passed to sendRequest. When the reply is status "0", type "321" and status id
 * "0", it takes otp_ref_id from data, stores it in AppSession for later steps and reports ("OTP",
 * message). Any other reply passes its status and message through, and network or parse failures
 * give ERROR.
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
import com.zennorel.listener.ResponseListener;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import java.util.Map;

public class OtpResponseManager  implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = OtpResponseManager.class.getSimpleName();
    public Context context;
    public RequestQueue requestQueue;
    public static OtpResponseManager instance;
    public ResponseListener listener;

    /**
     * Assigned only in getInstance from the first caller's context; onResponse writes the OTP
     * reference to it, so get the manager through getInstance.
     */
    public static AppSession appSession;

    public OtpResponseManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static OtpResponseManager getInstance(Context context) {
        if (instance == null) {
            instance = new OtpResponseManager(context);
            appSession = new AppSession(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.DEBUG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject objectResponse = new JSONObject(response);
            if(response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            }else{
                String status = objectResponse.getString("status");
                String message = objectResponse.getString("message");
                String response_type_id = objectResponse.getString("response_type_id");
                String response_status_id = objectResponse.getString("response_status_id");

                // All three values must match; status "0" with status id "1", for example, is
                // passed through as ("0", message) and stores nothing.
                if(status.equals("0") && response_type_id.equals("321") && response_status_id.equals("0")){
                    // data is read as text and parsed again, which works whether it arrives as a
                    // nested object or as an encoded string.
                    JSONObject objectData = new JSONObject(objectResponse.getString("data"));
                    String otpId = objectData.getString("otp_ref_id");
                    // Stored before the listener is called, so the listener can read the reference
                    // from AppSession at once.
                    appSession.setOtpRefId(otpId);
                    listener.onResult("OTP", message);
                }else{
                    listener.onResult(status, message);
                }
            }
        }catch (Exception e){
            // Covers a missing key, a data value that is not a JSON object, and a reply that is
            // not JSON; the raw reply is logged before the exception.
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
        // 300000 ms timeout and one retry, whose timeout doubles to 600000 ms with multiplier 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
}
