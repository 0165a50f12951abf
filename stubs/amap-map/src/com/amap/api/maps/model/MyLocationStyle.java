package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's MyLocationStyle (not the real library): how the my-location
 * dot is shown and how often the position is refreshed.
 */
public class MyLocationStyle {
    /** Continuous location; the dot follows the device but the camera does not move to it. */
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    private int radiusFillColor;
    private int strokeColor;
    private long interval = 1000;
    private int myLocationType = LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER;

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
