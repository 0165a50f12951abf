/*
 * Tests the shop-position picker map, started with a LatLng extra or with null. It centres the
 * camera and labels the point with an AOI name, falling back to the address and then to a fixed
 * unknown-area text. Search opens LocationSearchActivity with code 1 and the current label, and
 * its result recentres and relabels the map. Submit returns the point under the marker, compared
 * to within 1e-4 wherever a camera move is involved. Without a point, the first device fix centres
 * the map; once the camera has been moved, later fixes leave it alone.
 */
package com.telveza.hdj.maps;

import static com.telveza.hdj.maps.MapsTestSupport.map;
import static com.telveza.hdj.maps.MapsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;


import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.telveza.hdj.R;
import com.telveza.hdj.ui.activity.mine.ShopLocationActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShopLocationActivityTest {
    private ShopLocationActivity start(LatLng point) {
        // A null point still puts the extra, with a null value, and the screen then falls back to
        // the device location.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopLocationActivity.class).putExtra("latLng", point);
        return Robolectric.buildActivity(ShopLocationActivity.class, intent).setup().get();
    }

    private static TextView label(Activity activity) {
        return activity.findViewById(R.id.tv_address);
    }

    @Test
    public void passedPointIsCentredLabelledByAoiAndSubmitted() throws Exception {
        LatLng point = new LatLng(22.5432, 114.0580);
        ShopLocationActivity activity = start(point);
        // The camera is on the point right after setup; only the label waits for an answer.
        assertEquals(point, map(activity).getCameraPosition().target);
        waitUntil(() -> label(activity).getText().length() > 0);
        // Here 22.5432,114.0580 has an AOI, and the AOI name is preferred as the label.
        assertEquals("市民中心", label(activity).getText().toString());

        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(point, shadowOf(activity).getResultIntent().getParcelableExtra("latLng"));
    }

    @Test
    public void labelFallsBackToAddressThenUnknownArea() throws Exception {
        // A point with no AOI takes the full address, while the point at latitude 23.5 gets
        // neither and shows "未知区域".
        ShopLocationActivity noAoi = start(new LatLng(22.5350, 114.0260));
        waitUntil(() -> label(noAoi).getText().length() > 0);
        assertEquals("广东省深圳市福田区香蜜湖街道深南大道", label(noAoi).getText().toString());

        ShopLocationActivity farAway = start(new LatLng(23.5, 114.05));
        waitUntil(() -> label(farAway).getText().length() > 0);
        assertEquals("未知区域", label(farAway).getText().toString());
    }

    @Test
    public void searchResultRecentresRelabelsAndIsSubmitted() throws Exception {
        ShopLocationActivity activity = start(new LatLng(22.5432, 114.0580));
        waitUntil(() -> label(activity).getText().length() > 0);
        activity.findViewById(R.id.tv_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, search.requestCode);
        // The current label becomes the search's starting text.
        assertEquals("市民中心", search.intent.getStringExtra("address"));

        LatLng expo = new LatLng(22.53653, 114.05531);
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("latLng", expo).putExtra("pointName", "深圳会展中心"));
        assertEquals(expo, map(activity).getCameraPosition().target);
        // The returned name is used as the label directly.
        assertEquals("深圳会展中心", label(activity).getText().toString());

        // The chosen point is the one under the marker, not the bounce's lifted target.
        activity.findViewById(R.id.tv_submit).performClick();
        LatLng chosen = shadowOf(activity).getResultIntent().getParcelableExtra("latLng");
        // A tolerance of 1e-4 degrees is about 11 m of latitude, wide enough to absorb the camera
        // movement.
        assertEquals(expo.latitude, chosen.latitude, 1e-4);
        assertEquals(expo.longitude, chosen.longitude, 1e-4);
    }

    @Test
    public void withoutPointCentresOnOwnLocationThenKeepsTheDraggedPoint() {
        ShopLocationActivity activity = start(null);
        // A network-provider fix is enough to move the camera to the device location.
        MapsTestSupport.simulateFix(LocationManager.NETWORK_PROVIDER, 22.5255, 114.0639);
        LatLng fix = new LatLng(22.5255, 114.0639);
        assertEquals(fix, map(activity).getCameraPosition().target);

        LatLng dragged = new LatLng(22.5300, 114.0700);
        // Moving the camera in code, at zoom 15, acts as the user's drag.
        map(activity).moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(dragged, 15, 0, 0)));
        // Three seconds of looper time let the move settle before the next fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MapsTestSupport.simulateFix(LocationManager.NETWORK_PROVIDER, 22.5256, 114.0640);
        // The fix at 22.5256,114.0640 no longer recentres the map, so the dragged point stays.
        assertEquals(dragged, map(activity).getCameraPosition().target);
        activity.findViewById(R.id.tv_submit).performClick();
        LatLng chosen = shadowOf(activity).getResultIntent().getParcelableExtra("latLng");
        // The submitted point is the dragged one, to within 1e-4.
        assertEquals(dragged.latitude, chosen.latitude, 1e-4);
        assertEquals(dragged.longitude, chosen.longitude, 1e-4);
    }
}
