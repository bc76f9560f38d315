/*
 * Fetches a list of payment requests, each with an id, user name, payment mode, type, amount and
 * bank account details, and reports the outcome to a caller's ResponseListener under REQ, ELSE or
 * ERROR. sendRequest records the listener and queues a FormRequest answered by this shared
 * instance. onResponse parses the JSON array into RequestsListBean objects and publishes them to
 * the static AppUtils.requestsList, which is read after the REQ callback. onErrorResponse maps
 * HTTP status codes to AppConfig messages.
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
import com.zennorel.model.RequestsListBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestsListManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = RequestsListManager.class.getSimpleName();
    public static RequestsListManager instance;
    public Context context;
    public RequestQueue requestQueue;
    public static AppSession session;
    public ResponseListener listener;
    public List<RequestsListBean> requestsList;
    public String lastRequest = "blank";

    public RequestsListManager(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Lazy, shared instance: the first context given is kept, and the static session is created
     * only on that first call.
     */
    public static RequestsListManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestsListManager(context);
            session = new AppSession(context);
        }

        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if ((error.networkResponse != null) && (error.networkResponse.data != null)) {
                // Example: a 404 passes AppConfig.ERROR_404, while a 502 or 401 has no branch and
                // passes ERROR_DEFAULT.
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
            // Reached only if the listener or the log call threw, so the listener gets a second
            // ERROR callback.
            e.printStackTrace();
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception( lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Reset before parsing; if parsing throws, this field stays empty while
            // AppUtils.requestsList keeps what it had.
            requestsList = new ArrayList<>();

            if(!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONArray jsonArray = new JSONArray(response);
                for(int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsObj = jsonArray.getJSONObject(i);
                    RequestsListBean model = new RequestsListBean();

                    // getString throws on a missing key, so a single incomplete row turns the
                    // whole reply into ERROR.
                    model.setPrid(jsObj.getString("prid"));
                    model.setUsername(jsObj.getString("username"));
                    model.setName(jsObj.getString("name"));
                    model.setPaymentmode(jsObj.getString("paymentmode"));
                    model.setPaymentmodeid(jsObj.getString("paymentmodeid"));
                    model.setTimestamp(jsObj.getString("timestamp"));
                    model.setType(jsObj.getString("type"));
                    model.setAmt(jsObj.getString("amt"));
                    model.setBankid(jsObj.getString("bankid"));
                    model.setBank(jsObj.getString("bank"));
                    model.setAccountnumber(jsObj.getString("accountnumber"));

                    requestsList.add(model);
                }
                AppUtils.requestsList = requestsList;
                listener.onResult("REQ", "Load");
            } else {
                // Unlike a parse failure, a no-data reply (the text null, an empty body or [])
                // publishes the empty list, so readers of AppUtils.requestsList see no earlier
                // requests.
                AppUtils.requestsList = requestsList;
                listener.onResult("ELSE", "No Payment Requests");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            // Only failures send the raw body, prefixed by lastRequest, to Crashlytics.
            FirebaseCrashlytics.getInstance().recordException(new Exception( lastRequest + " " + response));

            if(AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }

        if(AppConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener reciever, String URL, final Map<String, String> params) {
        // Overwrites any earlier listener, so overlapping calls route every reply to the latest
        // receiver. params must be non-null because its toString and keySet are read.
        this.listener = reciever;

        Request<String> stringRequest = new FormRequest(URL, params, this, this);
        if(AppConfig.DEBUG) {
            Log.e(TAG, URL + params.toString());
        }
        lastRequest = URL + params.keySet().toString();
        // 5-minute timeout with a single retry
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));

        // Volley tries for 300000 ms, then retries once with 600000 ms (300000 plus 300000 × 1.0)
        // before calling onErrorResponse.
        requestQueue.add(stringRequest);
    }

}
