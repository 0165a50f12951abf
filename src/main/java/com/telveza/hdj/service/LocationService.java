package com.telveza.hdj.service;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * Drives an AMapLocationClient for the screens and keeps the address, AOI name and coordinates
 * that a listener stores from a fix. A latitude or longitude of 0 means no fix is stored yet.
 */
public class LocationService {

    private final Context context;
    private AMapLocationClient locationClient;

    private String address;
    private String aoiName;
    private double latitude;
    private double longitude;

    public LocationService(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The client is made again after destroyLocation, so a later screen can locate anew.
     */
    private AMapLocationClient getLocationClient() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
        }
        return locationClient;
    }

    public void setLocationListener(AMapLocationListener listener) {
        getLocationClient().setLocationListener(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    public void startLocation() {
        getLocationClient().startLocation();
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Stops and releases the client with its listeners; the stored values stay.
     */
    public void destroyLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
