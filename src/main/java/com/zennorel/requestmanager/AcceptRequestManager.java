/*
 * Queues a form request on the shared Volley queue and turns its outcome into one
 * ResponseListener.onResult(code, message) call. getInstance keeps a single process-wide manager.
 * sendRequest stores the caller's listener and a request summary, then queues a FormRequest whose
 * success and error callbacks are both this object. onResponse reads statuscode and status from a
 * JSON object and reports SUCCESS as the code ACCEPT. onErrorResponse maps HTTP status codes to
 * AppConfig messages. The listener and lastRequest are single fields, so each sendRequest
 * redirects later results and crash context to the newest caller.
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

public class AcceptRequestManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = AcceptRequestManager.class.getSimpleName();
    /**
     * Static and built together with instance on the first getInstance call, so every caller
     * shares the same session object.
     */
    public static AppSession appSession;
    public static AcceptRequestManager instance;
    /**
     * Both callbacks prefix their Crashlytics exception with this value, so a report names the
     * latest send.
     */
    public String lastRequest = "blank";
    public RequestQueue requestQueue;
    public Context context;
    /**
     * Set by each sendRequest and read by both callbacks; only the most recent caller is notified.
     */
    public ResponseListener listener;

    public AcceptRequestManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Lazy creation: only the first call's context reaches the constructor and AppSession, and
     * later calls return the same object and ignore their argument.
     */
    public static AcceptRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new AcceptRequestManager(context);
            appSession = new AppSession(context);
        }
        return instance;
    }

    /**
     * Error callback. Without networkResponse or its data, the listener gets ERROR_DEFAULT; every
     * error is also reported to Crashlytics below.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse networkResponse = error.networkResponse;
            // A timeout or connection failure carries no networkResponse and ends here with
            // ERROR_DEFAULT. A response whose data is null gets the same message, even if its
            // status is 404.
            if (networkResponse == null || networkResponse.data == null)
                listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // Map the HTTP status code to a user-facing error message
                    switch (networkResponse.statusCode) {
                        // Example: a 503 with a body yields ERROR_503, while a 401 or 502 with a
                        // body falls to the default branch.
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
            // Fallback if the mapping above throws; afterwards the Crashlytics record below is
            // still reached.
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        // The report text is lastRequest, a space and the VolleyError's own text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Parsing runs before any check. A body that is not a JSON object, or that lacks
            // statuscode or status, throws and is reported as ERROR by the catch.
            JSONObject obj = new JSONObject(response);
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            } else {
                // Only a SUCCESS status code is reported as accepted
                String statuscode = obj.getString("statuscode");
                String status = obj.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    listener.onResult("ACCEPT", status);
                } else if (statuscode.equals("FAILED")) {
                    listener.onResult(statuscode, status);
                } else {
                    // Any other statuscode is passed on as the result code, e.g. "WAIT" gives
                    // onResult("WAIT", "Server not Responding!").
                    listener.onResult(statuscode, "Server not Responding!");
                }
            }
        } catch (Exception e) {
            // Records the raw body with lastRequest, so the reply that broke parsing is visible in
            // the report.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConfig.DEBUG)
                Log.e(TAG, e.toString());
        }
        // Runs after every path, including the catch, so debug builds always log the raw body.
        if (AppConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        // Must be set before queuing. A reply to an earlier request that is still in flight is
        // delivered to this new listener.
        this.listener = listener;
        // This object is both the success and the error listener, so Volley hands the outcome to
        // exactly one of onResponse or onErrorResponse.
        Request<String> req = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG)
            Log.e(TAG, url + params.toString());
        // Stored for crash reports; it names the form parameters, not their values.
        lastRequest = url + params.keySet().toString();
        // 300 s timeout, one retry
        req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // With a backoff multiplier of 1.0, Volley adds the current timeout on retry: 300 s and
        // then 600 s. A caller may therefore wait about 900 s before onErrorResponse runs.
        requestQueue.add(req);
    }
}
