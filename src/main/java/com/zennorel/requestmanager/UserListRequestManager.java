/*
 * Queues a form request and converts a JSON array reply into UserListBean rows that are published
 * through the static AppUtils.userList. getInstance keeps one shared manager. sendRequest saves
 * the listener and a request summary, then queues a FormRequest that calls back into this object.
 * onResponse builds a new list per reply and publishes it only after every element has parsed.
 * Failures reach the listener through onErrorResponse's status-code mapping or through
 * onResponse's catch, and each is also sent to Crashlytics with the latest request summary.
 */
package com.zennorel.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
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

/**
 * Loads the user list into AppUtils.userList and signals USER/Load; an empty body signals ELSE.
 */
public class UserListRequestManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = UserListRequestManager.class.getSimpleName();
    /**
     * Static; created once alongside instance and shared by all callers.
     */
    public static AppSession appSession;
    public static UserListRequestManager instance;
    /**
     * "blank" until the first send; it prefixes the Crashlytics text in both callbacks.
     */
    public String lastRequest = "blank";
    public RequestQueue requestQueue;
    /**
     * Rebuilt per reply; after a parse failure it may hold rows that never reach
     * AppUtils.userList.
     */
    public List<UserListBean> users;
    public Context context;
    /**
     * A single slot that every sendRequest overwrites, so late replies go to the newest listener.
     */
    public ResponseListener listener;

    public UserListRequestManager(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call's context is used; every later call returns that instance.
     */
    public static UserListRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserListRequestManager(context);
            appSession = new AppSession(context);
        }
        return instance;
    }

    /**
     * Error callback. The listener gets ERROR_DEFAULT when networkResponse or its data is null, and
     * the error still reaches Crashlytics.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse networkResponse = error.networkResponse;
            // A missing networkResponse means a timeout or connection failure; it and a null body
            // both get ERROR_DEFAULT and skip the switch.
            if (networkResponse == null || networkResponse.data == null)
                listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // Map the HTTP status code to a user-facing error message
                    switch (networkResponse.statusCode) {
                        // Example: a 503 with a body gives ERROR_503, while a 401 with a body
                        // gives ERROR_DEFAULT.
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
            // Generic fallback if the mapping throws, followed by the Crashlytics record below.
            listener.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }
        // The report joins lastRequest with the error's text, naming the latest send's URL and
        // keys.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            users = new ArrayList<UserListBean>();
            // An empty body leaves AppUtils.userList untouched, so readers still see the previous
            // list alongside the ELSE result.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {

                // The message differs from the fund managers' "No Record Found User!".
                listener.onResult("ELSE", "No Record Found!");

            } else {

                // A body that is not a JSON array throws here and is handled by the catch.
                JSONArray mainArray = new JSONArray(response);
                for (int i = 0; i < mainArray.length(); i++) {

                    // Each element needs all five keys below; one missing key throws and discards
                    // the whole reply.
                    JSONObject obj = mainArray.getJSONObject(i);

                    UserListBean userBean = new UserListBean();
                    // getString returns numbers as text, e.g. a balance of 250 arrives as "250".
                    userBean.setUsername(obj.getString("username"));
                    userBean.setName(obj.getString("name"));
                    userBean.setBalance(obj.getString("balance"));
                    userBean.setDmrbalance(obj.getString("dmrbalance"));
                    userBean.setUserid(obj.getString("userid"));

                    // Rows keep the order of the server's array.
                    users.add(userBean);

                }

                AppUtils.userList = users;
                // Called after the list is set, so the listener can read AppUtils.userList
                // immediately.
                listener.onResult("USER", "Load");

            }
        } catch (Exception e) {
            // AppUtils.userList is not reassigned here, so it keeps the previous reply's rows.
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConfig.DEBUG)
                Log.e(TAG, e.toString());
            // Records the raw body with lastRequest so the failing reply can be traced.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
        }
        // Runs on every path, including the catch, in debug builds only.
        if (AppConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        // Must be set before queuing, since either callback may use it.
        this.listener = listener;
        // This object is both listener arguments, so one of its two callbacks handles each
        // outcome.
        Request<String> req = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG)
            Log.e(TAG, url + params.toString());
        // URL followed by the parameter names only, with no values.
        lastRequest = url + params.keySet().toString();
        // 300 s timeout, one retry
        req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // Volley's retry with multiplier 1.0 stretches the timeout from 300 s to 600 s, so an
        // error can take about 900 s to arrive.
        requestQueue.add(req);
    }
}
