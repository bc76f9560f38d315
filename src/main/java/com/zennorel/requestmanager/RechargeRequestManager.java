/*
 * Sends a recharge request and parses the reply into a RechargeBean for an AmountListener.
 * requestRecharge stores the listener and snapshots AppConfig.updateListener. It queues a
 * single-attempt FormRequest on the shared Volley queue. On success onResponse first delivers
 * "RECHARGE" with the bean and then passes the session and bean to the update listener, if any.
 * Errors reach the AmountListener as "ERROR" with a null bean.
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
import com.zennorel.listener.AmountListener;
import com.zennorel.listener.RechargeUpdateListener;
import com.zennorel.model.RechargeBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class RechargeRequestManager implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = RechargeRequestManager.class.getSimpleName();
    public static RechargeRequestManager instance;
    public RequestQueue requestQueue;
    /**
     * The caller's listener for the latest request; every outcome is delivered through
     * onAmountResult.
     */
    public AmountListener listener;
    public Context context;
    /**
     * Set only by getInstance and passed on to onSessionUpdated, so it stays unset if the class is
     * constructed directly.
     */
    public static AppSession sessionManager;
    /**
     * Snapshot of AppConfig.updateListener taken in requestRecharge; a later change to AppConfig
     * does not reach a request already sent.
     */
    public RechargeUpdateListener appListener;
    public String requestInfo = "blank";
    /**
     * Replaced by a fresh bean on each non-empty response; after a parse failure it may hold a
     * partly filled bean.
     */
    public RechargeBean rechargeBean;
    public RechargeRequestManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static RechargeRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RechargeRequestManager(context);
            sessionManager = new AppSession(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Error results always carry a null bean. Errors without an HTTP response body get
            // ERROR_DEFAULT.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                switch (error.networkResponse.statusCode) {
                    case 404:
                        listener.onAmountResult("ERROR", AppConfig.ERROR_404,null);
                        break;
                    case 500:
                        listener.onAmountResult("ERROR", AppConfig.ERROR_500,null);
                        break;
                    case 503:
                        listener.onAmountResult("ERROR", AppConfig.ERROR_503,null);
                        break;
                    case 504:
                        listener.onAmountResult("ERROR", AppConfig.ERROR_504,null);
                        break;
                    default:
                        listener.onAmountResult("ERROR", AppConfig.ERROR_DEFAULT,null);
                        break;
                }
                if (AppConfig.DEBUG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                listener.onAmountResult("ERROR", AppConfig.ERROR_DEFAULT,null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached if the listener throws inside the switch, so it can be called twice.
            listener.onAmountResult("ERROR", AppConfig.ERROR_DEFAULT,null);
        }
        // Every error is recorded with requestInfo, whatever its status code.
        Exception ex = new Exception(requestInfo + " " + error.toString());
        FirebaseCrashlytics.getInstance().recordException(ex);
    }

    @Override
    public void onResponse(String strResponse) {
        try {
            // Exact strings only; these report "ELSE" with a null bean, and appListener is not
            // called.
            if (strResponse.equals("null") || strResponse.equals("") || strResponse.equals("[]")) {
                listener.onAmountResult("ELSE", "Server not Responding!",null);
            } else {
                // the response is a single object; wrap it so it can be read as an array
                // An object body becomes a one-element array. A body that is already an array
                // becomes nested, getJSONObject throws, and "ERROR" is reported.
                JSONArray wrapped = new JSONArray("[" + strResponse + "]");
                 // One bean is reused across the loop; with the usual one-element array it is
                 // filled once.
                 rechargeBean =  new RechargeBean();
                for (int j = 0; j < wrapped.length(); j++) {
                    JSONObject jsonObject = wrapped.getJSONObject(j);
                    // All seven keys are required; a missing one throws before "RECHARGE" is sent,
                    // so the listener gets only "ERROR".
                    rechargeBean.setReqid(jsonObject.getString("reqid"));
                    rechargeBean.setStatus(jsonObject.getString("status"));
                    rechargeBean.setRemark(jsonObject.getString("remark"));
                    rechargeBean.setBalance(jsonObject.getString("balance"));
                    rechargeBean.setMn(jsonObject.getString("mn"));
                    rechargeBean.setField1(jsonObject.getString("field1"));
                    rechargeBean.setEc(jsonObject.getString("ec"));
                }
                // The message is the server's "status" text and the bean carries the full reply;
                // the update listener below runs only after this call returns.
                listener.onAmountResult("RECHARGE", rechargeBean.getStatus(),rechargeBean);
                // If onSessionUpdated throws, the catch sends "ERROR" after "RECHARGE" was already
                // delivered, so the listener gets two results.
                if(appListener!=null)
                appListener.onSessionUpdated(sessionManager,rechargeBean,"1","2");
            }
        } catch (Exception e) {
            // Generic failure with a null bean, and the raw body is recorded with requestInfo.
            listener.onAmountResult("ERROR", "Something wrong happening!!",null);
            Exception ex = new Exception(requestInfo + " " + strResponse);
            FirebaseCrashlytics.getInstance().recordException(ex);
            if (AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + strResponse);
        }

    }

    public void requestRecharge(final AmountListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        // Read on every request, so a null AppConfig.updateListener simply disables the session
        // update for this request.
        this.appListener = AppConfig.updateListener;
        FormRequest request = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG) {
            Log.e(TAG, url + params.toString());
        }
        requestInfo = url + params.keySet().toString();
        // Zero retries and a 300000 ms timeout, so a recharge is sent exactly once and a timeout
        // is reported instead of being resent.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0));
        requestQueue.add(request);
    }

}
