/*
 * Sends a form request through the shared Volley queue and reports the server's verdict to one
 * ResponseListener as a (code, message) pair. getInstance returns a single lazily built manager.
 * sendRequest records the listener and a URL-plus-keys summary, sets a long retry policy and
 * queues a FormRequest that calls back into this object. onResponse expects a JSON object with
 * statuscode and status and, unlike the accept and reject managers, passes SUCCESS through
 * unchanged as the result code. Transport and HTTP failures go through onErrorResponse, which
 * picks an AppConfig message by status code.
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

public class CreditDebitRequestManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = CreditDebitRequestManager.class.getSimpleName();
    /**
     * Static, so it is shared by all callers; it is created once next to instance in getInstance.
     */
    public static AppSession appSession;
    public static CreditDebitRequestManager instance;
    public String lastRequest = "blank";
    public RequestQueue requestQueue;
    public Context context;
    /**
     * A single slot that each sendRequest overwrites; both callbacks report to whatever it holds
     * when the reply arrives.
     */
    public ResponseListener listener;

    public CreditDebitRequestManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * The first call fixes the context; every later call returns that instance and ignores its
     * argument.
     */
    public static CreditDebitRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new CreditDebitRequestManager(context);
            appSession = new AppSession(context);
        }
        return instance;
    }

    /**
     * Without networkResponse or its data the listener gets ERROR_DEFAULT. Every error is
     * still sent to Crashlytics, prefixed with the last request.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse networkResponse = error.networkResponse;
            // Covers timeouts and dropped connections, which carry no networkResponse, and
            // responses without a body. The switch below is skipped for these.
            if (networkResponse == null || networkResponse.data == null)
                listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // Map the HTTP status code to a user-facing error message
                    switch (networkResponse.statusCode) {
                        // Only 404, 500, 503 and 504 get their own message; for example, a 403
                        // with a body gets ERROR_DEFAULT.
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
            // If the mapping throws, the caller still gets a generic error, and the Crashlytics
            // record below follows.
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        // The exception text joins lastRequest and the error's description, giving the URL and
        // parameter names of the latest send.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // The body is parsed before the empty checks. Anything that is not a JSON object, or
            // lacks either key, goes to the catch and yields ERROR.
            JSONObject obj = new JSONObject(response);

            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            } else {

                String statuscode = obj.getString("statuscode");
                String status = obj.getString("status");

                if (statuscode.equals("SUCCESS")) {

                    // Here the listener receives the literal code SUCCESS together with the
                    // server's status message.
                    listener.onResult(statuscode, status);

                } else if (statuscode.equals("FAILED")) {

                    listener.onResult(statuscode, status);

                } else {

                    // Unknown codes are forwarded as they are; for example, "HOLD" arrives as
                    // onResult("HOLD", "Server not Responding!").
                    listener.onResult(statuscode, "Server not Responding!");

                }
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            // Keeps the raw body beside lastRequest so a malformed reply can be traced to its
            // request.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
            if (AppConfig.DEBUG)
                Log.e(TAG, e.toString());
        }
        // Runs on every path, so debug builds always log the raw body after the listener has been
        // called.
        if (AppConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        // Set before queuing so that both callbacks can reach it.
        this.listener = listener;
        // Passing this twice routes the success and the error outcome back to this manager.
        Request<String> req = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG)
            Log.e(TAG, url + params.toString());
        // Kept so crash reports name the URL and parameter names of the latest request; it stays
        // "blank" until the first send.
        lastRequest = url + params.keySet().toString();
        // 300 s timeout, one retry
        req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // Retry timing: with multiplier 1.0 the retry waits 600 s after the first 300 s, so
        // failure can take about 900 s to surface.
        requestQueue.add(req);
    }
}
