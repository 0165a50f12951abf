package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's GeocodeSearch (not the real library). Reverse geocoding
 * answers the nearest place of the stand-in's place list within the query radius: its formatted
 * address and, when it has one, its area of interest. No place that close gives an empty
 * address. The search runs on a worker thread and the listener is called on the main thread
 * with rCode 1000, or 1901 for a query without a point.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INVALID_PARAMETER = 1901;

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RegeocodeResult result;
                final int rCode;
                if (query == null || query.getPoint() == null) {
                    result = null;
                    rCode = CODE_INVALID_PARAMETER;
                } else {
                    PlaceList.Place place = PlaceList.nearest(query.getPoint().getLatitude(),
                            query.getPoint().getLongitude(), query.getRadius());
                    List<AoiItem> aois = new ArrayList<>();
                    String formatAddress = "";
                    if (place != null) {
                        formatAddress = place.formatAddress;
                        if (!place.aoiName.isEmpty()) {
                            aois.add(new AoiItem(place.aoiName));
                        }
                    }
                    result = new RegeocodeResult(new RegeocodeAddress(formatAddress, aois));
                    rCode = CODE_SUCCESS;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(result, rCode);
                        }
                    }
                });
            }
        }, "GeocodeSearch").start();
    }
}
