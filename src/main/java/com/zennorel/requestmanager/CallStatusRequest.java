/*
 * Sends a form request for a call's status through the app-wide Volley queue and turns the
 * server's JSON reply into one onResult call on the caller's ResponseListener. getInstance hands
 * out a shared instance. sendRequest stores the listener and a crash-report label, then queues a
 * request whose success and error callbacks are this same object. onResponse reads the statuscode
 * and status keys, onErrorResponse handles network failures, and both report problems to Firebase
 * Crashlytics with the stored label.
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
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import java.util.Map;

public class CallStatusRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = CallStatusRequest.class.getSimpleName();
    public static CallStatusRequest instance = null;
    public Context context;
    public RequestQueue requestQueue;
    public ResponseListener listener;
    public static AppSession appSession;
    /**
     * Label used only in crash reports: the URL followed by the parameter names, never their
     * values; it stays "blank" until the first sendRequest.
     */
    public String lastRequest = "blank";

    public CallStatusRequest(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call builds the instance and the static AppSession; later calls return the
     * same object and ignore their context argument.
     */
    public static CallStatusRequest getInstance(Context context) {
        if (instance == null) {
            instance = new CallStatusRequest(context);
            appSession = new AppSession(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every Volley failure, whether a timeout, no connection or an HTTP error status, gives
        // the same connection message under "ERROR". The actual cause reaches only the debug log
        // and Crashlytics.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.DEBUG)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());

        FirebaseCrashlytics.getInstance()
                .recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String strResponse) {
        try {
            JSONObject json = new JSONObject(strResponse);
            if (!strResponse.equals("null") && !strResponse.equals("") && !strResponse.equals("[]")) {

                // getString throws if either key is absent, which moves control to the catch block
                // and an "ERROR" result.
                String status_code = json.getString("statuscode");
                String status = json.getString("status");

                // SUCCESS and FAILED both report under "CALL" with the server's own status text.
                // Any other code, for example "PENDING", gets the fixed not-responding message
                // instead.
                if (status_code.equals("SUCCESS")) {
                    listener.onResult("CALL", status);
                } else if (status_code.equals("FAILED")) {
                    listener.onResult("CALL", status);
                } else {
                    listener.onResult("CALL", "Server not Responding!");
                }

            } else {
                //empty response
                listener.onResult("ELSE", "Server not Responding!");
                FirebaseCrashlytics.getInstance()
                        .recordException(new Exception(lastRequest + " " + strResponse));
            }


        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");

            if (AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
            FirebaseCrashlytics.getInstance()
                    .recordException(new Exception(lastRequest + " " + strResponse));
        }
        if (AppConfig.DEBUG) {

            Log.e(TAG, "Response  :: " + strResponse);
        }


    }

    public void sendRequest(final ResponseListener listener, String url, final Map<String, String> params) {
        // The listener field is replaced on each call, so a reply to a request still in flight is
        // delivered to the most recent caller's listener.
        this.listener = listener;
        FormRequest strRequest = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG) Log.e(TAG, url + params.toString());
        lastRequest = url + params.keySet().toString();
        // The 300000 ms (5-minute) timeout allows one retry. With a backoff multiplier of 1.0, the
        // retry's timeout is 300000 + 300000 × 1.0 = 600000 ms.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(strRequest);
    }
}
