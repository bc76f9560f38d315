/*
 * Downloads app settings and spreads them across the session store and static holders. sendRequest
 * stores the listener and queues a FormRequest answered by this object. onResponse reads the
 * top-level site and support fields, then optional blocks for five money-transfer providers, each
 * filling its own settings model. It saves the strings through AppSession.saveSettings, publishes
 * the models to SpdmrState, RblState, IpayState and AppUtils, and only then reports "SET" to the
 * listener. Errors and parse failures reach the listener as "ERROR" and are recorded in
 * Crashlytics.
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
import com.zennorel.clare.claremodel.ClareSettingsModel;
import com.zennorel.config.AppConfig;
import com.zennorel.ipaydmr.model.IpaySettingsModel;
import com.zennorel.ipaydmr.utils.IpayState;
import com.zennorel.listener.ResponseListener;
import com.zennorel.model.EkoModel;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.rbldmr.model.RblSettingsModel;
import com.zennorel.rbldmr.utils.RblState;
import com.zennorel.spdmr.transfermodel.SpdmrSettingsModel;
import com.zennorel.spdmr.utils.SpdmrState;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import java.util.Map;

public class SettingsRequester implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Shared instance. getInstance creates it once, together with the static appSession that
     * onResponse saves into.
     */
    public static SettingsRequester instance = null;
    public static final String TAG = SettingsRequester.class.getSimpleName();
    public Context context;
    public RequestQueue requestQueue;
    public static AppSession appSession;
    public ResponseListener listener;

    /**
     * Replaced with fresh models at the start of every onResponse, then published to the static
     * holders.
     */
    public SpdmrSettingsModel spdmrSettings;
    public RblSettingsModel rblSettings;
    public IpaySettingsModel ipaySettings;
    public EkoModel ekoSettings;
    public ClareSettingsModel clareSettings;

    /**
     * These names are not reset in onResponse. If a later response omits a provider block, its
     * name keeps the earlier value or "IMPS".
     */
    public String spdmrName = "IMPS";
    public String ekoName = "IMPS";
    public String clareName = "IMPS";
    public String rblName = "IMPS";
    public String ipayName = "IMPS";

    /**
     * Holds the URL plus parameter names of the latest request, attached to Crashlytics reports.
     */
    public String lastRequest ="blank";

    public SettingsRequester(Context context){
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static SettingsRequester getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsRequester(context);
            appSession = new AppSession(context);
        }
        return instance;
    }

    /**
     * Errors without error.networkResponse or its data, such as a timeout, get ERROR_DEFAULT.
     * 404, 500, 503 and 504 get their own AppConfig message; any other code gets ERROR_DEFAULT.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // The checks run in order 404, 500, 503, 504, and the first match decides the
                // message.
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
            // If the error handling itself throws, the listener may be told ERROR_DEFAULT twice.
            listener.onResult("ERROR",AppConfig.ERROR_DEFAULT);
        }
        // Recorded for every error, whichever branch ran, tagged with the latest request's URL and
        // parameter names.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // New empty models for each response. A provider block missing from this reply leaves
            // its model blank instead of keeping older values.
            spdmrSettings = new SpdmrSettingsModel();
            rblSettings = new RblSettingsModel();
            ipaySettings = new IpaySettingsModel();
            ekoSettings = new EkoModel();
            clareSettings = new ClareSettingsModel();

            // Parsing happens before the emptiness check, so the body must be a JSON object. A
            // body like "", "null" or "[]" throws here and the catch reports ERROR.
            JSONObject object = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // Every top-level key up to whatsappnumber is required. A missing one throws
                // before anything is saved or published.
                String websitename = object.getString("websitename");
                String supportcontact = object.getString("supportcontact");
                String supportemail = object.getString("supportemail");
                String supportaddress = object.getString("supportaddress");
                String supporthrs = object.getString("supporthrs");
                String backgroundimagestatus = object.getString("showbackground");
                String backgroundimagepath = object.getString("backgroundimagepath");
                String isusernamemobilenumber = object.getString("isusernamemobilenumber");
                String checkgst = object.getString("checkgst");
                String forcegst = object.getString("forcegst");
                String gstfieldsreadonly = object.getString("gstfieldsreadonly");
                String allowgstskip = object.getString("allowgstskip");
                String supportcallbuttonnumber = object.getString("supportcallbuttonnumber");
                String whatsappNumber=object.getString("whatsappnumber");

                // Each DMR block is read only when its key is present and not "null"
                if (object.has("spaisadmr") && !object.getString("spaisadmr").equals("null")) {
                    // The "null" test works because getString turns JSON null into the text
                    // "null". getJSONObject would throw on that value.
                    JSONObject jsonObject = object.getJSONObject("spaisadmr");
                    // The name goes both to spdmrName, which is saved to the session, and to the
                    // model, which is published statically.
                    spdmrName = jsonObject.getString("name");
                    spdmrSettings.setName(jsonObject.getString("name"));
                    spdmrSettings.setMinamt(jsonObject.getString("minamt"));
                    spdmrSettings.setMaxamt(jsonObject.getString("maxamt"));
                    spdmrSettings.setDisplaymessage(jsonObject.getString("displaymessage"));
                    spdmrSettings.setValidationmessage(jsonObject.getString("validationmessage"));
                }

                // Same required keys as the block above. A block that is present but lacks one of
                // them throws and aborts the whole update.
                if (object.has("rbldmr") && !object.getString("rbldmr").equals("null")) {
                    JSONObject jsonObject = object.getJSONObject("rbldmr");
                    rblName = jsonObject.getString("name");
                    rblSettings.setName(jsonObject.getString("name"));
                    rblSettings.setMinamt(jsonObject.getString("minamt"));
                    rblSettings.setMaxamt(jsonObject.getString("maxamt"));
                    rblSettings.setDisplaymessage(jsonObject.getString("displaymessage"));
                    rblSettings.setValidationmessage(jsonObject.getString("validationmessage"));

                }

                if (object.has("ipaydmr") && !object.getString("ipaydmr").equals("null")) {
                    JSONObject jsonObject = object.getJSONObject("ipaydmr");
                    ipayName = jsonObject.getString("name");
                    ipaySettings.setName(jsonObject.getString("name"));
                    ipaySettings.setMinamt(jsonObject.getString("minamt"));
                    ipaySettings.setMaxamt(jsonObject.getString("maxamt"));
                    ipaySettings.setDisplaymessage(jsonObject.getString("displaymessage"));
                    ipaySettings.setValidationmessage(jsonObject.getString("validationmessage"));

                }

                if (object.has("ekodmr") && !object.getString("ekodmr").equals("null")) {
                    JSONObject jsonObject = object.getJSONObject("ekodmr");
                    ekoName = jsonObject.getString("name");
                    ekoSettings.setName(jsonObject.getString("name"));
                    ekoSettings.setMinamt(jsonObject.getString("minamt"));
                    ekoSettings.setMaxamt(jsonObject.getString("maxamt"));
                    ekoSettings.setDisplaymessage(jsonObject.getString("displaymessage"));
                    ekoSettings.setValidationmessage(jsonObject.getString("validationmessage"));

                }

                if (object.has("claredmr") && !object.getString("claredmr").equals("null")) {
                    JSONObject jsonObject = object.getJSONObject("claredmr");
                    clareName = jsonObject.getString("name");
                    clareSettings.setName(jsonObject.getString("name"));
                    clareSettings.setMinamt(jsonObject.getString("minamt"));
                    clareSettings.setMaxamt(jsonObject.getString("maxamt"));
                    clareSettings.setDisplaymessage(jsonObject.getString("displaymessage"));
                    clareSettings.setValidationmessage(jsonObject.getString("validationmessage"));
                    // This block alone also requires transfermodes. Without it the response fails
                    // as a whole.
                    clareSettings.setTransferModes(jsonObject.getString("transfermodes"));

                }


                // All arguments are positional strings, and their order differs from the read
                // order: isusernamemobilenumber follows allowgstskip. Check the AppSession
                // signature before reordering.
                appSession.saveSettings(websitename, supportcontact, supportemail, supportaddress, supporthrs, backgroundimagestatus, backgroundimagepath, checkgst, forcegst, gstfieldsreadonly, allowgstskip, isusernamemobilenumber, spdmrName, ekoName,clareName,ipayName, supportcallbuttonnumber,whatsappNumber);

                // The static holders are assigned only after the session save. A throw anywhere
                // earlier leaves the previous settings in place.
                SpdmrState.settings = spdmrSettings;
                RblState.settings = rblSettings;
                IpayState.settings = ipaySettings;
                AppUtils.ekoSettings = ekoSettings;
                AppUtils.clareSettings=clareSettings;

                // The listener is notified last, so it can read the saved and published settings
                // at once.
                listener.onResult("SET","Setting");

            } else {
                listener.onResult("ELSE","Server not Responding!");

            }
        } catch (Exception e) {
            listener.onResult("ERROR","Something wrong happening!!");
            // The report carries the full body, which identifies the key or format that failed.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest+" "+response));
            if (AppConfig.DEBUG)
                Log.e(TAG, e.toString());
        }

        if (AppConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener listener, String url, final Map<String, String> params) {
        this.listener=listener;
        // This object handles both callbacks. The listener stored on the line above is the one
        // they notify.
        Request<String> req = new FormRequest(url, params, this, this);
        if (AppConfig.DEBUG)
            Log.e(TAG, url + params.toString());

        // Only parameter names are kept, for example "[a, b]" after the URL. Values are not
        // included.
        lastRequest=url + params.keySet().toString();
        // 5 minute timeout, one retry
        req.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                1,
                1.0f));

        // Volley grows the timeout by 300000 × 1.0 on retry, so the single retry may take 600000
        // ms.
        requestQueue.add(req);
    }
}
