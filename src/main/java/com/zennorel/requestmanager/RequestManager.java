/*
 * Sends a form request on the app-wide Volley queue and reports its outcome once to the caller's
 * ResponseListener. request stores the listener and a label made of the url plus the parameter
 * names, then queues a FormRequest with this object as both its success and error listener.
 * onResponse parses the reply into AppUtils.viewBillBeans, and onErrorResponse turns the HTTP
 * status into a message. A single shared instance holds the listener and the label, so both belong
 * to the most recent call to request.
 */
package com.zennorel.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zennorel.config.AppConfig;
import com.zennorel.listener.ResponseListener;
import com.zennorel.model.ViewBillBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fetches a bill: the reply's bill goes to AppUtils.viewBillBeans and the listener gets "BILL" with
 * "true" (a bill was found) or "false" (its statusMessage says why), or "ERROR" with a message.
 */
public class RequestManager implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = RequestManager.class.getSimpleName();
    public static RequestManager instance;
    public RequestQueue requestQueue;
    public ResponseListener listener;
    public String requestInfo = "blank";

    public RequestManager(Context context) {
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * The first caller's context builds the queue; later calls return that same instance and
     * ignore the context they pass.
     */
    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        FormRequest request = new FormRequest(url, params, this, this);
        // The label holds the parameter names but not their values, e.g. the url followed by
        // "[number, amount]" in the map's key order, and it goes with each crash report below.
        requestInfo = url + params.keySet();
        // Volley waits up to 300000 ms (five minutes) for the reply and makes zero retries, so a
        // slow bill fetch is never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            ViewBillBean bill = new Gson().fromJson(response, ViewBillBean.class);
            AppUtils.viewBillBeans = new ArrayList<>();
            AppUtils.viewBillBeans.add(bill);
            // A reply without statuscode throws here after the list was already replaced, so the
            // listener gets ERROR while the list holds the parsed bill.
            listener.onResult("BILL", jsonObject.getString("statuscode").equals("SUCCESS") ? "true" : "false");
        } catch (Exception e) {
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + response));
        }
        if (AppConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With no networkResponse, when no HTTP reply arrived, the status is 0 and so the default
        // message is chosen.
        int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        if (status == 404) {
            listener.onResult("ERROR", AppConfig.ERROR_404);
        } else if (status == 500) {
            listener.onResult("ERROR", AppConfig.ERROR_500);
        } else if (status == 503) {
            listener.onResult("ERROR", AppConfig.ERROR_503);
        } else if (status == 504) {
            listener.onResult("ERROR", AppConfig.ERROR_504);
        } else {
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + error));
    }
}
