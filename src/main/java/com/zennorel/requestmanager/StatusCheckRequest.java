/*
 * Sends a status-check form request and forwards the server's statuscode and status to the
 * caller's ResponseListener. When the code is neither SUCCESS nor FAILED, the status text is
 * replaced with a fixed message. getInstance provides one shared instance. sendRequest stores the
 * listener and a crash-report label, then queues a request that calls back into this object. HTTP
 * failures map to AppConfig messages, and errors are reported to Firebase Crashlytics together
 * with that label.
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

public class StatusCheckRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = StatusCheckRequest.class.getSimpleName();
    public static StatusCheckRequest instance = null;
    public Context context;
    public RequestQueue requestQueue;
    public ResponseListener listener;
    public static AppSession appSession;
    /**
     * Crash-report label made of the URL plus parameter names; it is "blank" until sendRequest
     * first runs.
     */
    public String lastRequest = "blank";

    public StatusCheckRequest(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call constructs anything; later calls return the same object and ignore their
     * context.
     */
    public static StatusCheckRequest getInstance(Context context) {
        if (instance == null) {
            instance = new StatusCheckRequest(context);
            appSession = new AppSession(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // With no response body, as on a timeout, the switch is skipped and ERROR_DEFAULT is
            // sent.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                // 404, 500, 503 and 504 have their own messages; for example, 502 or 401 reach the
                // default case.
                switch (error.networkResponse.statusCode) {

                    case 404:
                        listener.onResult("ERROR", AppConfig.ERROR_404);
                        break;

                    case 500:
                        listener.onResult("ERROR", AppConfig.ERROR_500);
                        break;

                    case 503:
                        listener.onResult("ERROR", AppConfig.ERROR_503);
                        break;

                    case 504:
                        listener.onResult("ERROR", AppConfig.ERROR_504);
                        break;

                    default:
                        listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);

                }

                if (AppConfig.DEBUG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }

        // Every error is recorded after the listener is told, with the request label and Volley's
        // description.
        FirebaseCrashlytics.getInstance()
                .recordException(new Exception(lastRequest + " " + error.toString()));

    }

    @Override
    public void onResponse(String strResponse) {
        try {
            JSONObject json = new JSONObject(strResponse);
            if (!strResponse.equals("null") && !strResponse.equals("") && !strResponse.equals("[]")) {

                // A missing key throws and is reported as "ERROR" by the catch block.
                String status_code = json.getString("statuscode");
                String status = json.getString("status");

                // Unlike the payment and order requests, the raw code is used as the key here, so
                // a listener compares against "SUCCESS" or "FAILED".
                if (status_code.equals("SUCCESS")) {
                    listener.onResult(status_code, status);
                } else if (status_code.equals("FAILED")) {
                    listener.onResult(status_code, status);
                } else {
                    listener.onResult(status_code, "Server not Responding!");
                }


            } else {
                //empty response
                listener.onResult("ELSE", "Server not Responding!");
            }


        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");

            FirebaseCrashlytics.getInstance()
                    .recordException(new Exception(lastRequest + " " + strResponse));

            if (AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
        // Logged after the try block, so the body appears in debug logs whether or not parsing
        // worked.
        if (AppConfig.DEBUG) {

            Log.e(TAG, "Response  :: " + strResponse);
        }


    }

    public void sendRequest(final ResponseListener listener, String url, final Map<String, String> params) {
        this.listener = listener;
        FormRequest strRequest = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG) Log.e(TAG, url + params.toString());
        lastRequest = url + params.keySet().toString();
        // The 300000 ms timeout allows one retry, whose timeout becomes 600000 ms under the 1.0
        // multiplier.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(strRequest);
    }
}
