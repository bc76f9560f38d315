/*
 * Posts form parameters through the shared Volley queue and parses the reply, a JSON array, into
 * HistoryBean rows. sendRequest stores the listener and a requestKey on the single shared
 * instance. Volley later calls onResponse or onErrorResponse, which both report through that
 * listener. HTTP failures become AppConfig error texts, and every failure is recorded to
 * Crashlytics with the requestKey. The rows are published in a static list before the listener is
 * called, so the listener can read them straight away.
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
import com.zennorel.model.HistoryBean;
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
 * Loads a JSON array of history rows into AppUtils.historyList, then signals the listener with
 * "HISTORY"; the listener gets only that signal and reads the rows from AppUtils.
 */
public class HistoryRequestManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = HistoryRequestManager.class.getSimpleName();
    public RequestQueue requestQueue;
    public Context context;
    /**
     * Built once by getInstance and shared by every caller, so listener and requestKey always
     * belong to the most recent sendRequest.
     */
    public static HistoryRequestManager instance;
    public static AppSession sessionManager;
    public ResponseListener listener;
    /**
     * Replaced by a new list on each reply, so a list already handed to AppUtils is not changed by
     * later replies.
     */
    public List<HistoryBean> historyItems;
    /**
     * Crashlytics tag; "blank" until the first sendRequest sets it.
     */
    public String requestKey = "blank";

    public HistoryRequestManager(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
    }

    /**
     * Later calls ignore their context and return the first instance.
     */
    public static HistoryRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryRequestManager(context);
            sessionManager = new AppSession(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;

        FormRequest req = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG) {
            Log.e(TAG, url + params.toString());
        }
        // Holds the URL plus the parameter names only, e.g. URL U with keys {from, to} gives
        // "U[from, to]".
        requestKey = url + params.keySet().toString();
        // Five-minute timeout; Volley's defaults give one retry, and with multiplier 1 the retry
        // timeout grows to 600000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(req);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Errors that carry a server response map its status code; timeouts without one get
        // ERROR_DEFAULT.
        try {

            // A null networkResponse means no HTTP reply arrived, so no status code is available
            // to map.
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
                        // Any status other than the four mapped ones, e.g. 401, gets the default
                        // text.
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
            // Also runs if a listener call above throws, so that listener may be called twice for
            // one error.
            e.printStackTrace();
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }

        /* FireBase Crashlytics */
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestKey + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {

            historyItems = new ArrayList<HistoryBean>();
            // Checked on the raw text before parsing, so an empty result reports "No record
            // found!" and leaves AppUtils.historyList unchanged.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "No record found!");
            } else {

                // A reply that is not a JSON array throws here and is handled by the catch block.
                JSONArray jsonArray = new JSONArray(response);
                // Each row must carry all twelve keys read below; one missing key throws, the
                // whole reply goes to the catch block, and rows parsed so far are dropped.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    HistoryBean historyBean = new HistoryBean();
                    historyBean.setSummary(object.getString("summary"));
                    historyBean.setDeduction(object.getString("deduction"));
                    historyBean.setAmt(object.getString("amt"));
                    historyBean.setBalance(object.getString("balance"));
                    historyBean.setStatus(object.getString("status"));
                    historyBean.setTimestamp(object.getString("timestamp"));
                    historyBean.setIsrefundrequest(object.getString("isrefundrequest"));
                    historyBean.setIsrefundprocessed(object.getString("isrefundprocessed"));
                    historyBean.setOpname(object.getString("opname"));
                    historyBean.setMn(object.getString("mn"));
                    historyBean.setTranid(object.getString("tranid"));
                    historyBean.setOptranid(object.getString("optranid"));
                    historyItems.add(historyBean);
                }
                // Assigned only after every row has parsed, so AppUtils never sees a partly filled
                // list.
                AppUtils.historyList = historyItems;
                // The listener gets only this signal; the rows themselves are read from
                // AppUtils.historyList.
                listener.onResult("HISTORY", "History Load");
            }
        } catch (Exception e) {
            // The raw reply goes to Crashlytics with requestKey so the failing row can be found.
            listener.onResult("ERROR", "Something wrong happening!!");
            /* FireBase Crashlytics */
            FirebaseCrashlytics.getInstance().recordException(new Exception(requestKey + " " + response));
            if (AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
        // Logged after every branch, including the catch block.
        if (AppConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
