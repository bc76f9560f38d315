/*
 * Fetches a list of account transaction rows (summary, deduction, amount, balance, status, refund
 * flags, ids) and reports the outcome to a caller's ResponseListener. sendRequest stores the
 * listener, wraps the URL and form parameters in a FormRequest that names this object for both
 * success and failure, and queues it on the app-wide Volley queue. Volley then calls onResponse or
 * onErrorResponse, and each reports through the stored listener. Parsed rows land in the history
 * field and in the static AppUtils.historyList.
 */
package com.zennorel.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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
 * Shared instance that sends one form request at a time and turns a JSON array reply into
 * HistoryBean rows. The caller's ResponseListener gets "HISTORY", "ELSE" or "ERROR" as its
 * first argument.
 */
public class DmrHistoryManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = DmrHistoryManager.class.getSimpleName();
    public static DmrHistoryManager instance;
    public Context context;
    public RequestQueue requestQueue;
    public static AppSession session;
    public ResponseListener listener;
    public List<HistoryBean> history;
    /**
     * Holds the URL followed by the parameter names only, never their values: URL U with params
     * {a=1, b=2} gives "U[a, b]", with key order following the map. It prefixes each Crashlytics
     * report, and "blank" means no request has been sent yet.
     */
    public String lastRequest = "blank";

    public DmrHistoryManager(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static DmrHistoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new DmrHistoryManager(context);
            session = new AppSession(context);
        }

        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // An HTTP failure maps its status code; a failure without a network response or its data
            // gets ERROR_DEFAULT. Every failure is also recorded to Crashlytics below.
            if ((error.networkResponse != null) && (error.networkResponse.data != null)) {
                // A 503 passes AppConfig.ERROR_503, while a code with no branch here, such as 401
                // or 502, gets ERROR_DEFAULT.
                if (error.networkResponse.statusCode == 404) {
                    listener.onResult("ERROR", AppConfig.ERROR_404);
                } else if (error.networkResponse.statusCode == 500) {
                    listener.onResult("ERROR", AppConfig.ERROR_500);
                } else if (error.networkResponse.statusCode == 503) {
                    listener.onResult("ERROR", AppConfig.ERROR_503);
                } else if (error.networkResponse.statusCode == 504) {
                    listener.onResult("ERROR", AppConfig.ERROR_504);
                } else {
                    listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
                }
                if (AppConfig.DEBUG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception( lastRequest + " " +error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Reset on every reply, so a failed parse leaves this field empty while
            // AppUtils.historyList keeps the previous list.
            history = new ArrayList<>();
            // The text null, an empty body and an empty JSON array all count as no data: the
            // listener gets ELSE and AppUtils.historyList keeps its previous rows.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // Any other body must be a JSON array of objects; a JSON object or plain text
                // throws here and is reported as ERROR by the catch.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsObj = jsonArray.getJSONObject(i);
                    HistoryBean model = new HistoryBean();

                    // getString throws on a missing key, so one row lacking any of these twelve
                    // keys drops the whole reply, not only that row.
                    model.setSummary(jsObj.getString("summary"));
                    model.setDeduction(jsObj.getString("deduction"));
                    model.setAmt(jsObj.getString("amt"));
                    model.setBalance(jsObj.getString("balance"));
                    model.setStatus(jsObj.getString("status"));
                    model.setTimestamp(jsObj.getString("timestamp"));
                    model.setIsrefundrequest(jsObj.getString("isrefundrequest"));
                    model.setIsrefundprocessed(jsObj.getString("isrefundprocessed"));
                    model.setOpname(jsObj.getString("opname"));
                    model.setMn(jsObj.getString("mn"));
                    model.setTranid(jsObj.getString("tranid"));
                    model.setOptranid(jsObj.getString("optranid"));

                    history.add(model);
                }
                // Set only after every row has parsed, and each reply builds a fresh list, so this
                // static never holds a half-filled list.
                AppUtils.historyList = history;

                // The callback carries only the tag HISTORY and the text Load; the rows themselves
                // are read from AppUtils.historyList or the history field.
                listener.onResult("HISTORY", "Load");
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            if(AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
            FirebaseCrashlytics.getInstance().recordException(new Exception( lastRequest + " " + response));
        }

        if(AppConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener reciever, String URL, final Map<String, String> params) {
        this.listener = reciever;

        Request<String> stringRequest = new FormRequest(URL, params, this, this);
        if(AppConfig.DEBUG) {
            Log.e(TAG, URL + params.toString());
        }
        lastRequest = URL + params.keySet().toString();

        // 5-minute timeout with a single retry
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // With DefaultRetryPolicy(300000, 1, 1.0f), Volley waits 300000 ms, then retries once with
        // 300000 + 300000 × 1.0 = 600000 ms, so an unanswered request reaches onErrorResponse
        // after about 15 minutes.
        requestQueue.add(stringRequest);
    }
}
