/*
 * Fetches a list of transactions with a form request over the shared Volley queue. Each element of
 * the JSON array reply becomes a TransactionDetails; the list is published in
 * AppUtils.transactionDetails, and the listener then gets ("TD", "Load"). The list travels through
 * the static AppUtils field, not the callback, so the listener reads it from there once TD
 * arrives. Network or parse failures are reported as ERROR.
 */
package com.zennorel.ekodmr.ekorequestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.ekodmr.ekomodel.TransactionDetails;
import com.zennorel.listener.ResponseListener;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransactionDetailsManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = TransactionDetailsManager.class.getSimpleName();
    public Context context;
    public RequestQueue requestQueue;
    /**
     * Shared instance; each sendRequest replaces listener, so the latest caller receives the next
     * reply.
     */
    public static TransactionDetailsManager instance;
    public ResponseListener listener;

    public static AppSession appSession;

    public TransactionDetailsManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static TransactionDetailsManager getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionDetailsManager(context);
            appSession = new AppSession(context);
        }
        return instance;
    }
    /**
     * Replaced on every reply. After a parse failure it holds the entries read before the bad
     * element, while AppUtils keeps its previous list.
     */
    public List<TransactionDetails> transactionDetails;

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.DEBUG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            transactionDetails = new ArrayList<>();
            // Checked before parsing, so "null", "" and "[]" give ("ELSE", "Server not
            // Responding!"), and an empty array never reaches AppUtils as an empty list.
            if(response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            }else{
                // the response body is a plain JSON array of transactions
                JSONArray array = new JSONArray(response);
                for(int i = 0 ; i<array.length();i++){
                    JSONObject object = array.getJSONObject(i);
                    TransactionDetails details = new TransactionDetails();
                    // Every element needs all eight keys; one missing key stops the whole list and
                    // the catch reports ERROR.
                    details.setAccountNumber(object.getString("acno"));
                    details.setIfsc(object.getString("ifsc"));
                    details.setBank(object.getString("bank"));
                    details.setOpTxnId(object.getString("optxn"));
                    details.setStatus(object.getString("status"));
                    details.setAmount(object.getString("amount"));
                    details.setTimestamp(object.getString("timestamp"));
                    details.setTransactionId(object.getString("t_id"));
                    transactionDetails.add(details);
                }
                // Assigned only after the full loop, so the list here is complete; a reply with
                // two elements publishes a list of size 2 before TD is sent.
                AppUtils.transactionDetails = transactionDetails;
                listener.onResult("TD", "Load");
            }
        }catch (Exception e){
            // The raw reply is logged to Crashlytics before the exception, then the listener gets
            // ERROR.
            FirebaseCrashlytics.getInstance().log(response);
            FirebaseCrashlytics.getInstance().recordException(e);
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    /**
     * Must precede any reply, since both callbacks use the listener stored here.
     */
    public void sendRequest(ResponseListener responseListener, String url, Map<String, String> hashMap) {
        this.listener = responseListener;
        Request<String> stringRequest = new FormRequest(url,
                hashMap, this, this);
        if (AppConfig.DEBUG) {
            Log.e(TAG, url+hashMap.toString());
        }
        // 300000 ms timeout and one retry, whose timeout becomes 600000 ms with multiplier 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
}
