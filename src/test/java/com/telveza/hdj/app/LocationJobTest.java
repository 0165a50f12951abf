/*
 * Runs the app's location lookup under Robolectric and checks what the application's
 * LocationService keeps. setUp starts and resets the ApiServer, stores a token, and turns on the
 * shadow location manager with its GPS provider. Each test builds MainActivity and then reads the
 * service. The fix helper pushes a GPS location through the shadow manager and drains the main
 * looper, so the callback has run before the assertions. With permissions granted, the first fix
 * is stored with its AOI name and address and later fixes are ignored; without permissions nothing
 * is stored.
 */
package com.telveza.hdj.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.telveza.hdj.service.LocationService;
import com.telveza.hdj.ui.activity.MainActivity;
import com.telveza.hdj.utils.preference.SafeSharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ApiServer;

/** MainActivity.initLocation through App's location service. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobTest {

    private ShadowLocationManager locationManager;

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        ApiServer.reset();
        // Written before every test, so each one starts from the same stored tokenId.
        SafeSharePreferenceUtils.saveString("tokenId", "token-owner");
        Context app = RuntimeEnvironment.getApplication();
        locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The location switch and the GPS provider are both turned on, so GPS counts as enabled
        // when MainActivity asks for updates.
        locationManager.setLocationEnabled(true);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The time is set to now, so the fix carries a current timestamp instead of zero.
        location.setTime(System.currentTimeMillis());
        locationManager.simulateLocation(location);
        // Without this idle, the listener callback posted to the main looper would not have run by
        // the time the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void storesTheFirstGoodFixThenStops() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // setup() runs create through resume, after the permissions granted just above are in
        // place.
        Robolectric.buildActivity(MainActivity.class).setup();
        LocationService service = App.getInstance().getLocationService();

        fix(22.5431, 114.0579);
        // The first fix at 22.5431,114.0579 must produce both the AOI name and the full address,
        // and the coordinates must equal the input to within 1e-9.
        assertEquals("市民中心", service.getAoiName());
        assertEquals("广东省深圳市福田区莲花街道福中三路市民中心", service.getAddress());
        assertEquals(22.5431, service.getLatitude(), 1e-9);
        assertEquals(114.0579, service.getLongitude(), 1e-9);

        // stopped after the first fix: a later one near 莲花山公园 changes nothing
        fix(22.55623, 114.05942);
        assertEquals("市民中心", service.getAoiName());
        assertEquals(22.5431, service.getLatitude(), 1e-9);
    }

    @Test
    public void errorFixStoresNothing() {
        // no location permission: the client answers with an error fix
        Robolectric.buildActivity(MainActivity.class).setup();
        // This extra idle lets the error answer, posted to the main looper, arrive before the
        // fields are read.
        ShadowLooper.idleMainLooper();
        LocationService service = App.getInstance().getLocationService();
        assertNull(service.getAddress());
        assertNull(service.getAoiName());
        // An exact 0 with zero tolerance is the double default, which shows no coordinate was
        // written.
        assertEquals(0, service.getLatitude(), 0);
        assertEquals(0, service.getLongitude(), 0);
    }
}
