/*
 * Loads the available payment modes as a JSON array of id and paymentmode pairs. It stores them in
 * the static AppUtils.paymentModes and through AppSession.savePaymentModes, then tells the
 * ResponseListener "MODE"/"Load". getInstance provides the single shared instance and is the only
 * place the static AppSession used for saving is created. sendRequest records the listener and a
 * crash-report label and queues the request. onErrorResponse turns HTTP failures into AppConfig
 * messages, and both failure paths report to Firebase Crashlytics.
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
import com.zennorel.listener.ResponseListener;
import com.zennorel.model.PaymentModeBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaymentModeRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = PaymentModeRequest.class.getSimpleName();
    public static PaymentModeRequest instance = null;
    public Context context;
    public RequestQueue requestQueue;
    public ResponseListener listener;
    /**
     * Static and assigned only by the first getInstance call; onResponse saves the parsed modes
     * through it.
     */
    public static AppSession appSession;
    public List<PaymentModeBean> paymentModes;
    public String lastRequest = "blank";

    public PaymentModeRequest(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static PaymentModeRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentModeRequest(context);
            appSession = new AppSession(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // No networkResponse, as with a timeout or no connection, means the default message.
            // Otherwise, 404, 500, 503 and 504 each have their own AppConfig text, and any other
            // status gets the default.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                switch (error.networkResponse.statusCode) {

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

                }

                if (AppConfig.DEBUG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());

            } else {
                listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }

        // Recorded after whichever message was sent, including when the status mapping itself
        // threw.
        FirebaseCrashlytics.getInstance()
                .recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String strResponse) {
        try {
            if (!strResponse.equals("null") && !strResponse.equals("") && !strResponse.equals("[]")) {

                // Built only for a non-empty reply, so an empty one leaves both the AppUtils list
                // and the saved modes as they were and reports "ELSE".
                paymentModes = new ArrayList<>();

                JSONArray json_response = new JSONArray(strResponse);
                JSONObject json_final;

                for (int i = 0; i < json_response.length(); i++) {
                    // A non-object element or a missing id or paymentmode key throws here and goes
                    // to the catch before anything is published or saved.
                    json_final = json_response.getJSONObject(i);

                    PaymentModeBean pmb = new PaymentModeBean();

                    pmb.setId(json_final.getString("id"));
                    pmb.setPaymentmode(json_final.getString("paymentmode"));

                    paymentModes.add(pmb);

                }

                // The memory copy is set first, then the saved copy, then the callback, so the
                // listener sees both already updated.
                AppUtils.paymentModes = paymentModes;
                appSession.savePaymentModes(paymentModes);
                listener.onResult("MODE", "Load");
            } else {
                //empty response
                listener.onResult("ELSE", "Server not Responding!");
            }


        } catch (Exception e) {
            // Reached by malformed JSON or missing keys; the raw reply goes into the crash report
            // together with the request label.
            listener.onResult("ERROR", "Something wrong happening!!");

            FirebaseCrashlytics.getInstance()
                    .recordException(new Exception(lastRequest + " " + strResponse));

            if (AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConfig.DEBUG) {

            Log.e(TAG, "Response  :: " + strResponse);
        }


    }

    public void sendRequest(final ResponseListener listener, String url, final Map<String, String> params) {
        this.listener = listener;
        FormRequest strRequest = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG) Log.e(TAG, url + params.toString());
        lastRequest = url + params.keySet().toString();
        // The 300000 ms timeout allows one retry; the 1.0 multiplier grows the retry's timeout to
        // 600000 ms.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(strRequest);
    }
}
