/*
 * Sends an update form request through the shared Volley queue and reports the outcome to a
 * ResponseListener as a (code, message) pair. sendRequest records the listener and a requestKey on
 * the single shared instance, and Volley later invokes onResponse or onErrorResponse, which use
 * them. The server's SUCCESS is passed on as "UPDATE", FAILED passes through, and HTTP failures
 * map to AppConfig error texts that are also recorded to Crashlytics.
 */
package com.zennorel.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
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

public class UpdateRequestManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = UpdateRequestManager.class.getSimpleName();
    public RequestQueue requestQueue;
    public Context context;
    /**
     * Built once by getInstance, so listener and requestKey always belong to the latest
     * sendRequest.
     */
    public static UpdateRequestManager instance;
    public static AppSession sessionManager;
    public ResponseListener listener;
    public String requestKey = "blank";

    public UpdateRequestManager(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
    }

    /**
     * Later calls ignore their context and return the instance made by the first call.
     */
    public static UpdateRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateRequestManager(context);
            sessionManager = new AppSession(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        // Passed as both the success and the error handler.
        FormRequest req = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG) {
            Log.e(TAG, url + params.toString());
        }
        // Only parameter names are kept, e.g. URL U with keys {mobile, name} gives "U[mobile,
        // name]".
        requestKey = url + params.keySet().toString();
        // 300000 ms timeout with Volley's default of one retry; backoff multiplier 1 doubles the
        // retry timeout to 600000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(req);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Errors that carry a server response map its status code; the rest get ERROR_DEFAULT.
        // All are recorded to Crashlytics.
        try {

            // Null when no HTTP reply came back, as on a timeout, which leads to ERROR_DEFAULT.
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {
                switch (response.statusCode) {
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
                        break;
                }
                if (AppConfig.DEBUG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }

            } else {
                listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            }

        } catch (Exception e) {
            // Also reached if a listener call above throws, which then calls the listener again.
            e.printStackTrace();
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }

        /* FireBase Crashlytics */
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestKey + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {

            // Text that is not a JSON object throws here and goes to the catch block.
            JSONObject jsonResponse = new JSONObject(response);
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            } else {
                // Both keys are required; getString throws when either is absent.
                String statusCode = jsonResponse.getString("statuscode");
                String status = jsonResponse.getString("status");
                if (statusCode.equals("SUCCESS")) {
                    // The listener sees "UPDATE" rather than SUCCESS, e.g.
                    // {"statuscode":"SUCCESS","status":"Saved"} gives onResult("UPDATE", "Saved").
                    listener.onResult("UPDATE", status);
                } else if (statusCode.equals("FAILED")) {
                    listener.onResult(statusCode, status);
                } else {
                    // Unrecognised codes keep the server code but get a fixed text.
                    listener.onResult(statusCode, "Server not Responding!");
                }
            }
        } catch (Exception e) {
            // Crashlytics gets requestKey and the raw reply, while the listener gets a generic
            // message.
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
            /* FireBase Crashlytics */
            FirebaseCrashlytics.getInstance().recordException(new Exception(requestKey + " " + response));
        }
        // Logged after every branch, including the catch block.
        if (AppConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
