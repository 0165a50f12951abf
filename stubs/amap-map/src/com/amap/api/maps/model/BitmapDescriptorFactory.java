package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's BitmapDescriptorFactory (not the real library).
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
