/*
 * Robolectric tests cover the store-closing form and the screen shown after an application,
 * running against the stub API server with the owner token saved before each test. startClose
 * gives the form a StoreInfo for store 2001 with a 500.00 margin, which the screen shows in its
 * header and tips. Submitting with a blank reason toasts without leaving the screen, while a real
 * reason is posted to the server and the screen finishes once the reply arrives. The success
 * screen's back button sends the user to MainActivity on its first tab.
 */
package com.telveza.hdj.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telveza.hdj.R;
import com.telveza.hdj.model.mine.StoreInfo;
import com.telveza.hdj.ui.activity.MainActivity;
import com.telveza.hdj.utils.preference.SafeSharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.ApiServer;

/** Store closing (StoreCloseApplyActivity) and the applied screen (StoreApplySuccessActivity). */
@RunWith(RobolectricTestRunner.class)
public class StoreCloseAndSuccessTest {

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        ApiServer.reset();
        SafeSharePreferenceUtils.saveString("tokenId", "token-owner");
    }

    /**
     * The StoreInfo travels in the intent under the "storeInfo" key. Its margin of 500.00 is
     * expected back in the tips text as "¥500.00".
     */
    private static StoreCloseApplyActivity startClose() {
        StoreInfo storeInfo = new StoreInfo();
        storeInfo.setStoreId("2001");
        storeInfo.setStoreName("张三百货");
        storeInfo.setUserName("张三");
        storeInfo.setMarginAmount(new BigDecimal("500.00"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreCloseApplyActivity.class)
                .putExtra("storeInfo", storeInfo);
        return Robolectric.buildActivity(StoreCloseApplyActivity.class, intent).setup().get();
    }

    private static String text(StoreCloseApplyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyReasonToasts() {
        StoreCloseApplyActivity activity = startClose();
        assertEquals("申请关店", text(activity, R.id.tv_action_title));
        assertEquals("张三百货", text(activity, R.id.tv_name_store));
        assertEquals("张三", text(activity, R.id.tv_name_user));
        assertTrue(text(activity, R.id.tv_tips).contains("¥500.00"));
        ((EditText) activity.findViewById(R.id.et_close_reason)).setText("   ");
        // A reason made only of spaces counts as empty, so the click toasts and the screen stays
        // open.
        activity.findViewById(R.id.tv_ok).performClick();
        assertEquals("关店原因不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void submitPostsTheReasonAndFinishes() throws InterruptedException {
        StoreCloseApplyActivity activity = startClose();
        ((EditText) activity.findViewById(R.id.et_close_reason)).setText("转让店铺");
        activity.findViewById(R.id.tv_ok).performClick();
        // The reply comes back on another thread. The loop waits up to about four seconds, idling
        // the main looper so the success callback can run, and stops as soon as the activity is
        // finishing.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // the server answers ok only for the user's own store and a non-empty reason
        assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void successBackOpensHomeTab() {
        // Built with no extras, since the success screen's back button needs no store data.
        StoreApplySuccessActivity activity = Robolectric.buildActivity(StoreApplySuccessActivity.class).setup().get();
        activity.findViewById(R.id.tv_back).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check; a value of 0 means the main
        // screen opens on its first tab.
        assertEquals(0, next.getIntExtra(MainActivity.INTENT_KEY_INIT_FRAGMENT, -1));
        assertTrue(activity.isFinishing());
    }
}
