package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's AoiItem (not the real library): an area of interest a
 * reverse-geocoded point lies in.
 */
public class AoiItem {
    private final String aoiName;

    public AoiItem(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
