/*
 * Exercises PayUtils' two payment paths. The Alipay path first checks for an app that handles
 * alipays: links, then reports the cashier's status as a toast and, for some statuses, as a
 * PaySuccessEvent. The WeChat path checks for an installed client with the expected signature
 * before sending a PayReq to its pay entry. The test object subscribes to EventBus and records
 * each event's flag in events, so the assertions see exactly which outcomes were posted and in
 * what order. The cashier's answer comes from PayTask's static resultStatus field, written by
 * reflection. tearDown sets it back to "6001", so each test starts from the same answer.
 */
package com.telveza.hdj.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.telveza.hdj.event.PaySuccessEvent;
import com.telveza.hdj.utils.GsonUtils;
import com.telveza.hdj.utils.alipay.PayUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** PayUtils with and without the Alipay and WeChat clients. */
@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {

    /**
     * The same request is sent both as this JSON string and, parsed by GsonUtils, as a PayReq
     * object, and both forms must reach the same pay entry.
     */
    private static final String PAY_REQ = "{\"appId\":\"wx1\",\"partnerId\":\"p1\",\"prepayId\":\"pp1\","
            + "\"nonceStr\":\"n1\",\"timeStamp\":\"1700000000\",\"packageValue\":\"Sign=WXPay\",\"sign\":\"s1\"}";

    /**
     * onPay appends to this list on the posting thread, which is the default Subscribe mode; it is
     * read only after waitFor has seen the matching toast.
     */
    private final List<Boolean> events = new ArrayList<>();
    private Activity activity;
    private PayUtils payUtils;

    @Subscribe
    public void onPay(PaySuccessEvent event) {
        events.add(event.isPaySuccess());
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        payUtils = PayUtils.getInstance(activity);
        // Registration comes after PayUtils is obtained and is undone first in tearDown, so one
        // test's events never reach another test's instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        payUtils.onDestroy();
        // Restoring the static status means the next test's first Alipay call gets the same answer
        // as a fresh run.
        cashierAnswers("6001");
    }

    /** Test-only: what the Alipay stand-in's cashier answers. */
    private static void cashierAnswers(String status) throws Exception {
        // The field is static, so it is set with a null receiver; setAccessible allows the write
        // whatever the field's access.
        Field field = PayTask.class.getDeclaredField("resultStatus");
        field.setAccessible(true);
        field.set(null, status);
    }

    private void waitFor(String toast) throws InterruptedException {
        // Polls up to 200 times with 20 ms sleeps (about 4 s) and idles the main looper each time,
        // because the cashier answer arrives asynchronously as a toast. The final assert reports
        // the last toast if it never matched.
        for (int i = 0; i < 200 && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aliPayChecksTheClientAndPostsTheCashierAnswer() throws Exception {
        payUtils.aliPay(activity, "order");
        // With no activity handling the alipays scheme, aliPay stops at the install check and
        // toasts at once. No waiting is needed, and no event is posted.
        assertEquals("请检查是否安装支付宝客户端", ShadowToast.getTextOfLatestToast());

        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.Cashier");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        // Registering an activity with a VIEW/DEFAULT filter for the alipays scheme is what makes
        // the client check pass.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(alipay, filter);

        payUtils.aliPay(activity, "order");
        waitFor("支付失败");
        // The default status gives the failure toast and one false event.
        assertEquals(List.of(false), events);

        cashierAnswers("8000");
        payUtils.aliPay(activity, "order");
        waitFor("支付结果确认中,请稍后确认");
        // "8000" shows the pending toast but posts no event, so events still holds only the
        // earlier false.
        assertEquals(List.of(false), events);

        cashierAnswers("9000");
        payUtils.aliPay(activity, "order");
        waitFor("支付成功");
        // "9000" shows the success toast and appends true.
        assertEquals(List.of(false, true), events);
    }

    @Test
    public void wechatPayChecksTheClientThenSendsTheRequest() throws Exception {
        // Without the client, the string form returns false, and both calls show the install
        // toast, which makes two toasts in total.
        assertFalse(payUtils.wechatPay(activity, PAY_REQ));
        payUtils.wechatPay(activity, new PayReq());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请检查是否安装微信客户端", ShadowToast.getTextOfLatestToast());

        // a WeChat client with the signature the SDK checks and its pay entry
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The signature is read from the SDK's own constant, so the installed package matches
        // whatever the SDK compares against.
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        // This meta-data names the pay entry class that the sent intent must target.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(activity.getPackageManager()).installPackage(wechat);

        assertTrue(payUtils.wechatPay(activity, PAY_REQ));
        // getNextStartedActivity consumes the intent, so the next check sees only the second
        // request.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.PayEntry", sent.getComponent().getClassName());
        payUtils.wechatPay(activity, GsonUtils.getInstance().fromJson(PAY_REQ, PayReq.class));
        assertEquals("com.tencent.mm.PayEntry", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
