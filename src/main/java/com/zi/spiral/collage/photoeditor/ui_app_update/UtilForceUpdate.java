/*
 * Keeps one Volley RequestQueue per process, created on the first getInstance call, which requests
 * are added to with a tag.
 */
package com.zi.spiral.collage.photoeditor.ui_app_update;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue for the update check.
 */
public class UtilForceUpdate {
    private static UtilForceUpdate instance;
    private final RequestQueue requestQueue;

    private UtilForceUpdate(Context context) {
        // The application context is used so the lasting queue does not keep the first caller's
        // activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads cannot each build a queue; after the first call the context
     * passed in is ignored.
     */
    public static synchronized UtilForceUpdate getInstance(Context context) {
        if (instance == null) {
            instance = new UtilForceUpdate(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // The tag lets every request with it be cancelled together through the queue's
        // cancelAll(tag).
        request.setTag(tag);
        requestQueue.add(request);
    }
}
