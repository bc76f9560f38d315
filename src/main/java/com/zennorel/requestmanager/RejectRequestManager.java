/*
 * Queues a form request and reports the server's JSON verdict to one ResponseListener, turning a
 * SUCCESS statuscode into the result code REJECT. getInstance hands out one lazily created
 * manager. sendRequest stores the listener and a URL-plus-keys summary, then queues a FormRequest
 * that calls back into this object. FAILED and unknown codes reach the listener under their own
 * code, and transport or HTTP failures go through onErrorResponse's status-code mapping. Crash
 * reports in both callbacks carry the latest request summary.
 */
package com.zennorel.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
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

public class RejectRequestManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = RejectRequestManager.class.getSimpleName();
    /**
     * Static; created once next to instance and shared by all callers.
     */
    public static AppSession appSession;
    public static RejectRequestManager instance;
    /**
     * "blank" until the first sendRequest; both callbacks prefix their Crashlytics report with it.
     */
    public String lastRequest = "blank";
    public RequestQueue requestQueue;
    public Context context;
    /**
     * Replaced by each sendRequest, so only the newest caller receives results.
     */
    public ResponseListener listener;

    public RejectRequestManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * The first call's context is the only one used; later arguments are ignored.
     */
    public static RejectRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RejectRequestManager(context);
            appSession = new AppSession(context);
        }
        return instance;
    }

    /**
     * Error callback. Without networkResponse or its data the listener gets ERROR_DEFAULT;
     * Crashlytics records every error.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse networkResponse = error.networkResponse;
            // Timeouts and connection failures have no networkResponse and stop here with
            // ERROR_DEFAULT, as does a response with a null body.
            if (networkResponse == null || networkResponse.data == null)
                listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // Map the HTTP status code to a user-facing error message
                    switch (networkResponse.statusCode) {
                        // Example: a 404 with a body yields ERROR_404, while a 410 with a body
                        // falls to the default branch.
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
                    if (AppConfig.DEBUG)
                        Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // Ensures the caller still hears back if the mapping throws; the Crashlytics line
            // below follows.
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // The body must be a JSON object with both keys; otherwise parsing throws and the
            // catch reports ERROR.
            JSONObject obj = new JSONObject(response);

            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            } else {

                String statuscode = obj.getString("statuscode");
                String status = obj.getString("status");

                if (statuscode.equals("SUCCESS")) {

                    // The listener sees REJECT, not SUCCESS, together with the server's message.
                    listener.onResult("REJECT", status);

                } else if (statuscode.equals("FAILED")) {

                    listener.onResult(statuscode, status);

                } else {

                    // An unexpected code such as "QUEUED" reaches the listener as
                    // onResult("QUEUED", "Server not Responding!").
                    listener.onResult(statuscode, "Server not Responding!");

                }
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConfig.DEBUG)
                Log.e(TAG, e.toString());
            // Keeps the raw body with lastRequest for tracing the failed reply.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
        }
        // Runs after every path, in debug builds only.
        if (AppConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        // Set first, because either callback may use it once the request is queued.
        this.listener = listener;
        // This object serves as both success and error listener.
        Request<String> req = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG)
            Log.e(TAG, url + params.toString());
        lastRequest = url + params.keySet().toString();
        // 300 s timeout, one retry
        req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // With multiplier 1.0 the one retry gets 600 s after the first 300 s, so a failure may
        // take about 900 s to reach the listener.
        requestQueue.add(req);
    }
}
