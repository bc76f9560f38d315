/*
 * Queues a form request and converts a JSON array reply into FundReceivedBean rows that are
 * published through the static AppUtils.fundReceivedList. getInstance keeps one shared manager.
 * sendRequest stores the listener and a request summary, then queues a FormRequest that calls back
 * into this object. onResponse builds a fresh list on each reply, assigns the static only when
 * parsing succeeds or the body is empty, and then notifies the listener. onErrorResponse maps HTTP
 * status codes to AppConfig messages and logs every failure to Crashlytics. Because listener and
 * lastRequest are single fields, each send redirects later callbacks to the newest caller.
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
import com.zennorel.model.FundReceivedBean;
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
 * Loads received-fund rows into AppUtils.fundReceivedList and signals FUND/Load; an empty body
 * signals ELSE.
 */
public class FundReceivedRequestManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = FundReceivedRequestManager.class.getSimpleName();
    /**
     * Static and created once, together with instance, in the first getInstance call.
     */
    public static AppSession appSession;
    public static FundReceivedRequestManager instance;
    /**
     * Stays "blank" until the first send; it prefixes every Crashlytics report from both
     * callbacks.
     */
    public String lastRequest = "blank";
    public RequestQueue requestQueue;
    /**
     * Replaced by a new list on each reply. After a parse failure it may hold some rows that never
     * reach AppUtils.
     */
    public List<FundReceivedBean> receivedFunds;
    public Context context;
    /**
     * Overwritten by each sendRequest; both callbacks notify whatever listener it holds at
     * delivery time.
     */
    public ResponseListener listener;

    public FundReceivedRequestManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call's context is used; later calls get the same instance back.
     */
    public static FundReceivedRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new FundReceivedRequestManager(context);
            appSession = new AppSession(context);
        }
        return instance;
    }

    /**
     * Error callback. Known status codes map to AppConfig messages; errors without networkResponse
     * or its data get ERROR_DEFAULT.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse networkResponse = error.networkResponse;
            // No networkResponse means a timeout or connection failure, and a null body gets the
            // same generic message; neither reaches the switch.
            if (networkResponse == null || networkResponse.data == null)
                listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // Map the HTTP status code to a user-facing error message
                    switch (networkResponse.statusCode) {
                        // Example: a 500 with a body gives ERROR_500, while a 400 with a body
                        // falls to ERROR_DEFAULT.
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
            // If the mapping throws, the caller still receives a generic error before the
            // Crashlytics record below.
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            // A new list per reply, so rows from an earlier reply never mix with this one.
            receivedFunds = new ArrayList<FundReceivedBean>();

            if (response.equals("null") || response.equals("") || response.equals("[]")) {

                // An empty body clears the shared list to an empty one, so screens reading it show
                // no rows rather than stale ones.
                AppUtils.fundReceivedList = receivedFunds;
                listener.onResult("ELSE", "No Record Found User!");

            } else {

                // Anything other than a JSON array, such as an object, throws here and ends in the
                // catch.
                JSONArray mainArray = new JSONArray(response);
                for (int i = 0; i < mainArray.length(); i++) {

                    // Each element must be a JSON object with all nine keys below; one missing key
                    // throws and aborts the whole list.
                    JSONObject obj = mainArray.getJSONObject(i);

                    FundReceivedBean fundReceivedBean = new FundReceivedBean();

                    // getString also accepts numbers and returns their text, e.g. 500 becomes
                    // "500".
                    fundReceivedBean.setCREDIT(obj.getString("CREDIT"));
                    fundReceivedBean.setDEBIT(obj.getString("DEBIT"));
                    fundReceivedBean.setUserId(obj.getString("UserId"));
                    fundReceivedBean.setBalance(obj.getString("Balance"));
                    fundReceivedBean.setPaymentinfo(obj.getString("paymentinfo"));
                    fundReceivedBean.setTranid(obj.getString("tranid"));
                    fundReceivedBean.setTimestamp(obj.getString("timestamp"));
                    fundReceivedBean.setPaymentMode(obj.getString("PaymentMode"));
                    fundReceivedBean.setPaymentby(obj.getString("paymentby"));

                    // Rows keep the server's order.
                    receivedFunds.add(fundReceivedBean);

                }

                AppUtils.fundReceivedList = receivedFunds;
                // Called after the list is set, so the listener can read
                // AppUtils.fundReceivedList straight away.
                listener.onResult("FUND", "Load");

            }
        } catch (Exception e) {
            // AppUtils.fundReceivedList is never reassigned on this path, so it keeps its previous
            // contents.
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConfig.DEBUG)
                Log.e(TAG, e.toString());
            // Stores the raw body with lastRequest so the reply that failed to parse can be found.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
        }
        // Runs after every path, including the catch, in debug builds only.
        if (AppConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        // Set before queuing so both callbacks can report to this caller.
        this.listener = listener;
        // This object is both the success and the error listener, so exactly one of the two
        // callbacks handles each outcome.
        Request<String> req = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG)
            Log.e(TAG, url + params.toString());
        // Holds the URL plus the parameter names, without their values.
        lastRequest = url + params.keySet().toString();
        // 300 s timeout, one retry
        req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // With multiplier 1.0 the single retry gets a 600 s timeout after the first 300 s, so a
        // failure may surface only after about 900 s.
        requestQueue.add(req);
    }
}
