/*
 * Robolectric tests drive MainActivity against a local stub API server and check five things: the
 * five-tab bar, switching tabs by selection and by a new intent, the double-back exit, the
 * denied-permission dialog, and the unread badge on the message tab. Each test makes sure the
 * server is running and resets it first. Saving a "tokenId" preference before the activity is
 * built stands for being logged in, and without one the later tabs open the login page. Server
 * replies arrive off the main thread, so tests that need them poll with short sleeps and idle the
 * main looper between checks.
 */
package com.telveza.hdj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telveza.hdj.R;
import com.telveza.hdj.event.UnReadCountEvent;
import com.telveza.hdj.utils.preference.SafeSharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import stubserver.ApiServer;

/** The main tabs and the unread badge on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Resetting before each test means every test sees the server in its reset state rather than
     * as the previous test left it.
     */
    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        ApiServer.reset();
    }

    /**
     * setup() takes the activity through create, start and resume, and the idle then runs anything
     * it posted during startup, so the test reads views only after that work has run.
     */
    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static TabLayout tabs(MainActivity activity) {
        return activity.findViewById(R.id.tabs);
    }

    /**
     * Each tab uses a custom view, and its title is the tv_tab TextView inside it, which also
     * carries the tab's icon.
     */
    private static TextView tabTitle(TabLayout tabs, int position) {
        return tabs.getTabAt(position).getCustomView().findViewById(R.id.tv_tab);
    }

    /** The image the tab's icon shows in its current state. */
    private static int tabIcon(TabLayout tabs, int position) {
        // Index 1 of getCompoundDrawables is the top drawable. getCurrent resolves a state list to
        // the drawable for the present state, and the shadow reports the resource it came from, so
        // the returned id changes with the tab's selected state.
        return shadowOf(tabTitle(tabs, position).getCompoundDrawables()[1].getCurrent()).getCreatedFromResId();
    }

    @Test
    public void fiveTabsAndLoginPageForLaterTabsWhenLoggedOut() {
        MainActivity activity = start().get();
        TabLayout tabs = tabs(activity);
        String[] titles = {"首页", "分类", "消息", "进货单", "我的"};
        assertEquals(titles.length, tabs.getTabCount());
        Set<Integer> icons = new HashSet<>();
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabTitle(tabs, i).getText().toString());
            icons.add(tabIcon(tabs, i));
        }
        // Each tab shows its own icon.
        assertEquals(titles.length, icons.size());
        assertTrue(tabs.getTabAt(0).getCustomView().isSelected());
        int firstSelected = tabIcon(tabs, 0);
        ShadowActivity shadow = shadowOf(activity);
        // Clearing the recorded starts drops whatever launched during startup, so the checks below
        // see only what tab selection launches.
        shadow.clearNextStartedActivities();

        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // Tab 0's icon id must change once the tab loses selection, which shows the icon follows
        // the selected state.
        assertNotEquals(firstSelected, tabIcon(tabs, 0));
        // With no token saved, tab 1 still opens in place, while selecting tab 3 below starts the
        // web login page instead.
        assertNull(shadow.getNextStartedActivity());

        tabs.getTabAt(3).select();
        Intent login = shadow.getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("/pages/login/mb_login", login.getStringExtra("url"));
    }

    @Test
    public void newIntentSelectsTheGivenTab() {
        SafeSharePreferenceUtils.saveString("tokenId", "token-owner");
        ActivityController<MainActivity> controller = start();
        shadowOf(controller.get()).clearNextStartedActivities();
        // newIntent delivers the extra to the running activity. The value 3 must select index 3 in
        // both the pager and the tab bar, and since a token is saved, no login page starts.
        controller.newIntent(new Intent().putExtra(MainActivity.INTENT_KEY_INIT_FRAGMENT, 3));
        MainActivity activity = controller.get();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(3, tabs(activity).getSelectedTabPosition());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = start().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed (onKeyDown returns true) and only shows a toast. A
        // second press right after it finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // Read before the looper runs, so a late server reply's toast can't replace it.
        assertEquals("再次返回退出惠东家", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionShowsDialogWhoseCancelFinishes() {
        MainActivity activity = start().get();
        // The activity asks for permissions during startup. The test answers with the request code
        // the activity sent and PERMISSION_DENIED for every permission it requested.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button's handler may post work, so the looper is idled before checking that
        // the dialog closed and the activity is finishing.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadCountShowsOnMessageTabAndHidesAtZero() throws InterruptedException {
        SafeSharePreferenceUtils.saveString("tokenId", "token-owner");
        MainActivity activity = start().get();
        TextView badge = tabs(activity).getTabAt(2).getCustomView().findViewById(R.id.tv_num_unread);
        // the home tab asks /message/get/unread_count; the seed user has three unread messages
        for (int i = 0; i < 200 && badge.getVisibility() != View.VISIBLE; i++) {
            // Up to 200 rounds of 20 ms give the reply about four seconds to arrive. Each idle
            // runs the callback the reply posted to the main thread, and the loop stops as soon as
            // the badge shows.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        // Posting a count of 0 on the default EventBus stands for a later update, and the badge
        // must then be GONE rather than show "0".
        EventBus.getDefault().post(new UnReadCountEvent(0));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
