/*
 * Fetches a user's profile through the shared Volley queue and hands the caller four name fields
 * as a small JSON string. sendRequest stores the listener and a requestKey on the single shared
 * instance and queues one attempt with no retry. Volley then calls onResponse or onErrorResponse,
 * which report through that listener. A SUCCESS reply whose "data" object is present yields code
 * "200" with the JSON text, and a SUCCESS reply without "data" yields "201". Other server codes
 * pass through, and HTTP failures become AppConfig error texts.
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
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.Map;

public class ProfileRequestManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = ProfileRequestManager.class.getSimpleName();
    public RequestQueue requestQueue;
    public Context context;
    /**
     * Built once by getInstance, so listener and requestKey always reflect the most recent
     * sendRequest.
     */
    public static ProfileRequestManager instance;
    public static AppSession sessionManager;
    public ResponseListener listener;
    public String requestKey = "blank";

    public ProfileRequestManager(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static ProfileRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileRequestManager(context);
            sessionManager = new AppSession(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        // Set before the request is queued, and holds only parameter names, e.g. URL U with keys
        // {userid} gives "U[userid]".
        requestKey = url + params.keySet().toString();
        FormRequest req = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG) {
            Log.e(TAG, url + params.toString());
        }
        // no retries for this request
        req.setRetryPolicy(new DefaultRetryPolicy(300000,
                0,
                0.0F));
        requestQueue.add(req);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Errors that carry a server response map its status code; errors without one, such as
        // timeouts, get ERROR_DEFAULT. All are recorded to Crashlytics below.
        try {

            // Volley leaves networkResponse null when no HTTP reply arrived, so there is no status
            // to map.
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
                        // Codes other than the four listed, e.g. 401, get the default text.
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

            // Text that is not a JSON object throws here and goes to the catch block.
            JSONObject jsonResponse = new JSONObject(response);
            // Unlike the other checks, "{}" parses, so it is the case here that actually reaches
            // the ELSE branch instead of failing later on a missing "statuscode".
            if (response.equals("null") || response.equals("") || response.equals("[]") || response.equals("{}")) {
                listener.onResult("ELSE", "Server not Responding!");
            } else {

                // Both keys are required; getString throws when either is absent.
                String statusCode = jsonResponse.getString("statuscode");
                String status = jsonResponse.getString("status");
                if (statusCode.equals("SUCCESS")) {

                    if (jsonResponse.has("data")) {
                        // getString returns a nested object as its JSON text, which is parsed
                        // again here; a JSON null in "data" gives "null", which throws and goes to
                        // the catch block.
                        JSONObject jsonObj = new JSONObject(jsonResponse.getString("data"));
                        // Each of the four fields is optional and stays "" when absent, e.g. data
                        // {"firstname":"A"} gives empty username, lastname and outletname.
                        String username = "";
                        if (jsonObj.has("username")) {
                            username = jsonObj.getString("username");
                        }
                        String firstname = "";
                        if (jsonObj.has("firstname")) {
                            firstname = jsonObj.getString("firstname");
                        }
                        String lastname = "";
                        if (jsonObj.has("lastname")) {
                            lastname = jsonObj.getString("lastname");
                        }
                        String outletname = "";
                        if (jsonObj.has("outletname")) {
                            outletname = jsonObj.getString("outletname");
                        }

                        // Gson keeps insertion order, so the output reads
                        // {"firstname":…,"lastname":…,"username":…,"outletname":…}.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("firstname", firstname);
                        jsonObject.addProperty("lastname", lastname);
                        jsonObject.addProperty("username", username);
                        jsonObject.addProperty("outletname", outletname);

                        // "200" tells the caller that the message is the profile JSON rather than
                        // display text.
                        listener.onResult("200", jsonObject.toString());
                    } else {
                        // "201" marks a SUCCESS reply that carried no "data" key.
                        listener.onResult("201", "Server not Responding!");
                    }

                } else {
                    // FAILED and any other server code are forwarded with the server's text.
                    listener.onResult(statusCode, status);
                }

            }
        } catch (Exception e) {
            // The raw reply is recorded with requestKey for diagnosis, while the user sees a
            // generic text.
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
