package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the AMap search SDK's Inputtips (not the real library): the tips are the places
 * of the stand-in's place list whose name or address contains the keyword (ignoring case).
 * The search runs on a worker thread and the listener is called on the main thread with rCode
 * 1000, or 1901 for an empty keyword.
 */
public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> list, int rCode);
    }

    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INVALID_PARAMETER = 1901;

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Tip> tips = new ArrayList<>();
                String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim().toLowerCase(Locale.ROOT);
                final int rCode = keyword.isEmpty() ? CODE_INVALID_PARAMETER : CODE_SUCCESS;
                if (!keyword.isEmpty()) {
                    for (PlaceList.Place place : PlaceList.all()) {
                        if (place.name.toLowerCase(Locale.ROOT).contains(keyword)
                                || place.address.toLowerCase(Locale.ROOT).contains(keyword)) {
                            tips.add(new Tip(place.name, place.address, place.point));
                        }
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetInputtips(tips, rCode);
                        }
                    }
                });
            }
        }, "Inputtips").start();
    }
}
