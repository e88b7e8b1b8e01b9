package com.alderio.application;

import android.app.Application;

import com.alderio.models.Model_gurus;

public class MyApplication extends Application {
    public static MyApplication application;
    public Model_gurus model_gurus;

    @Override
    public void onCreate() {
        super.onCreate();
        // Static handle to the running instance. It is null until onCreate has run.
        application = this;
    }

    public void customAppMethod() {
    }
}
