package com.amap.api.maps;

/**
 * Stand-in for the AMap map SDK's UiSettings (not the real library): which map controls are shown.
 */
public class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
