/*
 * Fetches the list of packages as a JSON array, turns each element into a PackageBean and
 * publishes the list through the static AppUtils.packages. It then signals the ResponseListener
 * with "PK"/"Load". getInstance provides a single shared instance. sendRequest stores the listener
 * and a crash-report label and queues a request that calls back here. onErrorResponse maps the
 * HTTP status of a failed call to one of the AppConfig error messages, and both failure paths
 * report to Firebase Crashlytics.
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
import com.zennorel.model.PackageBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PackageListRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = PackageListRequest.class.getSimpleName();
    public static PackageListRequest instance = null;
    public Context context;
    public RequestQueue requestQueue;
    public ResponseListener listener;
    public static AppSession appSession;
    /**
     * Rebuilt on every reply; AppUtils.packages is pointed at this same list once parsing
     * finishes.
     */
    public List<PackageBean> packages;
    public String lastRequest = "blank";

    public PackageListRequest(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static PackageListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PackageListRequest(context);
            appSession = new AppSession(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // A timeout or lost connection carries no networkResponse, so it falls to the else
            // branch and the default message. Only a reply with a body is matched by status code.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                // For example, a 503 reply gives ERROR_503, while 401 or 502 fall to
                // ERROR_DEFAULT.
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

        // Runs after every branch above, so each failure is recorded whatever message the listener
        // received.
        FirebaseCrashlytics.getInstance()
                .recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String strResponse) {
        try {

            // Created before the empty-reply check so that an empty reply still publishes an empty
            // list rather than leaving the previous one in AppUtils.
            packages = new ArrayList<>();

            if (!strResponse.equals("null") && !strResponse.equals("") && !strResponse.equals("[]")) {
                JSONArray json_response = new JSONArray(strResponse);
                JSONObject json_final;

                for (int i = 0; i < json_response.length(); i++) {
                    // getJSONObject and getString throw on a non-object element or a missing id or
                    // name. The catch then reports "ERROR", and AppUtils.packages keeps its
                    // earlier value.
                    json_final = json_response.getJSONObject(i);

                    PackageBean pb = new PackageBean();

                    pb.setId(json_final.getString("id"));
                    pb.setName(json_final.getString("name"));

                    packages.add(pb);

                }

                // Published before the listener is told, so the "PK" handler can read the new list
                // at once.
                AppUtils.packages = packages;
                listener.onResult("PK", "Load");
            } else {
                AppUtils.packages = packages;
                listener.onResult("PK", "Load");
            }


        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");

            if (AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
            FirebaseCrashlytics.getInstance()
                    .recordException(new Exception(lastRequest + " " + strResponse));
        }
        // Placed after the try block, so the raw body is logged in debug builds on success and
        // failure alike.
        if (AppConfig.DEBUG) {

            Log.e(TAG, "Response  :: " + strResponse);
        }

    }

    public void sendRequest(final ResponseListener listener, String url, final Map<String, String> params) {
        this.listener = listener;
        FormRequest strRequest = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG) Log.e(TAG, url + params.toString());
        lastRequest = url + params.keySet().toString();
        // The 5-minute timeout allows one retry; with multiplier 1.0, the retry's timeout becomes
        // 600000 ms.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(strRequest);
    }
}
