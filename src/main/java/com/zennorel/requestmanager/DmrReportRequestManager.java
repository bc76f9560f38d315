/*
 * Fetches one balance report and stores it as a ReportMainBean. requestDmrReport stores the
 * listener and queues a FormRequest on the shared Volley queue, with this object handling both
 * outcomes. onResponse reads twelve string fields from one JSON object, publishes the bean to
 * AppUtils.dmrReport and signals "RPD". Errors are mapped to AppConfig messages under "ERROR". The
 * singleton keeps only the latest listener, so overlapping requests all report to whichever
 * listener was set last.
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
import com.zennorel.model.ReportMainBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import java.util.Map;

public class DmrReportRequestManager implements Response.Listener<String>, Response.ErrorListener{

    public static final String TAG = DmrReportRequestManager.class.getSimpleName();
    /**
     * Created by the first getInstance call; later calls return it and ignore their context.
     */
    public static DmrReportRequestManager instance;
    public static AppSession sessionManager;
    public RequestQueue requestQueue;
    public ResponseListener listener;
    public Context context;
    /**
     * URL plus parameter key names of the latest request, used as the prefix of Crashlytics
     * reports.
     */
    public String requestInfo = "blank";
    /**
     * Holds the latest parsed report; it is reset to an empty bean at the start of every response.
     */
    public ReportMainBean reportBean;
    public DmrReportRequestManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static DmrReportRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new DmrReportRequestManager(context);
            sessionManager = new AppSession(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Errors with an HTTP response body map their status code; the rest get ERROR_DEFAULT.
            // All are recorded to Crashlytics below.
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
                        break;
                }
                if (AppConfig.DEBUG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            }
        } catch (Exception e) {
            // If the listener call above throws, it is called again here with ERROR_DEFAULT, so it
            // can receive two results.
            e.printStackTrace();
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        Exception ex = new Exception(requestInfo + " " + error.toString());
        FirebaseCrashlytics.getInstance().recordException(ex);
    }

    @Override
    public void onResponse(String strResponse) {
        try {
            // Reset before parsing, so after a failed response this holds an empty bean, not the
            // previous report.
            reportBean = new ReportMainBean();
            // Parsing runs before the emptiness test, so "", "null" and "[]" throw here and reach
            // the catch as "ERROR", not as "ELSE".
            JSONObject jsonObject = new JSONObject(strResponse);
            if (strResponse.equals("null") || strResponse.equals("") || strResponse.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            } else {

                ReportMainBean report = new ReportMainBean();

                // All twelve keys are required and case-sensitive ("Rolename" is capitalised); a
                // missing key throws before anything is published, so no partial report reaches
                // AppUtils.
                report.setUser(jsonObject.getString("user"));
                report.setRolename(jsonObject.getString("Rolename"));
                report.setOpeningbal(jsonObject.getString("openingbal"));
                report.setAddbalance(jsonObject.getString("addbalance"));
                report.setBaltransfer(jsonObject.getString("baltransfer"));
                report.setAddoldrefund(jsonObject.getString("addoldrefund"));
                report.setCommission(jsonObject.getString("commission"));
                report.setSurcharge(jsonObject.getString("surcharge"));
                report.setTotalrecharge(jsonObject.getString("totalrecharge"));
                report.setClosingbalance(jsonObject.getString("closingbalance"));
                report.setExpectedclosing(jsonObject.getString("expectedclosing"));
                report.setDiff(jsonObject.getString("diff"));

                reportBean = report;
                // Published only once every field parsed; the listener gets "RPD" with an empty
                // message and reads the data from AppUtils.dmrReport.
                AppUtils.dmrReport=report;
                listener.onResult("RPD", "");

            }
        } catch (Exception e) {
            // Reports a generic message and records the raw body with requestInfo.
            listener.onResult("ERROR", "Something wrong happening!!");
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

    public void requestDmrReport(final ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        FormRequest request = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG) {
            Log.e(TAG, url + params.toString());
        }
        requestInfo = url + params.keySet().toString();
        // 300000 ms for the first attempt and one retry at 600000 ms, so a failure can take up to
        // 900 s to report.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(request);
    }

}
