/*
 * Forwards error and verbose lines under a tag; String.valueOf turns a null message into "null".
 */
package com.telveza.hdj.utils;

import android.util.Log;

/**
 * Hands log lines to android.util.Log.
 */
public class LogProxy {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
