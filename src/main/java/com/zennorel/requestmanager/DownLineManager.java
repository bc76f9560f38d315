/*
 * Fetches a list of transaction rows, each naming a user, provider, mobile number, amount charged
 * and ids, and reports the outcome to a caller's ResponseListener under the tags DOWN, ELSE or
 * ERROR. sendRequest records the listener and queues a FormRequest whose success and failure
 * callbacks are this shared instance. onResponse parses the JSON array into DownLineBean objects
 * and publishes them to the static AppUtils.downLineList. onErrorResponse maps the HTTP status to
 * an AppConfig message.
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
import com.zennorel.model.DownLineBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownLineManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = DownLineManager.class.getSimpleName();
    public static DownLineManager instance;
    public Context context;
    public RequestQueue requestQueue;
    public static AppSession session;
    public ResponseListener listener;
    public List<DownLineBean> downLineList;
    public String lastRequest = "blank";

    public DownLineManager(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * The first call fixes the context and creates the static session; later calls return the same
     * object and ignore their argument.
     */
    public static DownLineManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownLineManager(context);
            session = new AppSession(context);
        }

        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // A failure with no networkResponse, or one without body data, skips the status checks
            // and the debug log.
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
            // Only the listener call or the log line can throw above, so reaching here means the
            // listener is called a second time, now with ERROR_DEFAULT.
            e.printStackTrace();
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception( lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Replaced on each reply before parsing, so after a failed parse this field is empty
            // while AppUtils.downLineList still holds the last good rows.
            downLineList = new ArrayList<>();
            // No data means the text null, an empty body or an empty JSON array. Then the listener
            // gets ELSE with "No Record Found User!" and the published list is left unchanged.
            if(!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONArray jsonArray = new JSONArray(response);

                for(int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsObj = jsonArray.getJSONObject(i);
                    DownLineBean model = new DownLineBean();

                    model.setUsername(jsObj.getString("username"));
                    model.setUname(jsObj.getString("uname"));
                    model.setAmountcharged(jsObj.getString("amountcharged"));
                    model.setMn(jsObj.getString("mn"));
                    model.setAmt(jsObj.getString("amt"));
                    model.setStatus(jsObj.getString("status"));
                    model.setProvidername(jsObj.getString("providername"));
                    model.setProvidertype(jsObj.getString("providertype"));
                    model.setOptranid(jsObj.getString("optranid"));
                    model.setTimestamp(jsObj.getString("timestamp"));
                    model.setReqid(jsObj.getString("reqid"));
                    model.setTranid(jsObj.getString("tranid"));

                    downLineList.add(model);
                }
                // Replaced only after the whole array has parsed; the no-data replies above leave
                // it untouched.
                AppUtils.downLineList = downLineList;
                listener.onResult("DOWN", "Load");
            } else {
                listener.onResult("ELSE", "No Record Found User!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");

            if(AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
            // Records the raw body with lastRequest only when parsing or the callback failed; the
            // debug log below prints the body in every case.
            FirebaseCrashlytics.getInstance().recordException(new Exception( lastRequest + " " + response));

        }

        if(AppConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener reciever, String URL, final Map<String, String> params) {
        // Replaces the listener of any earlier call, so if two requests overlap, both replies go
        // to the latest receiver. params must not be null, since its toString and keySet are read
        // below.
        this.listener = reciever;

        Request<String> stringRequest = new FormRequest(URL, params, this, this);
        if(AppConfig.DEBUG) {
            Log.e(TAG, URL + params.toString());
        }
        lastRequest = URL + params.keySet().toString();
        // 5-minute timeout with a single retry
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
}
