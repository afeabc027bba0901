package com.mitevel.intensify.utils;

import android.content.Context;
import android.util.Log;

public class LogUtil {

    private static LogUtil instance;

    public static LogUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LogUtil();
        }
        return instance;
    }

    /**
     * Writes to the Android log at the given priority (2 is Log.VERBOSE), with the exception's
     * stack trace when there is one.
     */
    public void add(int priority, String tag, String message, Exception e) {
        Log.println(priority, tag, e != null ? message + "\n" + Log.getStackTraceString(e) : message);
    }
}
