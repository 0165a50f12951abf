package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap map SDK's Projection (not the real library). Converts between view pixels
 * and coordinates linearly around the camera target, which sits at the centre of the view: at
 * zoom z one pixel spans 360 / (256 * 2^z) degrees of longitude, and that times cos(latitude)
 * degrees of latitude.
 */
public class Projection {
    private final CameraPosition camera;
    private final int centerX;
    private final int centerY;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.centerX = width / 2;
        this.centerY = height / 2;
    }

    private double lonPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, camera.zoom));
    }

    private double latPerPixel() {
        return lonPerPixel() * Math.cos(Math.toRadians(camera.target.latitude));
    }

    public Point toScreenLocation(LatLng latLng) {
        int x = centerX + (int) Math.round((latLng.longitude - camera.target.longitude) / lonPerPixel());
        int y = centerY - (int) Math.round((latLng.latitude - camera.target.latitude) / latPerPixel());
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double longitude = camera.target.longitude + (point.x - centerX) * lonPerPixel();
        double latitude = camera.target.latitude - (point.y - centerY) * latPerPixel();
        return new LatLng(latitude, longitude);
    }
}
