/*
 * Builds one Volley request queue on first use and hands that same queue to every later caller.
 */
package com.zennorel.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The one Volley request queue of the app. */
public class VolleySingleton {
    public static VolleySingleton instance;
    public RequestQueue requestQueue;

    public VolleySingleton(Context context) {
        // The application context keeps the queue from holding on to a passed-in Activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads cannot both see null and build two queues; contexts passed after
     * the first are ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
