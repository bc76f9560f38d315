package com.zennorel.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.e;
import com.android.volley.k;
import com.android.volley.m;
import com.android.volley.n;
import com.android.volley.o;
import com.android.volley.t;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.listener.ResponseListener;
import com.zennorel.model.FundReceivedBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads received-fund rows into AppUtils.FUND_RECEIVED_LIST and signals FUND/Load; an empty body
 * signals ELSE.
 */
public class FundReceivedRequestManager implements o.b<String>, o.a {

    public static final String TAG = "t";
    public static AppSession appSession;
    public static FundReceivedRequestManager instance;
    public String lastRequest = "blank";
    public n requestQueue;
    public List<FundReceivedBean> receivedFunds;
    public Context context;
    public ResponseListener listener;

    public FundReceivedRequestManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Lazy singleton. The context from the first call is kept for the lifetime of the instance.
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
     * or its b reach only Crashlytics.
     */
    @Override
    public void b(t error) {

        try {
            k networkResponse = error.a;
            if (networkResponse != null) {
                if (networkResponse.b != null) {
                    // Map the HTTP status code to a user-facing error message
                    switch (networkResponse.a) {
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
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void a(String response) {
        try {

            // A new list for each response, so rows from an earlier load are never mixed in.
            receivedFunds = new ArrayList<FundReceivedBean>();

            if (response.equals("null") || response.equals("") || response.equals("[]")) {

                // An empty body still replaces the shared list, so readers see zero rows rather
                // than the previous load.
                AppUtils.FUND_RECEIVED_LIST = receivedFunds;
                listener.onResult("ELSE", "No Record Found User!");

            } else {

                // The body must be a JSON array; an object or any other text throws and goes to
                // the catch block.
                org.json.a mainArray = new org.json.a(response);
                for (int i = 0; i < mainArray.i(); i++) {

                    org.json.c obj = mainArray.d(i);

                    FundReceivedBean actionBean = new FundReceivedBean();

                    // Keys are case-sensitive and must match the server exactly: CREDIT, DEBIT and
                    // UserId, but paymentinfo and tranid.
                    actionBean.setCREDIT(obj.h("CREDIT"));
                    actionBean.setDEBIT(obj.h("DEBIT"));
                    actionBean.setUserId(obj.h("UserId"));
                    actionBean.setBalance(obj.h("Balance"));
                    actionBean.setPaymentinfo(obj.h("paymentinfo"));
                    actionBean.setTranid(obj.h("tranid"));
                    actionBean.setTimestamp(obj.h("timestamp"));
                    actionBean.setPaymentMode(obj.h("PaymentMode"));
                    actionBean.setPaymentby(obj.h("paymentby"));

                    receivedFunds.add(actionBean);

                }

                // The list is published only after every row parses. If any row throws, the shared
                // list keeps its earlier contents.
                AppUtils.FUND_RECEIVED_LIST = receivedFunds;
                // Called after the list is set, so the listener can read
                // AppUtils.FUND_RECEIVED_LIST straight away.
                listener.onResult("FUND", "Load");

            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConfig.DEBUG)
                Log.e(TAG, e.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
        }
        if (AppConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    /**
     * Replaces the listener before queueing; a response to an older request goes to whichever
     * listener was set last.
     */
    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        m<String> req = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG)
            Log.e(TAG, url.toString() + params.toString());
        lastRequest = url.toString() + params.toString();
        // 300 s timeout, one retry
        req.Z(new e(300000, 1, 1.0f));
        requestQueue.a(req);
    }
}
