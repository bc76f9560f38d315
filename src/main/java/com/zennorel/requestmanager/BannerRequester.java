/*
 * Fetches the banner list and publishes it in AppUtils.banners. sendRequest stores the caller's
 * listener and a description of the request, then queues a FormRequest whose success and error
 * callbacks are this same object. onResponse turns a JSON array of position/bannerurl objects into
 * BannerModel items. onErrorResponse maps HTTP status codes to AppConfig messages. A single
 * instance from getInstance is shared, so listener and lastRequest hold whatever the most recent
 * sendRequest set.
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
import com.zennorel.model.BannerModel;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerRequester implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Filled once by getInstance; later calls return it and ignore their Context argument.
     */
    public static BannerRequester instance = null;
    public static final String TAG = BannerRequester.class.getSimpleName();
    public Context context;
    public RequestQueue requestQueue;
    public static AppSession appSession;
    public List<BannerModel> banners;
    public ResponseListener listener;

    /**
     * Starts as "blank" so a Crashlytics report sent before any sendRequest still carries text.
     */
    public String lastRequest ="blank";
    public BannerRequester(Context context){
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static BannerRequester getInstance(Context context) {
        if (instance == null) {
            instance = new BannerRequester(context);
            appSession = new AppSession(context);
        }

        return instance;
    }

    /**
     * Without error.networkResponse or its data the listener gets ERROR_DEFAULT; every error is
     * still sent to Crashlytics.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // Only 404, 500, 503 and 504 get their own message. A 401 or 502, for example,
                // falls through to ERROR_DEFAULT.
                if(error.networkResponse.statusCode==404)
                        listener.onResult("ERROR",AppConfig.ERROR_404);
                else if(error.networkResponse.statusCode==500)
                        listener.onResult("ERROR",AppConfig.ERROR_500);
                else if(error.networkResponse.statusCode==503)
                        listener.onResult("ERROR",AppConfig.ERROR_503);
                else if(error.networkResponse.statusCode==504)
                        listener.onResult("ERROR",AppConfig.ERROR_504);
                else
                    listener.onResult("ERROR",AppConfig.ERROR_DEFAULT);

                if (AppConfig.DEBUG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                listener.onResult("ERROR",AppConfig.ERROR_DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If reading the error or the first onResult call throws, the listener is called again
            // with ERROR_DEFAULT.
            listener.onResult("ERROR",AppConfig.ERROR_DEFAULT);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            banners = new ArrayList<>();
            // Only these exact bodies count as empty. Any other text goes to the parser, and a
            // body that is not a JSON array ends in the catch.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                JSONArray jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    BannerModel banner = new BannerModel();
                    banner.setPosition(jsonObject.getString("position"));
                    // The prefix is joined directly to the field with no separator added. For
                    // example, "x.png" becomes BANNER_URL_PREFIX + "x.png".
                    banner.setBannerurl(AppConfig.BANNER_URL_PREFIX +jsonObject.getString("bannerurl"));
                    banners.add(banner);
                }

                // Reached only after every element parsed. A missing position or bannerurl key
                // throws earlier, so AppUtils.banners keeps its previous list.
                AppUtils.banners=banners;
                listener.onResult("899","Load");
            }else {
                // No banners: publish the empty list without notifying the listener
                AppUtils.banners=banners;
            }

        } catch (Exception e) {
            listener.onResult("ERROR","Something wrong happening!!");
            // The report carries the full response body, which shows what failed to parse.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest+" "+response));
            if (AppConfig.DEBUG)
                Log.e(TAG, e.toString());
        }

        if (AppConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, final Map<String, String> params) {

        this.listener=listener;
        // This object is both listeners, so the outcome comes back to onResponse or
        // onErrorResponse.
        Request<String> req = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG)
            Log.e(TAG, url + params.toString());

        // Only the parameter key names are appended, not their values. For example, keys a and b
        // add "[a, b]" after the URL.
        lastRequest=url + params.keySet().toString();
        // 5 minute timeout, one retry
        req.setRetryPolicy(new DefaultRetryPolicy(300000,1,1.0f));
        // Volley adds timeout × multiplier on each retry. The single retry therefore waits up to
        // 600000 ms, giving about 15 minutes before onErrorResponse runs.
        requestQueue.add(req);
    }
}
