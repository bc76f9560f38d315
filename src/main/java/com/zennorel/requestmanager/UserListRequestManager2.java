/*
 * Loads a list of users through the shared Volley queue, parses the JSON array reply into
 * UserListBean rows and publishes them in AppUtils.userItems. sendRequest stores the listener and
 * a requestKey on the single shared instance. Volley then calls onResponse or onErrorResponse,
 * which report through that listener. A parsed list is signalled as ("USER", "Load") after the
 * rows are stored, so the listener reads the data from AppUtils rather than from the callback.
 * HTTP failures map to AppConfig error texts and are recorded to Crashlytics.
 */
package com.zennorel.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.listener.ResponseListener;
import com.zennorel.model.UserListBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserListRequestManager2 implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = UserListRequestManager2.class.getSimpleName();
    public RequestQueue requestQueue;
    public Context context;
    /**
     * Built once by getInstance and shared, so listener and requestKey belong to the latest
     * sendRequest.
     */
    public static UserListRequestManager2 instance;
    public static AppSession sessionManager;
    public ResponseListener listener;
    /**
     * Replaced on each reply, so a list already handed to AppUtils is left unchanged by later
     * replies.
     */
    public List<UserListBean> userItems;
    public String requestKey = "blank";

    public UserListRequestManager2(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
    }

    /**
     * Later calls ignore their context and return the first instance.
     */
    public static UserListRequestManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new UserListRequestManager2(context);
            sessionManager = new AppSession(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;

        FormRequest req = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG) {
            Log.e(TAG, url + params.toString());
        }
        // URL plus parameter names only, e.g. URL U with keys {role} gives "U[role]".
        requestKey = url + params.keySet().toString();
        // Five-minute timeout; Volley's defaults give one retry, whose timeout grows to 600000 ms
        // with multiplier 1.
        req.setRetryPolicy(new DefaultRetryPolicy(300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(req);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Errors that carry a server response map its status code; the rest get ERROR_DEFAULT.
        // All are recorded to Crashlytics.
        try {

            // A null networkResponse means no HTTP reply arrived, so ERROR_DEFAULT is sent.
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {
                switch (response.statusCode) {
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
            // Also runs if a listener call above throws, which then calls the listener a second
            // time.
            e.printStackTrace();
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }

        /* FireBase Crashlytics */
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestKey + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {

            userItems = new ArrayList<UserListBean>();
            // The raw text is tested before parsing, so an empty reply gives ELSE and leaves
            // AppUtils.userItems as it was.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                listener.onResult("ELSE", "Server not Responding!");
            } else {
                // A reply that is not a JSON array throws here and is handled by the catch block.
                JSONArray jsonArray = new JSONArray(response);
                // Each row needs username, name, balance and userid; one missing key throws, and
                // AppUtils keeps its previous list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    UserListBean userBean = new UserListBean();
                    userBean.setUsername(object.getString("username"));
                    userBean.setName(object.getString("name"));
                    userBean.setBalance(object.getString("balance"));
                    userBean.setUserid(object.getString("userid"));
                    userItems.add(userBean);
                }
                // Set only after every row has parsed, so AppUtils never holds a partial list.
                AppUtils.userItems = userItems;
                listener.onResult("USER", "Load");
            }
        } catch (Exception e) {
            // The raw reply is recorded with requestKey, while the listener gets a generic text.
            listener.onResult("ERROR", "Something wrong happening!!");
            /* FireBase Crashlytics */
            FirebaseCrashlytics.getInstance().recordException(new Exception(requestKey + " " + response));
            if (AppConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
        // Logged after every branch, including the catch block.
        if (AppConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
