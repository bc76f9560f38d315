/*
 * Looks up a transaction's status and forwards the server's own status code as the listener's
 * result type. requestTransactionStatus stores the listener and queues a FormRequest on the shared
 * Volley queue, with this object as both callbacks. onResponse parses a JSON object and passes
 * "statuscode" through, with the "status" text for SUCCESS or FAILED. Network errors map to
 * AppConfig messages under "ERROR". The listener field is shared by all requests made through the
 * single instance.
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

public class TransactionStatusRequestManager implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = TransactionStatusRequestManager.class.getSimpleName();
    /**
     * Created lazily by getInstance; the context from later calls is ignored.
     */
    public static TransactionStatusRequestManager instance;
    public static AppSession sessionManager;
    public RequestQueue requestQueue;
    public ResponseListener listener;
    public Context context;
    /**
     * URL and parameter key names of the latest request, used to label Crashlytics reports.
     */
    public String requestInfo = "blank";
    public TransactionStatusRequestManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static TransactionStatusRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionStatusRequestManager(context);
            sessionManager = new AppSession(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Errors with an HTTP response body map their status code; the rest get ERROR_DEFAULT.
            // All are recorded to Crashlytics below.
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
            // Reached if the listener throws inside the switch, giving it a second result.
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        Exception ex = new Exception(requestInfo + " " + error.toString());
        FirebaseCrashlytics.getInstance().recordException(ex);
    }

    @Override
    public void onResponse(String strResponse) {
        try {
            // Parsing runs before the emptiness test, so "", "null" and "[]" throw here and arrive
            // as "ERROR", not "ELSE".
            JSONObject object = new JSONObject(strResponse);
            if (strResponse.equals("null") || strResponse.equals("") || strResponse.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            } else {
                // Both keys are required before branching; a reply missing either one reports
                // "ERROR".
                String statuscode = object.getString("statuscode");
                    String status = object.getString("status");
                    // The result type is the server's code itself, so listeners must compare
                    // against "SUCCESS" and "FAILED" exactly as the server sends them.
                    if (statuscode.equals("SUCCESS")) {
                        listener.onResult(statuscode, status);
                    }else if (statuscode.equals("FAILED")){
                        listener.onResult(statuscode, status);
                    }else {
                        // Any other code is still forwarded, but with a fixed message; e.g.
                        // statuscode "PENDING" gives ("PENDING", "Server not Responding!").
                        listener.onResult(statuscode, "Server not Responding!");
                    }
            }
        } catch (Exception e) {
            // Generic failure, with the raw body recorded under requestInfo.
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

    public void requestTransactionStatus(final ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        FormRequest request = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG) {
            Log.e(TAG, url + params.toString());
        }
        requestInfo = url + params.keySet().toString();
        // 300000 ms for the first attempt and one retry at 600000 ms, so up to 900 s in total
        // before onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(request);
    }


}
