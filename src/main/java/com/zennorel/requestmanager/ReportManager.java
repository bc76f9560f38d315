/*
 * Fetches one balance summary object (opening balance, additions, transfers, refunds, commission,
 * surcharge, recharge total, closing and expected closing balance, difference) and reports the
 * outcome to a caller's ResponseListener. sendRequest records the listener and queues a
 * FormRequest whose callbacks are this shared instance. onResponse copies the object's fields into
 * a ReportMainBean, stores it in the report field and the static AppUtils.reportMainBean, then
 * signals RPM. onErrorResponse maps HTTP failures to AppConfig messages.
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
import com.zennorel.model.ReportMainBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import java.util.Map;

public class ReportManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = ReportManager.class.getSimpleName();
    public static ReportManager instance;
    public Context context;
    public RequestQueue requestQueue;
    public static AppSession session;
    public ResponseListener listener;
    /**
     * Holds the latest parsed summary; between a reply's arrival and a successful parse it holds
     * an empty ReportMainBean.
     */
    public ReportMainBean report;
    public String lastRequest = "blank";

    public ReportManager(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static ReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager(context);
            session = new AppSession(context);
        }

        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if ((error.networkResponse != null) && (error.networkResponse.data != null)) {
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

        // Runs after the listener has been told, for every failure, and records lastRequest
        // together with the VolleyError text.
        FirebaseCrashlytics.getInstance().recordException(new Exception( lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            report = new ReportMainBean();

            // The body must be a single JSON object; a JSON array or plain text throws here and is
            // reported as ERROR.
            JSONObject jsObj = new JSONObject(response);

            if(!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // Filled in a separate bean and assigned only after all twelve keys were read. A
                // missing key therefore leaves AppUtils.reportMainBean with the previous summary
                // and report with the empty bean.
                ReportMainBean model = new ReportMainBean();
                model.setUser(jsObj.getString("user"));
                // Key lookup is case-sensitive: this one key starts with a capital R, unlike the
                // others.
                model.setRolename(jsObj.getString("Rolename"));
                model.setOpeningbal(jsObj.getString("openingbal"));
                model.setAddbalance(jsObj.getString("addbalance"));
                model.setBaltransfer(jsObj.getString("baltransfer"));
                model.setAddoldrefund(jsObj.getString("addoldrefund"));
                model.setCommission(jsObj.getString("commission"));
                model.setSurcharge(jsObj.getString("surcharge"));
                model.setTotalrecharge(jsObj.getString("totalrecharge"));
                model.setClosingbalance(jsObj.getString("closingbalance"));
                model.setExpectedclosing(jsObj.getString("expectedclosing"));
                model.setDiff(jsObj.getString("diff"));

                report = model;
                AppUtils.reportMainBean = model;

                // The second argument is empty; listeners read the figures from
                // AppUtils.reportMainBean or the report field.
                listener.onResult("RPM", "");
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            // Records the raw body with lastRequest, so the failing request can be matched to the
            // reply that broke parsing.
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
        this.listener = reciever;

        Request<String> stringRequest = new FormRequest(URL, params, this, this);
        if(AppConfig.DEBUG) {
            Log.e(TAG, URL + params.toString());
        }
        // Keeps the URL and the parameter names only, e.g. "U[a, b]" for URL U with params {a=1,
        // b=2}; values are never kept here.
        lastRequest = URL + params.keySet().toString();

        // 5-minute timeout with a single retry
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // Retry policy: 300000 ms for the first try, then one retry whose timeout Volley raises by
        // 300000 × 1.0 to 600000 ms.
        requestQueue.add(stringRequest);
    }
}
