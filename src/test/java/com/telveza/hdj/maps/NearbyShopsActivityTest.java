/*
 * Runs the nearby-shops list screen against the ApiServer, which is reset before each test. A
 * point passed as extras centres the map and loads nearby shops a page at a time. The first page
 * holds 10, and automatic load-more fetches more until it turns itself off. Rows open the shop's
 * details page in WebviewActivity, and the address bar opens LocationSearchActivity with code 2.
 * located() puts a fix into the application's LocationService first. With no point and no usable
 * location, the screen shows a toast and a dialog instead, and leaving the screen must remove its
 * location listeners.
 */
package com.telveza.hdj.maps;

import static com.telveza.hdj.maps.MapsTestSupport.map;
import static com.telveza.hdj.maps.MapsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telveza.hdj.R;
import com.telveza.hdj.api.InterfaceUrl;
import com.telveza.hdj.app.App;
import com.telveza.hdj.httpresponse.responsemodel.ShopResponseModel;
import com.telveza.hdj.ui.activity.NearbyShopsActivity;
import com.telveza.hdj.ui.activity.WebviewActivity;
import com.telveza.hdj.ui.activity.mine.LocationSearchActivity;
import com.telveza.hdj.ui.adapter.NearbyShopsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyShopsActivityTest {
    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        ApiServer.reset();
    }

    /** The fix the location service keeps once the device was located. */
    private static void located() {
        // The fix is set directly, as if a lookup had already stored it; the point extras are
        // separate and are what the map centres on.
        App.getInstance().getLocationService().setLatitude(22.54);
        App.getInstance().getLocationService().setLongitude(114.05);
    }

    private NearbyShopsActivity start(LatLng point, String pointName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyShopsActivity.class);
        if (point != null) {
            intent.putExtra("latLng", point).putExtra("pointName", pointName);
        }
        return Robolectric.buildActivity(NearbyShopsActivity.class, intent).setup().get();
    }

    @Test
    public void pointShowsFirstPageThenLoadsMoreUntilTotal() throws Exception {
        located();
        LatLng point = new LatLng(22.5431, 114.0579);
        // The controller is kept so that the test can later pause, stop and destroy the screen.
        ActivityController<NearbyShopsActivity> controller = Robolectric.buildActivity(NearbyShopsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NearbyShopsActivity.class)
                        .putExtra("latLng", point).putExtra("pointName", "市民中心")).setup();
        NearbyShopsActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_shops_nearby);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);

        // The first page shows 10 rows, and with a point given no dialog appears.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("市民中心", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(point, map(activity).getCameraPosition().target);
        assertEquals(null, ShadowDialog.getLatestDialog());

        // answers whether load-more is on
        assertTrue(refresh.autoLoadMore());
        // Waits until more than 10 rows exist and loading has ended; after that, load-more is
        // reported off.
        waitUntil(() -> list.getAdapter().getItemCount() > 10 && !refresh.isLoading());
        assertTrue(list.getAdapter().getItemCount() > 10);
        assertFalse(refresh.autoLoadMore());

        ShopResponseModel.ShopResponseModelBody shop = ((NearbyShopsAdapter) list.getAdapter()).getDataItem(0);
        MapsTestSupport.clickRow(list, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // InterfaceUrl builds the url from the shop's id and distance, so the row must hand both
        // to the page.
        assertEquals(InterfaceUrl.getPageUrlShopDetails(shop.getShopId(), shop.getDistance()), page.getStringExtra("url"));

        activity.findViewById(R.id.tv_address_shop).performClick();
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        // With code 2, the search screen opens the point screen on a pick instead of returning a
        // result.
        assertEquals(2, search.requestCode);
        // The current point's name becomes the search's starting text.
        assertEquals("市民中心", search.intent.getStringExtra("address"));

        // Leaving the screen ends the map's location updates.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The list must be non-empty while the screen is up, or the empty check after destroy
        // would prove nothing.
        assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void noShopsNearThePointShowsError() throws Exception {
        located();
        // A point this far away gets no shops, so the list stays empty and the error text shows.
        NearbyShopsActivity activity = start(new LatLng(39.9, 116.4), "天安门");
        View error = activity.findViewById(R.id.tv_error);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_shops_nearby)).getAdapter().getItemCount());
    }

    @Test
    public void withoutLocationToastsAndAsksForLocationSettings() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the screen toasts and asks for location settings.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        NearbyShopsActivity activity = start(null, null);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请开启GPS定位，以确保功能正常使用", ShadowToast.getTextOfLatestToast());
        // The dialog's right button opens the platform's location-source settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With GPS back on but no fix stored, a second screen toasts that no location was
        // obtained. Its dialog's left button closes that screen.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        NearbyShopsActivity second = start(null, null);
        waitUntil(() -> "暂未获取到当前位置，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂未获取到当前位置，请重试", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_left).performClick();
        assertTrue(second.isFinishing());
    }
}
