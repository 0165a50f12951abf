package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the AMap search stand-in (not the real library): the small place list that input tips
 * and reverse geocoding answer from (places.json on the class path; a place may lack a point, as
 * a transit line does). The AMap location stand-in names its fixes through {@link #nearest}.
 */
public final class PlaceList {

    /** One place of the list. point is null for a place without a position. */
    public static final class Place {
        public final String name;
        public final String address;
        public final String formatAddress;
        public final String aoiName;
        public final LatLonPoint point;

        Place(String name, String address, String formatAddress, String aoiName, LatLonPoint point) {
            this.name = name;
            this.address = address;
            this.formatAddress = formatAddress;
            this.aoiName = aoiName;
            this.point = point;
        }
    }

    private static List<Place> places;

    private PlaceList() {
    }

    /** Every place of the list, in its order. */
    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    /**
     * The place with a point nearest to (latitude, longitude) within radiusMeters, or null when
     * none is that close.
     */
    public static Place nearest(double latitude, double longitude, double radiusMeters) {
        Place best = null;
        double bestDistance = radiusMeters;
        for (Place place : all()) {
            if (place.point == null) {
                continue;
            }
            double d = distanceMeters(latitude, longitude, place.point.getLatitude(), place.point.getLongitude());
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Great-circle (haversine) distance in metres. */
    static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<>();
        try (InputStream in = PlaceList.class.getResourceAsStream("/places.json")) {
            if (in == null) {
                throw new IllegalStateException("places.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                LatLonPoint point = o.has("lat") && o.has("lon")
                        ? new LatLonPoint(o.getDouble("lat"), o.getDouble("lon")) : null;
                list.add(new Place(o.optString("name"), o.optString("address"),
                        o.optString("formatAddress"), o.optString("aoi"), point));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("places.json cannot be read", e);
        }
        return list;
    }
}
