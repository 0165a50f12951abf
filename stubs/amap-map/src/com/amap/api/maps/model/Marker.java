package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

/**
 * Stand-in for the AMap map SDK's Marker (not the real library). A marker either sits on a
 * geographic point or, after setPositionByPixels, stays on a screen point while the map moves
 * under it; its position is then the point under that pixel for the current camera. The
 * stand-in map draws nothing, so an animation has no visible effect.
 */
public class Marker {
    private final AMap map;
    private LatLng position;
    private Point pixels;
    private final BitmapDescriptor icon;
    private final String title;
    private final String snippet;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        if (pixels != null) {
            return map.getProjection().fromScreenLocation(pixels);
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixels = null;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Starts the animation set before; returns false when there is none.
     */
    public boolean startAnimation() {
        return animation != null;
    }
}
