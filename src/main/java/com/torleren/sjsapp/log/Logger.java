/*
 * Sends info and error messages to Android's log under one fixed tag; the int overload first turns
 * the number into text.
 */
package com.torleren.sjsapp.log;

import android.util.Log;

public class Logger {

    private final static String LOG_TAG = "xeno";

    public static void LogInfo(String msg) {
        Log.i(LOG_TAG, msg);
    }

    public static void LogInfo(int msg) {
        Log.i(LOG_TAG, msg + "");
    }

    public static void LogError(String msg) {
        Log.e(LOG_TAG, msg);
    }
}
