/*
 * Sends a form request whose JSON reply carries a statuscode and a status message, and forwards
 * them to a caller's ResponseListener without storing any result. sendRequest records the listener
 * and queues a FormRequest answered by this shared instance. onResponse reads the two fields, and
 * onErrorResponse maps HTTP failures to AppConfig messages under the tag ERROR. Unlike the other
 * fixed tags, the listener's first argument here is whatever statuscode the server returned.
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
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import java.util.Map;

public class StatusManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = StatusManager.class.getSimpleName();
    public static StatusManager instance;
    public Context context;
    public RequestQueue requestQueue;
    public static AppSession session;
    public ResponseListener listener;
    /**
     * Holds the URL plus the parameter names, refreshed by each sendRequest; Crashlytics reports
     * from both callbacks start with it.
     */
    public String lastRequest = "blank";

    public StatusManager(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static StatusManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatusManager(context);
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
            // Reached only if the listener or log call threw, so the listener is called again with
            // ERROR_DEFAULT.
            e.printStackTrace();
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }

        FirebaseCrashlytics.getInstance().recordException(new Exception( lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // The body must be a JSON object; a JSON array or plain text throws here and ends as
            // ERROR.
            JSONObject jsObj = new JSONObject(response);

            if(!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // Both keys are required; a missing one throws and the listener gets ERROR instead
                // of a status.
                String scode =  jsObj.getString("statuscode");
                String msg = jsObj.getString("status");

                // SUCCESS and FAILED pass the server's own message; any other code, e.g. PENDING,
                // is passed on with the fixed text "Server not Responding!".
                if(scode.equals("SUCCESS")) {
                    listener.onResult(scode, msg);
                } else if (scode.equals("FAILED")) {
                    listener.onResult(scode, msg);
                } else {
                    listener.onResult(scode, "Server not Responding!");
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            if(AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
            // Only failures send the raw body to Crashlytics; the debug log below prints it either
            // way.
            FirebaseCrashlytics.getInstance().recordException(new Exception( lastRequest + " " + response));
        }

        if(AppConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    /**
     * Overwrites any earlier listener, so overlapping calls send every reply to the latest
     * receiver. The retry policy below allows 300000 ms, then one retry at 600000 ms.
     */
    public void sendRequest(ResponseListener reciever, String URL, final Map<String, String> params) {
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
