/*
 * Covers the point-confirm map screen, which is built either with a point (LatLng, name and
 * address extras) or with none. With a point, a marker sits on it, the labels show its name and
 * address, and submit returns the point with RESULT_OK. The search button starts
 * LocationSearchActivity for a result with code 1; the result recentres the map and moves the
 * single marker. The nearby button passes the current point to NearbyShopsActivity and finishes.
 * Without a point, the screen follows device fixes until a search result arrives, after which
 * later fixes no longer move the camera or the marker.
 */
package com.telveza.hdj.maps;

import static com.telveza.hdj.maps.MapsTestSupport.map;
import static com.telveza.hdj.maps.MapsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.amap.api.maps.model.LatLng;
import com.telveza.hdj.R;
import com.telveza.hdj.ui.activity.NearByShopsLocationActivity;
import com.telveza.hdj.ui.activity.NearbyShopsActivity;
import com.telveza.hdj.ui.activity.mine.LocationSearchActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NearByShopsLocationActivityTest {
    /**
     * This is the same point, name and address that the search test's first tip carries.
     */
    private static final LatLng PARK = new LatLng(22.55623, 114.05942);
    private NearByShopsLocationActivity start(LatLng point) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearByShopsLocationActivity.class);
        // A null point starts the screen with no extras, which is the own-location case.
        if (point != null) {
            intent.putExtra("latLng", point).putExtra("pointName", "莲花山公园").putExtra("address", "红荔路6030号");
        }
        return Robolectric.buildActivity(NearByShopsLocationActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void markerAndNamesForPassedPointAndSubmitReturnsIt() throws Exception {
        NearByShopsLocationActivity activity = start(PARK);
        // The marker appears only after the map has loaded, so the test waits instead of asserting
        // at once.
        waitUntil(() -> !map(activity).getMapScreenMarkers().isEmpty());

        assertEquals(PARK, map(activity).getMapScreenMarkers().get(0).getPosition());
        // The name appears in both tv_address and tv_name, while tv_address_point shows the passed
        // address.
        assertEquals("莲花山公园", text(activity, R.id.tv_address));
        assertEquals("莲花山公园", text(activity, R.id.tv_name));
        assertEquals("红荔路6030号", text(activity, R.id.tv_address_point));

        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(PARK, shadowOf(activity).getResultIntent().getParcelableExtra("latLng"));
    }

    @Test
    public void searchRecentresRenamesAndNearbyOpensShopsAroundPoint() throws Exception {
        NearByShopsLocationActivity activity = start(PARK);
        waitUntil(() -> !map(activity).getMapScreenMarkers().isEmpty());
        activity.findViewById(R.id.tv_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        // Code 1 makes the search screen return a point, instead of opening this screen again.
        assertEquals(1, search.requestCode);

        LatLng expo = new LatLng(22.53653, 114.05531);
        // receiveResult delivers the result under the request code the search intent was started
        // with, as if the search screen had finished.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("latLng", expo).putExtra("pointName", "深圳会展中心"));
        assertEquals(expo, map(activity).getCameraPosition().target);
        // There is still only one marker, so the earlier one is moved or replaced rather than
        // added to.
        assertEquals(1, map(activity).getMapScreenMarkers().size());
        assertEquals(expo, map(activity).getMapScreenMarkers().get(0).getPosition());
        assertEquals("深圳会展中心", text(activity, R.id.tv_address));
        assertEquals("深圳会展中心", text(activity, R.id.tv_name));

        activity.findViewById(R.id.tv_nearby).performClick();
        Intent nearby = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearbyShopsActivity.class.getName(), nearby.getComponent().getClassName());
        assertEquals(expo, nearby.getParcelableExtra("latLng"));
        assertEquals("深圳会展中心", nearby.getStringExtra("pointName"));
        // Opening the nearby list also finishes this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPointFollowsOwnLocationUntilASearch() throws Exception {
        NearByShopsLocationActivity activity = start(null);
        View mapView = activity.findViewById(R.id.ac_shop_location_map);
        // Waiting for layout and then draining the looper lets the map finish loading before the
        // test checks that it has no marker.
        waitUntil(mapView::isLaidOut);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map(activity).getMapScreenMarkers().isEmpty());

        // A GPS fix recentres the camera and places the marker on it.
        MapsTestSupport.simulateFix(LocationManager.GPS_PROVIDER, 22.5468, 114.0855);
        LatLng fix = new LatLng(22.5468, 114.0855);
        assertEquals(fix, map(activity).getCameraPosition().target);
        assertEquals(fix, map(activity).getMapScreenMarkers().get(0).getPosition());

        activity.findViewById(R.id.tv_search).performClick();
        LatLng expo = new LatLng(22.53653, 114.05531);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("latLng", expo).putExtra("pointName", "深圳会展中心"));
        // Advancing the clock 3 s runs whatever was scheduled after the result before the next fix
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MapsTestSupport.simulateFix(LocationManager.GPS_PROVIDER, 22.5470, 114.0860);
        // The later fix at 22.5470,114.0860 leaves the camera and the marker on the searched
        // point.
        assertEquals(expo, map(activity).getCameraPosition().target);
        assertEquals(1, map(activity).getMapScreenMarkers().size());
        assertEquals(expo, map(activity).getMapScreenMarkers().get(0).getPosition());
        activity.findViewById(R.id.tv_submit).performClick();
        // Submit returns the searched point, not the device fix.
        assertEquals(expo, shadowOf(activity).getResultIntent().getParcelableExtra("latLng"));
    }
}
