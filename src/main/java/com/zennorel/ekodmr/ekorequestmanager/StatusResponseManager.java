/*
 * Sends a form request over the shared Volley queue and passes the reply's status and message to
 * the ResponseListener given to sendRequest. The branches for "302", "0" and other statuses all
 * call the listener with the same pair, so the caller decides what each status means. Network
 * errors and unreadable replies give ERROR instead.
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

public class StatusResponseManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = StatusResponseManager.class.getSimpleName();
    public Context context;
    public RequestQueue requestQueue;
    /**
     * Shared instance; the listener from the latest sendRequest receives the next reply.
     */
    public static StatusResponseManager instance;
    public ResponseListener listener;

    public static AppSession appSession;

    public StatusResponseManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static StatusResponseManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatusResponseManager(context);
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
                String message = object.getString("message");
                // A reply without response_type_id or response_status_id makes getString throw, so
                // it ends in ERROR rather than passing its status on.
                String response_type_id = object.getString("response_type_id");
                String response_status_id = object.getString("response_status_id");
                // Each branch forwards the same pair: {status:"302", message:"x"} gives ("302",
                // "x"), and status "0" gives ("0", message).
                if(status.equals("302")){
                    listener.onResult(status, message);
                }else if(status.equals("0")){
                    listener.onResult(status, message);
                }else{
                    listener.onResult(status, message);
                }
            }
        }catch (Exception e){
            // The raw reply goes to Crashlytics with the exception, and the listener gets ERROR.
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

    /**
     * Stores the listener before queuing, so both callbacks report to this caller.
     */
    public void sendRequest(ResponseListener responseListener, String url, Map<String, String> hashMap) {
        this.listener = responseListener;
        Request<String> stringRequest = new FormRequest(url,
                hashMap, this, this);
        if (AppConfig.DEBUG) {
            Log.e(TAG, url+hashMap.toString());
        }
        // 300000 ms timeout and one retry; with multiplier 1.0 the retry waits up to 600000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

}
