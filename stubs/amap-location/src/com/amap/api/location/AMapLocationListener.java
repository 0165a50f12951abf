/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocationListener, not the real library.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    /**
     * Called on the main thread with each fix, or with an error fix whose getErrorCode is not 0.
     */
    void onLocationChanged(AMapLocation aMapLocation);
}
