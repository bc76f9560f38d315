/*
 * Requests an order id from the server and returns it to a ResponseListener. requestRazorOrder
 * stores the listener and queues a FormRequest on the shared Volley queue, with this object as
 * both callbacks. onResponse reads "statuscode" and "status" from a JSON object and answers
 * "RAZOR" with the order id on success or "FAILED" with the server's status text. Network errors
 * map to AppConfig messages under "ERROR". The listener is one field on the shared instance, so
 * only the latest request's listener is reached.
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

public class RazorOrderRequestManager implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = RazorOrderRequestManager.class.getSimpleName();
    public static RazorOrderRequestManager instance;
    public static AppSession sessionManager;
    public RequestQueue requestQueue;
    public ResponseListener listener;
    public Context context;
    /**
     * URL and parameter key names of the latest request, used to label Crashlytics reports.
     */
    public String requestInfo = "blank";
    public RazorOrderRequestManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static RazorOrderRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RazorOrderRequestManager(context);
            sessionManager = new AppSession(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (error.networkResponse != null && error.networkResponse.data != null) {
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
                        break;
                }
                if (AppConfig.DEBUG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached if the listener throws during the switch, which calls it a second time with
            // ERROR_DEFAULT.
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        Exception ex = new Exception(requestInfo + " " + error.toString());
        FirebaseCrashlytics.getInstance().recordException(ex);
    }

    @Override
    public void onResponse(String strResponse) {
        try {
            // Exact matches only; these three bodies report "ELSE" without any parsing.
            if (strResponse.equals("null") || strResponse.equals("") || strResponse.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            } else {
                // The body must be a JSON object; an array such as "[{}]" throws and is reported
                // as "ERROR".
                JSONObject object = new JSONObject(strResponse);

                if (!strResponse.equals("null") && !strResponse.equals("") && !strResponse.equals("[]")) {
                    // Both keys are read before branching, so even a SUCCESS reply without
                    // "status" fails into the catch.
                    String statuscode = object.getString("statuscode");
                    final String status = object.getString("status");

                    // The comparison is exact and case-sensitive; any other code, such as
                    // "success" or "PENDING", is reported as "FAILED" with the server's status
                    // text.
                    if (statuscode.equals("SUCCESS")) {
                        final String orderid = object.getString("orderid");
                        // On success the message slot carries the order id instead of text;
                        // "orderid" is required only in this branch.
                        listener.onResult("RAZOR", orderid);
                    } else {
                        listener.onResult("FAILED", status);
                    }
                }
            }
        } catch (Exception e) {
            // The listener gets a generic message, and the raw body is recorded with requestInfo.
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
            Exception ex = new Exception(requestInfo + " " + strResponse);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        if (AppConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + strResponse);
        }

    }

    public void requestRazorOrder(final ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        FormRequest request = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG) {
            Log.e(TAG, url + params.toString());
        }
        requestInfo = url + params.keySet().toString();
        // First attempt waits 300000 ms, with one retry at 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(request);
    }


}
