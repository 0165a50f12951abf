/*
 * Drives the app's web screens under Robolectric: each test builds WebviewActivity, MainActivity
 * or SplashActivity, then reads what the shadows recorded, such as the last URL loaded into
 * R.id.web_view, the last JavaScript evaluated, the next started activity or the latest
 * AlertDialog. setUp calls ApiServer and saves a tokenId before every test. open is the shared way
 * to get a loaded page's WebView. The bridge and splash tests take the intents the app started one
 * at a time, in the order they were queued.
 */
package com.telveza.hdj.web;

import static com.telveza.hdj.web.BHomeFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.webkit.WebView;

import com.telveza.hdj.R;
import com.telveza.hdj.api.ApiData;
import com.telveza.hdj.event.PaySuccessEvent;
import com.telveza.hdj.ui.activity.MainActivity;
import com.telveza.hdj.ui.activity.NearbyShopsActivity;
import com.telveza.hdj.ui.activity.WebviewActivity;
import com.telveza.hdj.ui.activity.mine.StoreSetActivity;
import com.telveza.hdj.ui.activity.splash.SplashActivity;
import com.telveza.hdj.ui.fragment.BrowserFragment;
import com.telveza.hdj.utils.Utils;
import com.telveza.hdj.utils.preference.SafeSharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ApiServer;

/** Web pages from WebviewActivity and the main tabs, and the launch ad's click from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void setUp() {
        // ensureStarted comes before reset. The tokenId saved here, token-owner, is the value the
        // bridge test later replaces through saveTokenId.
        ApiServer.ensureStarted();
        ApiServer.reset();
        SafeSharePreferenceUtils.saveString("tokenId", "token-owner");
    }

    private static WebView open(String url) {
        Intent intent = new Intent().putExtra("url", url);
        // setup() takes the activity through create, start and resume, so the page has been loaded
        // before its WebView is returned. The WebView's context is that activity, which later
        // tests cast back to Activity.
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get().findViewById(R.id.web_view);
    }

    @Test
    public void webviewLoadsHostPlusPath() {
        WebView webView = open("/pages/activity/detail?id=1");
        // A path starting with / is joined to the H5 host: with host H, the loaded URL is
        // H/pages/activity/detail?id=1.
        assertEquals(ApiData.getInstance().getH5Host() + "/pages/activity/detail?id=1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void absoluteUrlIsLoadedAsItIs() {
        WebView webView = open("https://example.org/page");
        // A URL with its own scheme and host gets no H5 host put in front of it.
        assertEquals("https://example.org/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void paySuccessEventReachesPayResponse() {
        WebView webView = open("/pages/order/pay");
        // Each post is checked right after it, since only the last evaluated script is recorded:
        // true gives payResponse('1'), false gives payResponse('0').
        EventBus.getDefault().post(new PaySuccessEvent(true));
        assertEquals("payResponse('1')", shadowOf(webView).getLastEvaluatedJavascript());
        EventBus.getDefault().post(new PaySuccessEvent(false));
        assertEquals("payResponse('0')", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void bridgeMethodsStartWhatTheyName() throws Exception {
        WebView webView = open("/pages/user/appUser");
        ShadowActivity activity = shadowOf((Activity) webView.getContext());
        // The page registers a BrowserFragment.JsBridge as its JavaScript interface under the name
        // android, and the test calls its methods directly, as page script would.
        BrowserFragment.JsBridge bridge = (BrowserFragment.JsBridge) shadowOf(webView).getJavascriptInterface("android");

        bridge.storeSet();
        // getNextStartedActivity takes started intents one at a time in order, so each bridge call
        // below is matched with the intent it started.
        Intent next = activity.getNextStartedActivity();
        assertEquals(StoreSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("storeSet", next.getStringExtra("browserAction"));
        bridge.applyStore();
        // applyStore is checked only by its browserAction extra, not by which activity it starts.
        assertEquals("applyStore", activity.getNextStartedActivity().getStringExtra("browserAction"));
        bridge.nearbyShops();
        assertEquals(NearbyShopsActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());

        // An empty token ends the login state, and a non-empty one replaces the stored tokenId.
        bridge.saveTokenId("");
        assertFalse(Utils.isLoginStatus());
        bridge.saveTokenId("token-new");
        assertEquals("token-new", SafeSharePreferenceUtils.getString("tokenId", ""));

        // The title is checked only once the dialog shows up, which may be after share returns.
        bridge.share("goods", "1", 0, "/pages/goods/detail?spuId=3001", null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("好货批发价", shadowOf(dialog).getTitle().toString());

        // Once the first page is closed, a share from another page opens on that page.
        dialog.dismiss();
        ((Activity) webView.getContext()).finish();
        // Clearing the recorded dialogs makes the wait below see only a dialog opened by the
        // second page, not the one just dismissed.
        ShadowAlertDialog.reset();
        WebView second = open("/pages/goods/detail?spuId=3001");
        ((BrowserFragment.JsBridge) shadowOf(second).getJavascriptInterface("android")).share("goods", "1", 0, null, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog's context is a ContextWrapper around the activity that showed it, so its base
        // context is what is compared with the second page's activity.
        assertEquals(second.getContext(), ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
    }

    @Test
    public void mainTabsLoadTheirPaths() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StringBuilder loaded = new StringBuilder();
        // Only BrowserFragment tabs count, in the fragment manager's order, with each URL followed
        // by a space; the expected order is category, notice, purchase, user.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BrowserFragment) {
                WebView webView = fragment.getView().findViewById(R.id.web_view);
                loaded.append(shadowOf(webView).getLastLoadedUrl()).append(' ');
            }
        }
        String host = ApiData.getInstance().getH5Host();
        assertEquals(host + "/pages/category/appCategory " + host + "/pages/notice/appIndex " + host
                + "/pages/purchase/appPurchase " + host + "/pages/user/appUser ", loaded.toString());
    }

    @Test
    public void adClickOpensWebPageForResultAndComingBackGoesOn() throws InterruptedException {
        // The splash is started from a launcher intent with isFirst saved as false.
        SafeSharePreferenceUtils.saveBoolean("isFirst", false);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The ad image is clicked only after skip_tv is shown.
        waitFor(() -> splash.findViewById(R.id.skip_tv).isShown());
        splash.findViewById(R.id.start_ad_iv).performClick();
        // The ad opens its page with startActivityForResult, so the request is read from the
        // for-result queue rather than from getNextStartedActivity.
        ShadowActivity.IntentForResult web = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(WebviewActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals("/pages/activity/detail?id=1", web.intent.getStringExtra("url"));

        // A cancelled result is enough for the splash to go on. Idling the main looper runs the
        // work it posted before the test checks that MainActivity started and that the splash is
        // finishing.
        shadowOf(splash).receiveResult(web.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
