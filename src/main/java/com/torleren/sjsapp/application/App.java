/*
 * Initializes Fresco and then the shared DataManager with the application context when the process
 * starts.
 */
package com.torleren.sjsapp.application;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        DataManager.getInstance().init(this);
    }
}
