package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK (not the real library): the share service is not rebuilt, so init only
 * keeps the application context.
 */
public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}
