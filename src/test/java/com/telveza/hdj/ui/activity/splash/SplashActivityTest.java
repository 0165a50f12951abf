/*
 * Robolectric tests for SplashActivity cover three areas: the first-run privacy consent flow,
 * which deep links it accepts, and the launch ad whose countdown leads to the main screen or the
 * login page. The "isFirst" preference stays true until the permission dialog is confirmed, and
 * tests that skip consent set it to false so the ad path runs at once. The ad loads from the stub
 * server off the main thread, so waitForAd polls until it is visible. The countdown runs on the
 * main looper, so tests move it forward with timed idles.
 */
package com.telveza.hdj.ui.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telveza.hdj.R;
import com.telveza.hdj.ui.activity.MainActivity;
import com.telveza.hdj.ui.activity.WebviewActivity;
import com.telveza.hdj.utils.preference.SafeSharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/** First run, deep link and launch ad from SplashActivity, the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        ApiServer.reset();
    }

    /**
     * The activity is built and resumed with the given intent, and the idle then attaches dialog
     * fragments committed during startup before a test looks them up by tag.
     */
    private static SplashActivity start(Intent intent) {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Returns null when no fragment has the tag, which tests use to show that a dialog was
     * dismissed. The cast assumes a tagged fragment is a DialogFragment.
     */
    private static Dialog dialogOf(SplashActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    /**
     * Idling after the click lets dismissals, and any dialog the handler shows, take effect before
     * the test checks them.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits up to 200 rounds of 20 ms, about four seconds, for the ad reply. The final assert
     * fails the test if the ad never became visible.
     */
    private static void waitForAd(SplashActivity activity) throws InterruptedException {
        View ad = activity.findViewById(R.id.start_ad_iv);
        for (int i = 0; i < 200 && ad.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    @Test
    public void firstRunAgreeThenConfirmSavesAndShowsAd() throws InterruptedException {
        SplashActivity activity = start(launcher());
        click(dialogOf(activity, "PrivacyDialog"), R.id.tv_agree);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialog"));
        Dialog permission = dialogOf(activity, "PrivacyPermissionDialog");
        assertTrue(permission.isShowing());
        // Agreeing to the privacy dialog alone leaves the first-run flag set; only confirming the
        // permission dialog clears it, as the next step checks.
        assertTrue(SafeSharePreferenceUtils.getBoolean("isFirst", true));

        click(permission, R.id.tv_confirm);
        assertFalse(SafeSharePreferenceUtils.getBoolean("isFirst", true));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PrivacyPermissionDialog"));
        waitForAd(activity);
    }

    @Test
    public void firstRunRefuseAsksAgainThenQuits() throws InterruptedException {
        SplashActivity activity = start(launcher());
        Dialog privacy = dialogOf(activity, "PrivacyDialog");
        click(privacy, R.id.tv_refuse);
        // Refusing shows a plain dialog rather than a tagged fragment, so it is fetched as the
        // latest dialog shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_privacy_content),
                ((TextView) confirm.findViewById(R.id.tv_dialog_content)).getText().toString());
        assertEquals(activity.getString(R.string.dialog_privacy_btn_right),
                ((TextView) confirm.findViewById(R.id.tv_dialog_right)).getText().toString());
        // right (再想想): only this prompt closes
        click(confirm, R.id.tv_dialog_right);
        assertFalse(confirm.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(privacy.isShowing());

        // NoDoubleListener ignores a second click within a second
        Thread.sleep(1100);
        click(privacy, R.id.tv_refuse);
        // left (退出应用): the screen closes, nothing was saved
        click(ShadowDialog.getLatestDialog(), R.id.tv_dialog_left);
        // Quitting finishes the activity while "isFirst" keeps its default of true, so the consent
        // flow would run again on the next launch.
        assertTrue(activity.isFinishing());
        assertTrue(SafeSharePreferenceUtils.getBoolean("isFirst", true));
    }

    @Test
    public void deepLinkGoesOnOnlyForTheAppLink() {
        // Of the three links, only the one with the hdjsc scheme, host com.telveza.hdj and path
        // /launchApp carries on into the normal first-run flow. A different host or a different
        // path finishes the splash at once.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hdjsc://com.telveza.hdj/launchApp?id=1"));
        SplashActivity activity = start(link);
        assertFalse(activity.isFinishing());
        assertNotNull(dialogOf(activity, "PrivacyDialog"));

        assertTrue(start(new Intent(Intent.ACTION_VIEW, Uri.parse("hdjsc://other.host/launchApp"))).isFinishing());
        assertTrue(start(new Intent(Intent.ACTION_VIEW, Uri.parse("hdjsc://com.telveza.hdj/other"))).isFinishing());
    }

    @Test
    public void adCountsDownThenOpensMainWhenLoggedIn() throws InterruptedException {
        SafeSharePreferenceUtils.saveBoolean("isFirst", false);
        SafeSharePreferenceUtils.saveString("tokenId", "token-owner");
        SplashActivity activity = start(launcher());
        waitForAd(activity);
        TextView skip = activity.findViewById(R.id.skip_tv);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // With a token saved, the skip label reads "Jump 5s" once the ad is visible, and nothing
        // has been started yet.
        assertEquals("Jump 5s", skip.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Moving the main-looper clock on by five seconds runs the whole countdown, after which
        // MainActivity starts and the splash finishes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipOpensLoginPageWhenLoggedOut() throws InterruptedException {
        SafeSharePreferenceUtils.saveBoolean("isFirst", false);
        SplashActivity activity = start(launcher());
        waitForAd(activity);
        // The skip click starts the next screen right away; with no token saved, that screen is
        // the web login page.
        activity.findViewById(R.id.skip_tv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/pages/login/mb_login", next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
        // the cancelled countdown opens nothing more
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noAdOpensNextScreenAtOnce() {
        SafeSharePreferenceUtils.saveBoolean("isFirst", false);
        SplashActivity activity = start(launcher());
        // Passing null as the ad takes the no-ad branch, which moves on at once. With no token
        // saved, it starts the web view and finishes the splash without waiting.
        activity.setStartAd(null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
