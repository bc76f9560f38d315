/*
 * Fetches commission rates per provider type with a form request and turns the JSON reply into a
 * tree of Commission, DataOuter and Slab objects. requestCommissions stores the listener and
 * clears AppUtils.cachedDataOuters. It then queues a FormRequest on the shared Volley queue, with
 * this object as both the success and the error callback. onResponse builds the tree, publishes it
 * to AppUtils.commissionList and signals "COMM". onErrorResponse maps HTTP status codes to
 * AppConfig messages under "ERROR". The shared instance holds one listener and one requestInfo, so
 * a second request sent before the first answers sends the first reply to the newer listener.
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
import com.zennorel.model.Commission;
import com.zennorel.model.DataOuter;
import com.zennorel.model.Slab;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommissionRequestManager implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = CommissionRequestManager.class.getSimpleName();
    /**
     * Created on the first getInstance call and then reused, so the context passed to later
     * getInstance calls is ignored.
     */
    public static CommissionRequestManager instance;
    /**
     * Set only inside getInstance, together with instance; constructing the class directly leaves
     * it as it was.
     */
    public static AppSession sessionManager;
    public RequestQueue requestQueue;
    public ResponseListener listener;
    public Context context;
    /**
     * Holds the URL plus the parameter key names of the latest request, without their values, and
     * prefixes every Crashlytics report; it stays "blank" until a request is made.
     */
    public String requestInfo = "blank";
    /**
     * These three lists are replaced on every response; dataOuters and slabs are also re-pointed
     * per provider type and per provider, so after parsing they refer only to the last group's
     * list.
     */
    public List<Commission> commissions;
    public List<DataOuter> dataOuters;
    public List<Slab> slabs;

    public CommissionRequestManager(Context context) {
        this.context = context;
        // Taken from VolleySingleton, so every request manager adds to the same app-wide queue.
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static CommissionRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new CommissionRequestManager(context);
            sessionManager = new AppSession(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // A status-code message is chosen only when Volley got an HTTP response with a body;
            // failures without one, such as timeouts or no connection, fall to ERROR_DEFAULT.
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
            e.printStackTrace();
            // If the listener call above throws, the listener is called a second time here with
            // ERROR_DEFAULT.
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        // Runs for every error, including the mapped status codes, so each failed request is
        // recorded with its URL and key names.
        Exception ex = new Exception(requestInfo + " " + error.toString());
        FirebaseCrashlytics.getInstance().recordException(ex);
    }

    @Override
    public void onResponse(String strResponse) {
        try {
            commissions = new ArrayList<>();
            dataOuters = new ArrayList<>();
            slabs = new ArrayList<>();
            // Only these exact strings count as empty; a body such as " []" skips this test,
            // parses to an empty array, and yields an empty commissionList with "COMM".
            if (strResponse.equals("null") || strResponse.equals("") || strResponse.equals("[]")) {
                listener.onResult("ERROR", "Server not Responding!");
            } else {
                // the response is a bare array; wrap it so it can be read as an object
                JSONObject wrapped = new JSONObject("{\"listview\":" + strResponse + "}");
                JSONArray jsAccounts = wrapped.getJSONArray("listview");
                // Each element is one provider type; any missing key or wrong type makes
                // getString, getInt or getJSONArray throw, which aborts the whole parse into the
                // catch, so one bad entry fails the entire list.
                for (int i = 0; i < jsAccounts.length(); i++) {
                    JSONObject jsAccount = jsAccounts.getJSONObject(i);
                    Commission commission = new Commission();
                    commission.setProvidertype(jsAccount.getString("providertype"));
                    commission.setIcon(jsAccount.getString("icon"));
                    commission.setProviderscount(jsAccount.getInt("providerscount"));
                    JSONArray jsdata = jsAccount.getJSONArray("data");
                    // each provider type gets its own provider list
                    dataOuters = new ArrayList<>();
                    for (int j = 0; j < jsdata.length(); j++) {
                        JSONObject jsaccdata = jsdata.getJSONObject(j);
                        DataOuter dataOuter = new DataOuter();
                        dataOuter.setProvidername(jsaccdata.getString("providername"));
                        dataOuter.setProvidercode(jsaccdata.getString("providercode"));
                        dataOuter.setIspercent(jsaccdata.getBoolean("ispercent"));
                        dataOuter.setCommission(jsaccdata.getString("commission"));
                        dataOuter.setIsslab(jsaccdata.getBoolean("isslab"));
                        dataOuter.setSlabcount(jsaccdata.getInt("slabcount"));
                        // The "slab" array is read only when isslab is true; otherwise setSlab is
                        // never called for this provider.
                        if (jsaccdata.getBoolean("isslab")) {
                            JSONArray jslab = jsaccdata.getJSONArray("slab");
                            // each provider gets its own slab list
                            slabs = new ArrayList<>();
                            for (int l = 0; l < jslab.length(); l++) {
                                JSONObject jsslab = jslab.getJSONObject(l);
                                Slab slab = new Slab();
                                slab.setMin(jsslab.getInt("min"));
                                slab.setMax(jsslab.getInt("max"));
                                slab.setIspercent(jsslab.getBoolean("ispercent"));
                                slab.setCommission(jsslab.getString("commission"));
                                slabs.add(slab);
                                // Re-set on each pass with the same list object, so after the loop
                                // it holds every slab; an empty "slab" array means setSlab is
                                // never called.
                                dataOuter.setSlab(slabs);
                            }
                        }
                        dataOuters.add(dataOuter);

                    }
                    commission.setData(dataOuters);
                    commissions.add(commission);
                }

                // Published only after the whole reply parsed; the listener then gets "COMM" with
                // the literal text "null", so callers read the data from AppUtils.commissionList
                // rather than from the message.
                AppUtils.commissionList = commissions;
                listener.onResult("COMM", "null");
            }
        } catch (Exception e) {
            // Any parse failure sends one generic message and records the raw body, prefixed by
            // requestInfo.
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

    public void requestCommissions(final ResponseListener listener, String url, Map<String, String> params) {
        // Cleared when the request is sent, before any reply, and nothing in this class sets it
        // again.
        AppUtils.cachedDataOuters =null;
        this.listener = listener;
        FormRequest request = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG) {
            Log.e(TAG, url + params.toString());
        }
        requestInfo = url + params.keySet().toString();
        // Volley waits 300000 ms for the first attempt and allows one retry; a multiplier of 1.0
        // doubles the timeout, to 600000 ms, so the listener may wait up to 900 s before
        // onErrorResponse runs.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(request);
    }
}
