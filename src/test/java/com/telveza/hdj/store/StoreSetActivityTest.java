/*
 * Opens StoreSetActivity through Robolectric, starting it from a plain host activity with
 * StoreSetActivity.startActivity and an action string, with the login token chosen per test. The
 * tests drive the store form from there: text fields, the region picker, picture uploads through
 * PicturesSelectDialog, the location picker, the pay and password dialogs, and the screens started
 * after them. setUp grants the camera and storage permissions and enables the GPS provider for
 * every test. Each wait goes through waitFor, which polls for about 4 s and drains the main looper
 * so answers from ApiServer and posted UI work have run. Started screens are taken from the
 * shadow's queue in start order, and each call to started consumes one.
 */
package com.telveza.hdj.store;

import static com.telveza.hdj.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.amap.api.maps.model.LatLng;
import com.telveza.hdj.event.PaySuccessEvent;
import com.telveza.hdj.model.mine.StoreInfo;
import com.telveza.hdj.ui.activity.WebviewActivity;
import com.telveza.hdj.ui.activity.mine.*;
import com.telveza.hdj.ui.dialog.*;
import com.telveza.hdj.utils.ClickUtil;
import com.telveza.hdj.utils.preference.SafeSharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** StoreSetActivity, opened the way the web page opens it, through to the deposit. */
@RunWith(RobolectricTestRunner.class)
public class StoreSetActivityTest {

