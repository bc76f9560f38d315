/*
 * Fetches a transaction history list and publishes it in AppUtils.transactions. sendRequest
 * records the listener and request description and queues a FormRequest answered by this object.
 * onResponse maps each element of a JSON array to a TransactionBean with ten string fields, then
 * notifies the listener with "TRANS". An empty reply is reported as "ELSE". onErrorResponse maps
 * HTTP errors to AppConfig messages, and both paths record failures in Crashlytics tagged with
 * lastRequest.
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
import com.zennorel.model.TransactionBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransactionRequester implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Lazy singleton. The Context of the first getInstance call is kept and later arguments are
     * ignored.
     */
    public static TransactionRequester instance = null;
    public static final String TAG = TransactionRequester.class.getSimpleName();
    public Context context;
    public RequestQueue requestQueue;
    public static AppSession appSession;
    /**
     * Rebuilt on every response. Callers read the published copy in AppUtils.transactions.
     */
    public List<TransactionBean> transactions;

    /**
     * Holds the URL plus parameter names of the latest request, attached to Crashlytics reports.
     */
    public String lastRequest ="blank";
    /**
     * Overwritten by each sendRequest, so overlapping requests all report to the most recent
     * listener.
     */
    public ResponseListener listener;
    public TransactionRequester(Context context){
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static TransactionRequester getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionRequester(context);
            appSession = new AppSession(context);
        }

        return instance;
    }

    /**
     * Without error.networkResponse or its data the listener gets ERROR_DEFAULT; every error is
     * still sent to Crashlytics.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // A 404 yields ERROR_404, and so on for 500, 503 and 504. Every other code, such
                // as 403, yields ERROR_DEFAULT.
                if(error.networkResponse.statusCode==404)
                        listener.onResult("ERROR",AppConfig.ERROR_404);
                else if(error.networkResponse.statusCode==500)
                        listener.onResult("ERROR",AppConfig.ERROR_500);
                else if(error.networkResponse.statusCode==503)
                        listener.onResult("ERROR",AppConfig.ERROR_503);
                else if(error.networkResponse.statusCode==504)
                        listener.onResult("ERROR",AppConfig.ERROR_504);
                else
                    listener.onResult("ERROR",AppConfig.ERROR_DEFAULT);

                if (AppConfig.DEBUG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                listener.onResult("ERROR",AppConfig.ERROR_DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Runs if inspecting the error or the first onResult throws, which can notify the
            // listener twice.
            listener.onResult("ERROR",AppConfig.ERROR_DEFAULT);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            transactions = new ArrayList<>();
            // Only these literal bodies count as no records. Any other text must parse as a JSON
            // array, or the catch reports ERROR.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    TransactionBean transaction = new TransactionBean();
                    // All ten keys are required and read as strings. One missing key in any
                    // element throws and discards the whole list.
                    transaction.setProvidername(jsonObject.getString("providername"));
                    transaction.setMn(jsonObject.getString("mn"));
                    transaction.setAmt(jsonObject.getString("amt"));
                    transaction.setOptranid(jsonObject.getString("optranid"));
                    transaction.setStatus(jsonObject.getString("status"));
                    transaction.setTimestamp(jsonObject.getString("timestamp"));
                    transaction.setIsrefundrequest(jsonObject.getString("isrefundrequest"));
                    transaction.setIsrefundprocessed(jsonObject.getString("isrefundprocessed"));
                    transaction.setReqid(jsonObject.getString("reqid"));
                    transaction.setTranid(jsonObject.getString("tranid"));

                    transactions.add(transaction);
                }

               // Assigned only after every element parsed, so a failure leaves the previous
               // AppUtils.transactions untouched.
               AppUtils.transactions=transactions;
               listener.onResult("TRANS","Transaction Load");
            } else {
                // An empty history still notifies the listener, with the "ELSE" code and a fixed
                // message.
                listener.onResult("ELSE","No Record Found!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR","Something wrong happening!!");
            // The report includes the full response body, so the element that failed can be found.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest+" "+response));
            if (AppConfig.DEBUG)
                Log.e(TAG, e.toString());
        }

        // Runs after either branch, so the raw body is logged even when parsing failed.
        if (AppConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, final Map<String, String> params) {

        this.listener=listener;
        // This object receives both the success and the error callback for the queued request.
        Request<String> req = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG)
            Log.e(TAG, url + params.toString());

        // For params with keys a and b, the text is the URL followed by "[a, b]". Values never
        // appear here.
        lastRequest=url + params.keySet().toString();
        // 5 minute timeout, one retry
        req.setRetryPolicy(new DefaultRetryPolicy(300000,1,1.0f));
        // With a 1.0 multiplier Volley adds the current timeout on retry, so the single retry
        // allows up to 600000 ms.
        requestQueue.add(req);
    }
}
