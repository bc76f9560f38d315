/*
 * Sends a form request over the shared Volley queue and reports the reply to the ResponseListener
 * given to sendRequest. The reply's text comes from its remark key, not message: status "SUCCESS"
 * becomes ("EKO", remark), and any other status is passed on with the remark. Network errors and
 * unreadable replies give ERROR.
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

public class RemarkResponseManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = RemarkResponseManager.class.getSimpleName();
    public Context context;
    public RequestQueue requestQueue;
    /**
     * Shared instance; each sendRequest replaces listener, so an answer goes to whoever called
     * last.
     */
    public static RemarkResponseManager instance;
    public ResponseListener listener;

    public static AppSession appSession;

    public RemarkResponseManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static RemarkResponseManager getInstance(Context context) {
        if (instance == null) {
            instance = new RemarkResponseManager(context);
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
            JSONObject object = new JSONObject(response);
            if(response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            }else{
                String status = object.getString("status");
                // A reply without remark throws here and ends in ERROR, even when status is
                // present.
                String message = object.getString("remark");
                // Case-sensitive: "success" in lower case is passed on as its own status code.
                if(status.equals("SUCCESS")){
                    listener.onResult("EKO", message);
                }else{
                    listener.onResult(status, message);
                }
            }
        }catch (Exception e){
            // The raw reply is logged to Crashlytics before the exception, then the listener gets
            // ERROR.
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
        // 300000 ms timeout and one retry, which waits up to 600000 ms because multiplier 1.0 adds
        // the current timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

}
