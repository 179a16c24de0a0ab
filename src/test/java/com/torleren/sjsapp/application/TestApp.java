package com.torleren.sjsapp.application;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

/**
 * Robolectric uses this in place of the manifest's ".application.App". SoLoader has no native
 * library folder under Robolectric, so it is put in test mode before App.onCreate runs; the
 * DataManager singleton is dropped so that no login or list cached by an earlier test survives.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            Field instance = DataManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
