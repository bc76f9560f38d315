/*
 * Queries an order's status through the shared Volley queue and relays the server's JSON verdict
 * to the caller's ResponseListener as a key and a message. getInstance hands out one shared
 * object. sendRequest records the listener and a crash-report label and queues a request that
 * calls back into onResponse or onErrorResponse here. Failures of any kind are also reported to
 * Firebase Crashlytics with that label.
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

public class OrderStatusRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = OrderStatusRequest.class.getSimpleName();
    public static OrderStatusRequest instance = null;
    public Context context;
    public RequestQueue requestQueue;
    public ResponseListener listener;
    public static AppSession appSession;
    public String lastRequest = "blank";

    public OrderStatusRequest(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static OrderStatusRequest getInstance(Context context) {
        if (instance == null) {
            instance = new OrderStatusRequest(context);
            appSession = new AppSession(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any Volley failure, including an HTTP error status, produces the same connection
        // message; the cause reaches only the debug log and Crashlytics.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.DEBUG)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());

        FirebaseCrashlytics.getInstance()
                .recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String strResponse) {
        try {
            // Malformed JSON here, or a missing statuscode or status key below, ends in the catch
            // block with an "ERROR" result.
            JSONObject json = new JSONObject(strResponse);
            if (!strResponse.equals("null") && !strResponse.equals("") && !strResponse.equals("[]")) {

                String status_code = json.getString("statuscode");
                String status = json.getString("status");

                // SUCCESS is reported under the fixed key "ORDERID", while PENDING and FAILED keep
                // their own code. An unknown code such as "HOLD" with status "x" gives key "HOLD"
                // and message "xServer not Responding!", because the strings are joined without a
                // space.
                if (status_code.equals("SUCCESS")) {
                    listener.onResult("ORDERID", status);
                } else if (status_code.equals("PENDING")) {
                    listener.onResult(status_code, status);
                } else if (status_code.equals("FAILED")) {
                    listener.onResult(status_code, status);
                } else {
                    listener.onResult(status_code, status + "Server not Responding!");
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
        // Replacing the listener means a reply to an earlier, unfinished request goes to whoever
        // called last.
        this.listener = listener;
        FormRequest strRequest = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG) Log.e(TAG, url + params.toString());
        // Only parameter names enter the label, e.g. the URL followed by "[a, b]", so crash
        // reports carry no parameter values.
        lastRequest = url + params.keySet().toString();
        // Zero retries and a zero backoff multiplier give a single 300000 ms (5-minute) attempt
        // that is not resent on timeout.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0f));
        requestQueue.add(strRequest);
    }
}
