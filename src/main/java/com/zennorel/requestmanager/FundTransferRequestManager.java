/*
 * Fetches a JSON array of transfer records through a queued form request and publishes them as
 * FundTransferBean rows in the static AppUtils.fundTransferList. One shared manager comes from
 * getInstance. sendRequest records the listener and the URL with its parameter names, then queues
 * a FormRequest that calls back here. onResponse rebuilds the list from scratch, assigns the
 * static on success or on an empty body, and then calls the listener. onErrorResponse turns HTTP
 * status codes into AppConfig messages, and every failure is also reported to Crashlytics with the
 * latest request summary.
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
import com.zennorel.model.FundTransferBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads fund-transfer rows into AppUtils.fundTransferList and signals FUND/Load, the same result
 * code as the received-funds manager.
 */
public class FundTransferRequestManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = FundTransferRequestManager.class.getSimpleName();
    /**
     * Static; built once together with instance in getInstance and shared by every caller.
     */
    public static AppSession appSession;
    public static FundTransferRequestManager instance;
    /**
     * "blank" until the first send; both callbacks put it in front of their Crashlytics text.
     */
    public String lastRequest = "blank";
    public RequestQueue requestQueue;
    /**
     * Rebuilt on each reply; when parsing fails midway it can hold rows that are never published.
     */
    public List<FundTransferBean> transfers;
    public Context context;
    /**
     * One slot, replaced on every sendRequest, so a late reply to an older request reaches the
     * newest listener.
     */
    public ResponseListener listener;

    public FundTransferRequestManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * The context matters only on the first call; afterwards the existing instance is returned
     * unchanged.
     */
    public static FundTransferRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new FundTransferRequestManager(context);
            appSession = new AppSession(context);
        }
        return instance;
    }

    /**
     * Errors with no networkResponse or a null body get ERROR_DEFAULT. Others are matched on 404,
     * 500, 503 and 504, and anything else also gets ERROR_DEFAULT.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse == null || networkResponse.data == null)
                listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // Map the HTTP status code to a user-facing error message
                    switch (networkResponse.statusCode) {
                        // Example: a 504 with a body yields ERROR_504; a 429 with a body yields
                        // ERROR_DEFAULT.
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
            // Fallback when the mapping throws; the Crashlytics record below still follows.
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        // The report pairs lastRequest with the VolleyError's text, naming the latest send's URL
        // and keys.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            // A fresh list per reply keeps earlier results out of this one.
            transfers = new ArrayList<FundTransferBean>();

            if (response.equals("null") || response.equals("") || response.equals("[]")) {

                // An empty body replaces the shared list with an empty one, so stale rows
                // disappear.
                AppUtils.fundTransferList = transfers;
                listener.onResult("ELSE", "No Record Found User!");

            } else {

                // A reply that is not a JSON array throws here and is handled by the catch.
                JSONArray mainArray = new JSONArray(response);

                for (int i = 0; i < mainArray.length(); i++) {

                    // Every element needs all ten keys below; a single missing key throws and
                    // discards the whole reply.
                    JSONObject obj = mainArray.getJSONObject(i);

                    FundTransferBean fundTransferBean = new FundTransferBean();

                    fundTransferBean.setCREDIT(obj.getString("CREDIT"));
                    fundTransferBean.setDEBIT(obj.getString("DEBIT"));
                    fundTransferBean.setUserId(obj.getString("UserId"));
                    fundTransferBean.setBalance(obj.getString("Balance"));
                    fundTransferBean.setPaymentinfo(obj.getString("paymentinfo"));
                    fundTransferBean.setTranid(obj.getString("tranid"));
                    fundTransferBean.setTimestamp(obj.getString("timestamp"));
                    fundTransferBean.setPaymentMode(obj.getString("PaymentMode"));
                    // UserName and FirstName are read here, fields the received-funds rows do not
                    // have, and there is no paymentby.
                    fundTransferBean.setUserName(obj.getString("UserName"));
                    fundTransferBean.setFirstName(obj.getString("FirstName"));

                    transfers.add(fundTransferBean);

                }

                // Assigned before the listener call so the listener can read
                // AppUtils.fundTransferList at once.
                AppUtils.fundTransferList = transfers;
                listener.onResult("FUND", "Load");

            }
        } catch (Exception e) {
            // The shared list is not touched on this path and keeps the previous reply's rows.
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConfig.DEBUG)
                Log.e(TAG, e.toString());
            // Logs the raw body next to lastRequest so the reply that failed can be inspected.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
        }
        // Runs on every path, in debug builds only.
        if (AppConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        // Must be set before the request is queued, since both callbacks report to it.
        this.listener = listener;
        // Both listener arguments are this object, so onResponse or onErrorResponse handles each
        // outcome.
        Request<String> req = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG)
            Log.e(TAG, url + params.toString());
        // Parameter names only, e.g. URL U with keys id and page gives U followed by the key set's
        // text.
        lastRequest = url + params.keySet().toString();
        // 300 s timeout, one retry
        req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // Volley's retry with multiplier 1.0 raises the timeout from 300 s to 600 s, so the worst
        // case is about 900 s before an error is delivered.
        requestQueue.add(req);
    }
}
