package com.telveza.hdj.app;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.telveza.hdj.api.ApiData;
import com.telveza.hdj.service.LocationService;
import com.telveza.hdj.utils.ShareUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.xuexiang.xupdate.XUpdate;

/**
 * The application: a static handle to itself for code without a context, and the one location
 * service that the screens share.
 */
public class App extends Application {

    private static App instance;

    private LocationService locationService;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Logger prints nothing until an adapter is added.
        Logger.addLogAdapter(new AndroidLogAdapter());
        // The update check runs on the app's HTTP client against its API server.
        XUpdate.get().init(this, OkGo.getOkHttpClient(), ApiData.getInstance().getBaseUrl());
        // Its own instance: each page that shares makes one with its activity for the dialog.
        new ShareUtils(this).initShare(this);
    }

    /**
     * Made on first use. It keeps the last stored fix after its client is destroyed.
     */
    public LocationService getLocationService() {
        if (locationService == null) {
            locationService = new LocationService(this);
        }
        return locationService;
    }
}
