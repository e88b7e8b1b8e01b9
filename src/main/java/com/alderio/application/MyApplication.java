/*
 * Creates one Volley request queue when the app process starts and exposes it, with the
 * Application itself, through the static application field.
 */
package com.alderio.application;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.alderio.models.Model_gurus;

public class MyApplication extends Application {
    /**
     * Set in onCreate; null before that runs.
     */
    public static MyApplication application;
    public Model_gurus model_gurus;
    public RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // One queue, with its threads, serves every request of the app.
        requestQueue = Volley.newRequestQueue(this);
    }

    public void customAppMethod() {
    }
}
