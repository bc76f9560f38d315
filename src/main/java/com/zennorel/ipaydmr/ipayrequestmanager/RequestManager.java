/*
 * Sends an IPay form request through Volley and turns every reply into one onResult call on the
 * listener last passed to sendRequest. A parsed JSON reply gives its statuscode and status. An
 * unparsable reply or a missing key gives "ERROR" with a fixed message. A network failure gives
 * "ERROR" with a message chosen by the HTTP status.
 */
package com.zennorel.ipaydmr.ipayrequestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennorel.config.AppConfig;
import com.zennorel.listener.ResponseListener;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import java.util.Map;

/**
 * IPay request: the server's {statuscode, status} goes to the listener as it comes (TXN, TXN11, IRN, RNF, ...).
 */
public class RequestManager implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "RequestManager";
    /**
     * Shared by every getInstance caller; the listener field is overwritten per request, so when
     * two requests overlap both replies go to the later caller.
     */
    public static RequestManager instance;
    public RequestQueue requestQueue;
    public ResponseListener listener;

    public RequestManager(Context context) {
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static RequestManager getInstance(Context context) {
        // The first caller's context builds the instance; contexts passed later are ignored.
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No HTTP response, as on a timeout, gives 0 and so the default message; a 503 maps to
        // ERROR_503.
        int code = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        listener.onResult("ERROR", code == 404 ? AppConfig.ERROR_404 : code == 500 ? AppConfig.ERROR_500
                : code == 503 ? AppConfig.ERROR_503 : code == 504 ? AppConfig.ERROR_504 : AppConfig.ERROR_DEFAULT);
        if (AppConfig.DEBUG) Log.e(TAG, "onErrorResponse  :: " + error);
    }

    @Override
    public void onResponse(String strResponse) {
        try {
            JSONObject json = new JSONObject(strResponse);
            // getString throws when either key is absent, which sends the caller to the "ERROR"
            // branch below.
            listener.onResult(json.getString("statuscode"), json.getString("status"));
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        if (AppConfig.DEBUG) Log.e(TAG, "Response  :: " + strResponse);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        FormRequest request = new FormRequest(url, params, this, this);
        // Volley's policy: a 300000 ms timeout, one retry and a backoff multiplier of 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(request);
    }
}
