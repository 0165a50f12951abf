/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocationClient, not the real library
 * (a device service: its positioning needs AMap's servers and native code). Fixes come from
 * Android's LocationManager (GPS and network providers), which a Robolectric run can feed through
 * ShadowLocationManager; the address and AOI name of a fix are those of the nearest place of the
 * AMap search stand-in's place list within 1 km.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    /** Like AMap's default continuous mode: a fix every 2 s while started. */
    private static final long INTERVAL_MILLIS = 2000;
    /** A place of the list within this many metres names the fix. */
    private static final double PLACE_RADIUS_METERS = 1000;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(toAMapLocation(location));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts listening to the enabled providers. Without the permission or any enabled provider
     * the listeners get one error fix instead. The newest known fix, when there is one, is
     * delivered first, like AMap's location cache.
     */
    public void startLocation() {
        if (started) {
            return;
        }
        if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED
                && context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            deliverLater(errorFix(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION));
            return;
        }
        Location newest = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, INTERVAL_MILLIS, 0, providerListener, Looper.getMainLooper());
                started = true;
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
        }
        if (!started) {
            deliverLater(errorFix(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES));
        } else if (newest != null) {
            deliverLater(toAMapLocation(newest));
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(providerListener);
        mainHandler.removeCallbacksAndMessages(null);
        started = false;
    }

    /**
     * Stops and forgets every listener; the client is not used after this.
     */
    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private AMapLocation errorFix(int errorCode) {
        AMapLocation error = new AMapLocation("lbs");
        error.setErrorCode(errorCode);
        return error;
    }

    private AMapLocation toAMapLocation(Location location) {
        AMapLocation fix = new AMapLocation(location);
        PlaceList.Place place = PlaceList.nearest(location.getLatitude(), location.getLongitude(), PLACE_RADIUS_METERS);
        // No place that close: the fix keeps its coordinates with empty names.
        if (place != null) {
            fix.setAddress(place.formatAddress);
            fix.setAoiName(place.aoiName);
        }
        return fix;
    }

    /**
     * Error and cached fixes are posted, so they arrive after startLocation returns, as real ones
     * do.
     */
    private void deliverLater(final AMapLocation fix) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(fix);
            }
        });
    }

    private void deliver(AMapLocation fix) {
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(fix);
        }
    }
}
