package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap map SDK's MapView (not the real library; it draws no map). It owns the
 * AMap, tells its map-loaded listener once after the first layout, keeps the camera across a
 * saved instance state and stops my-location when destroyed.
 */
public class MapView extends FrameLayout {
    private static final String STATE_LATITUDE = "amap_camera_latitude";
    private static final String STATE_LONGITUDE = "amap_camera_longitude";
    private static final String STATE_ZOOM = "amap_camera_zoom";

    private final AMap map = new AMap(this);
    private boolean loaded;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(STATE_LATITUDE),
                    savedInstanceState.getDouble(STATE_LONGITUDE));
            map.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(target, savedInstanceState.getFloat(STATE_ZOOM), 0, 0)));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(STATE_LATITUDE, camera.target.latitude);
        outState.putDouble(STATE_LONGITUDE, camera.target.longitude);
        outState.putFloat(STATE_ZOOM, camera.zoom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded) {
            loaded = true;
            // Told after the layout pass, as the SDK does once its first frame is ready.
            post(new Runnable() {
                @Override
                public void run() {
                    map.onLoaded();
                }
            });
        }
    }
}