    /**
     * Plain Activity used only to start StoreSetActivity; the intent it records is the one the
     * screen is built from.
     */
    private Activity host;

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        ApiServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Granted through the application's shadow, so the activity's permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void applyStoreFormPaysDepositFromBalance() throws Exception {
        // "token-new" is a user whose name the screen fills in from the server.
        StoreSetActivity a = open("token-new", "applyStore");
        assertEquals("李四", text(a, tv_user_name));
        fillForm(a);
        a.findViewById(ac_shop_location_set_location_select_tv).performClick();
        Intent location = started(a, ShopLocationActivity.class);
        // Delivered as if ShopLocationActivity returned a point; the button label then changes to
        // 修改定位.
        shadowOf(a).receiveResult(location, Activity.RESULT_OK, new Intent().putExtra("latLng", new LatLng(22.54, 114.06)));
        assertEquals("修改定位", text(a, ac_shop_location_set_location_select_tv));

        a.findViewById(ac_shop_location_set_submit_tv).performClick();
        // Submitting opens the pay dialog; its pay button leads on to the password dialog.
        dialog(a, PayDialogFragment.TAG).findViewById(tv_pay).performClick();
        TextView pwd = dialog(a, PassWordDialogFragment.TAG).findViewById(et_pwd);
        // Setting the text alone starts the check, with no tap; 654321 is answered with the
        // wrong-password toast.
        pwd.setText("654321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        pwd.setText("");
        // The right password pays the deposit from the balance; the success screen starts and this
        // screen finishes.
        pwd.setText("123456");
        started(a, StoreApplySuccessActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void submitChecksToastInOrder() throws Exception {
        // Logged out the store can't load, so the last check is the loaded store.
        StoreSetActivity a = open("", "applyStore");
        // Saved after the screen opened, so later requests are logged in while the store data
        // stays unloaded.
        SafeSharePreferenceUtils.saveString("tokenId", "token-new");
        // One toast per check, in the order the activity runs them; each step fixes the field the
        // last toast named, so the next click reaches the next check.
        String[] toasts = {"店铺名称不能为空", "店铺地址不能为空", "详细地址不能为空", "请上传门店正面照", "请上传营业执照",
                "请阅读申请协议", "数据发生异常，请退出页面重新操作"};
        for (int step = 0; step < toasts.length; step++) {
            a.findViewById(ac_shop_location_set_submit_tv).performClick();
            assertEquals(toasts[step], ShadowToast.getTextOfLatestToast());
            switch (step) {
                case 0: setText(a, ac_shop_location_set_name_et, "李四便利店"); break;
                // Rows 1, 0 and 2 of the province, city and district lists.
                case 1: pickRegion(a, 1, 0, 2); break;
                case 2: setText(a, ac_shop_location_set_address_detail_et, "文三路1号"); break;
                case 3: upload(a, ac_shop_location_set_front_image_rl, ac_shop_location_set_front_image_iv); break;
                case 4: upload(a, ac_shop_location_set_business_licence_rl, ac_shop_location_set_business_licence_iv); break;
                case 5: ((CheckBox) a.findViewById(cb_rules)).setChecked(true); break;
                // Step 6 reaches the final toast, and nothing is left to fix.
                default: break;
            }
        }
    }

    @Test
    public void userWithoutPayPasswordIsSentToPayPasswordPage() throws Exception {
        StoreSetActivity a = open("token-nopwd", "applyStore");
        fillForm(a);
        a.findViewById(ac_shop_location_set_submit_tv).performClick();
        dialog(a, PayDialogFragment.TAG).findViewById(tv_pay).performClick();
        // A user with no pay password is sent to a web page and shown a toast instead of the
        // password dialog.
        started(a, WebviewActivity.class);
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
        assertNull(a.getSupportFragmentManager().findFragmentByTag(PassWordDialogFragment.TAG));
    }

    @Test
    public void paySuccessEventOpensSuccessPage() throws Exception {
        StoreSetActivity a = open("token-new", "applyStore");
        EventBus.getDefault().post(new PaySuccessEvent(false));
        // A PaySuccessEvent carrying false starts no screen; only true opens the success page.
        assertNull(shadowOf(a).getNextStartedActivity());
        EventBus.getDefault().post(new PaySuccessEvent(true));
        started(a, StoreApplySuccessActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void ownersOpenStoreSavesPickedPointOffersCloseAndSubmitJustFinishes() throws Exception {
        // "token-owner" already has store 2001, so the form opens filled and the right action
        // offers closing the store.
        StoreSetActivity a = open("token-owner", "storeSet");
        assertEquals("张三百货", text(a, ac_shop_location_set_name_et));
        assertEquals("广东省-深圳市-福田区", text(a, ac_shop_location_set_address_tv));
        assertEquals("申请关店", text(a, tv_action_right));
        assertEquals(View.VISIBLE, a.findViewById(tv_action_right).getVisibility());
        a.findViewById(ac_shop_location_set_location_select_tv).performClick();
        LatLng picked = new LatLng(22.5401, 114.0602);
        shadowOf(a).receiveResult(started(a, ShopLocationActivity.class), Activity.RESULT_OK, new Intent().putExtra("latLng", picked));
        // The margin is paid, so saving the store asks no deposit.
        a.findViewById(ac_shop_location_set_submit_tv).performClick();
        // An owner's submit finishes the screen without opening the pay dialog.
        waitFor(a::isFinishing);
        assertNull(a.getSupportFragmentManager().findFragmentByTag(PayDialogFragment.TAG));

        // The saved store hands the picked point back to the picker.
        StoreSetActivity b = open("token-owner", "storeSet");
        b.findViewById(ac_shop_location_set_location_select_tv).performClick();
        assertEquals(picked, started(b, ShopLocationActivity.class).getParcelableExtra("latLng"));
        b.findViewById(tv_action_right).performClick();
        // The close action passes the loaded StoreInfo on and finishes this screen.
        Intent close = started(b, StoreCloseApplyActivity.class);
        assertEquals("2001", ((StoreInfo) close.getParcelableExtra("storeInfo")).getStoreId());
        assertTrue(b.isFinishing());
    }

    /**
     * The screen is built from the intent the host recorded, then waits until the user name shows
     * or a toast appears, which is how a logged-out open ends.
     */
    private StoreSetActivity open(String token, String action) throws Exception {
        SafeSharePreferenceUtils.saveString("tokenId", token);
        StoreSetActivity.startActivity(host, action);
        StoreSetActivity a = Robolectric.buildActivity(StoreSetActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> text(a, tv_user_name).length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    /**
     * Fills every field the submit checks, in the same order; rows 2, 1, 2 give 广东省-深圳市-南山区.
     */
    private void fillForm(StoreSetActivity a) throws Exception {
        setText(a, ac_shop_location_set_name_et, "李四便利店");
        pickRegion(a, 2, 1, 2);
        assertEquals("广东省-深圳市-南山区", text(a, ac_shop_location_set_address_tv));
        setText(a, ac_shop_location_set_address_detail_et, "科技园南路8号");
        upload(a, ac_shop_location_set_front_image_rl, ac_shop_location_set_front_image_iv);
        upload(a, ac_shop_location_set_business_licence_rl, ac_shop_location_set_business_licence_iv);
        ((CheckBox) a.findViewById(cb_rules)).setChecked(true);
    }

    /** Picks a province, city and district in the region picker and confirms. */
    private void pickRegion(StoreSetActivity a, int... rows) throws Exception {
        // The region lists load in the background; until then a tap only toasts to try again.
        waitFor(() -> a.findViewById(options1) != null
                || !a.findViewById(ac_shop_location_set_address_select_tv).performClick());
        int[] lists = {options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            ((ListView) a.findViewById(lists[i])).performItemClick(null, rows[i], rows[i]);
        }
        a.findViewById(btnSubmit).performClick();
        // Confirming dismisses the picker, so its first list is gone from the window.
        assertNull(a.findViewById(options1));
    }

    /** Picks a gallery picture through PicturesSelectDialog and waits for its upload. */
    private void upload(StoreSetActivity a, int areaId, int imageId) throws Exception {
        // ClickUtil drops a click within 500 ms of the last one; a user's picks are further apart.
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so it is set with a null target; 0 makes the next click count as
        // the first.
        lastClick.setLong(null, 0L);
        a.findViewById(areaId).performClick();
        dialog(a, PicturesSelectDialog.TAG).findViewById(tv_album).performClick();
        // The album tap starts a gallery pick; its intent is answered below with a content Uri.
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The area id in the Uri keeps the front photo and the licence apart.
        Uri uri = Uri.parse("content://media/external/images/media/" + areaId);
        // Four bytes registered with the content resolver as the picture's data.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The image view becomes visible only once the upload has answered.
        waitFor(() -> a.findViewById(imageId).getVisibility() == View.VISIBLE);
    }

    /** The view of the dialog with that tag, once shown. */
    private static View dialog(StoreSetActivity a, String tag) throws Exception {
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The fragment can be added before its view exists; draining once more lets it be created,
        // since requireView throws without one.
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    /** The next screen started, of that class. */
    private static Intent started(Activity a, Class<?> screen) throws Exception {
        // peek leaves the intent queued and get removes it, so each call consumes exactly one
        // started screen.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Fails if some other screen was started first.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void setText(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 20 ms, about 4 s, draining the main looper each round.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The supplier runs once more here, so one with side effects, like pickRegion's click,
        // acts again.
        assertTrue(done.getAsBoolean());
    }
}
