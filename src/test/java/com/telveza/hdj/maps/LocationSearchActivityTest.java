/*
 * Drives the keyword search screen the way its callers use it. open builds a plain caller and lets
 * LocationSearchActivity.startActivity launch for a result with a given request code. It then
 * builds the search screen from that exact intent. Typed text fills the tips list asynchronously,
 * so the tests wait for the list to show and click rows through MapsTestSupport. The request code
 * decides what a pick does: with 2 it opens NearByShopsLocationActivity for the point, and with 1
 * it returns the point and finishes. A tip without a point only toasts.
 */
package com.telveza.hdj.maps;

import static com.telveza.hdj.maps.MapsTestSupport.clickRow;
import static com.telveza.hdj.maps.MapsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.telveza.hdj.R;
import com.telveza.hdj.ui.activity.NearByShopsLocationActivity;
import com.telveza.hdj.ui.activity.mine.LocationSearchActivity;
import com.telveza.hdj.ui.adapter.mine.LocationNamesAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationSearchActivityTest {

    /** Opens the search screen as a caller does. */
    private LocationSearchActivity open(String address, int requestCode) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LocationSearchActivity.startActivity(caller, address, requestCode);
        // Checking the code here proves that startActivity passes it through as the request code.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Building from the captured intent keeps the extras the screen reads.
        return Robolectric.buildActivity(LocationSearchActivity.class, started.intent).setup().get();
    }

    private static RecyclerView tips(Activity activity) {
        return activity.findViewById(R.id.ac_shop_location_rv);
    }

    @Test
    public void passedTextListsTipsAndCode2PickOpensPoint() throws Exception {
        // The passed text starts a search without any typing and yields a single tip.
        LocationSearchActivity activity = open("莲花", 2);
        // A search opened meanwhile from the picked point (code 1) doesn't change this one's code.
        open("会展", 1);
        RecyclerView list = tips(activity);
        // waitUntil returns quietly on timeout, so the assertions that follow are what fail.
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());

        clickRow(list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearByShopsLocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("莲花山公园", next.getStringExtra("pointName"));
        assertEquals("红荔路6030号", next.getStringExtra("address"));
        // The row's point travels as a LatLng extra, alongside its name and address.
        assertEquals(new LatLng(22.55623, 114.05942), next.getParcelableExtra("latLng"));
    }

    @Test
    public void blankTextHidesListAndEmptySearchToasts() throws Exception {
        // Opening with empty text means nothing is searched until the keyword is set.
        LocationSearchActivity activity = open("", 1);
        EditText keyword = activity.findViewById(R.id.ac_shop_location_et);
        RecyclerView list = tips(activity);
        keyword.setText("公园");
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        // This keyword yields two tips.
        assertEquals(2, list.getAdapter().getItemCount());

        // Whitespace-only text counts as blank. The list hides at once, with no waiting, and the
        // search button toasts instead of searching.
        keyword.setText("  ");
        assertEquals(View.GONE, list.getVisibility());
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickWithCode1ReturnsPointAndTipWithoutPointToasts() throws Exception {
        LocationSearchActivity activity = open("", 1);
        EditText keyword = activity.findViewById(R.id.ac_shop_location_et);
        RecyclerView list = tips(activity);
        // This keyword's first tip has no point, so picking it toasts and leaves the screen open.
        keyword.setText("地铁1号线");
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        clickRow(list, 0);
        assertEquals("所选位置无效，请重新搜索后选择", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        keyword.setText("会展");
        // The wait is on the first row's name, because the list holds the previous tips until the
        // new answer lands.
        waitUntil(() -> "深圳会展中心".equals(((LocationNamesAdapter) list.getAdapter()).getDataItem(0).getName()));
        clickRow(list, 0);
        // With code 1, the pick finishes with RESULT_OK and returns the name and LatLng as extras.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("深圳会展中心", result.getStringExtra("pointName"));
        assertEquals(new LatLng(22.53653, 114.05531), result.getParcelableExtra("latLng"));
    }
}
