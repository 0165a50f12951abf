package com.telveza.hdj.maps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.telveza.hdj.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting and lookups shared by the map screen tests. */
final class MapsTestSupport {
    private MapsTestSupport() {
    }

    /** Runs the main looper (and its clock) until done, at most about 4 s. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static AMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.ac_shop_location_map)).getMap();
    }

    /** Clicks the row at position once the list has laid it out. */
    static void clickRow(RecyclerView list, int position) throws InterruptedException {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
