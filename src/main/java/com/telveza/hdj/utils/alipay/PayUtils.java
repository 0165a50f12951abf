/*
 * Wraps Alipay and WeChat payment launches behind one lazily created shared instance. aliPay runs
 * the blocking Alipay call on a pooled thread and sends its result map to mHandler. mHandler turns
 * the result status into a toast and, for payments, a PaySuccessEvent on the default EventBus. The
 * two wechatPay overloads only check that WeChat is installed, register the app and send a PayReq.
 * onDestroy clears pending messages and the shared instance.
 */
package com.telveza.hdj.utils.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.telveza.hdj.event.PaySuccessEvent;
import com.telveza.hdj.utils.GsonUtils;
import com.telveza.hdj.utils.ThreadPoolUtils;
import com.telveza.hdj.utils.Utils;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Title: PayUtils.java</p>
 * <p>Description: 支付工具类，支付宝、微信支付</p>
 */

public class PayUtils {
    /**
     * Shared instance. onDestroy sets it back to null so that the next getInstance call builds a
     * new one.
     */
    private static PayUtils  payUtils;
    /**
     * Context used only for the toasts shown from mHandler. It belongs to whichever getInstance
     * call first created the instance.
     */
    private        Context   context;
    private static final int SDK_PAY_FLAG  = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private PayUtils(Context context) {
        this.context = context;
    }

    /**
     * The instance is created on the first call only. Later calls return that same object and
     * ignore their context argument until onDestroy resets it.
     */
    public static PayUtils getInstance(Context context) {
        if (payUtils == null) {
            payUtils = new PayUtils(context);
        }
        return payUtils;
    }

    /**
     * 支付宝支付业务
     */
    public void aliPay(final Activity activity, final String payInfoStr) {
        // If the Alipay client is absent, only a toast is shown and no PaySuccessEvent is posted,
        // so listeners hear nothing.
        if (Utils.isAliPayInstalled(activity)) {
            // payV2 blocks until the user finishes or leaves payment, so it runs on the cached
            // thread pool. Its result map goes back to mHandler as a message tagged SDK_PAY_FLAG.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    //构造PayTask
                    // 对象
                    PayTask alipay = new PayTask(activity);
                    //调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(payInfoStr, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            ThreadPoolUtils.getInstance().getCachedThreadPool().execute(payRunnable);
        } else {
            Utils.showToastShortTime(activity, "请检查是否安装支付宝客户端");
        }
    }

    /**
     * @param payReqJson 微信的PayReq
     */
    public boolean wechatPay(Activity activity, String payReqJson) {
        // Returns true only when WeChat is installed and sendReq accepts the request. Otherwise it
        // shows a toast and returns false.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        if (msgApi.isWXAppInstalled()) {
            // Gson fills PayReq fields from JSON keys that match their field names.
            PayReq payReq = GsonUtils.getInstance().fromJson(payReqJson, PayReq.class);
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            return msgApi.sendReq(payReq);
        } else {
            Utils.showToastShortTime(activity, "请检查是否安装微信客户端");
            return false;
        }
    }

    /**
     * 微信支付
     */
    public void wechatPay(Activity activity, PayReq payReq) {
        // Follows the same steps as the JSON overload, but takes a ready PayReq and discards the
        // boolean returned by sendReq.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        if (msgApi.isWXAppInstalled()) {
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            msgApi.sendReq(payReq);
        } else {
            Utils.showToastShortTime(activity, "请检查是否安装微信客户端");
        }
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs this
     * instance. handleMessage therefore runs there, not on the pool thread that sent the message.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // For example, a status of 9000 posts PaySuccessEvent(true), 8000 shows a
                    // toast but posts no event, and 4000, 6002 or any other value posts
                    // PaySuccessEvent(false).
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        Utils.showToastShortTime(context, "支付成功");
                        EventBus.getDefault().post(new PaySuccessEvent(true));
                        Logger.d("PayUtils===========aliPay支付成功");
                    }
                    else if (TextUtils.equals(resultInfo, "8000")) {
                        /**
                         * 判断resultStatus 为“8000”则代表支付结果为"支付结果确认中"
                         */
                        Utils.showToastShortTime(context, "支付结果确认中,请稍后确认");
                    }
                    else if (TextUtils.equals(resultInfo, "4000") || TextUtils
                            .equals(resultInfo, "6002")) {
                        Utils.showToastShortTime(context, "支付失败");
                        EventBus.getDefault().post(new PaySuccessEvent(false));
                        //支付宝支付失败
                    }
                    else {
                        // 其它值均按支付失败处理
                        Utils.showToastShortTime(context, "支付失败");
                        EventBus.getDefault().post(new PaySuccessEvent(false));
                    }
                    break;
                }
                // Authorization results only show a toast that includes the auth code. They post
                // no event, whether or not authorization succeeded.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String    resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils
                            .equals(authResult.getResultCode(), "200")) {
                        Utils.showToastShortTime(context, "授权成功\n" + String
                                .format("authCode:%s", authResult.getAuthCode()));

                    }
                    else {
                        // 其他状态值则为授权失败
                        Utils.showToastShortTime(context, "授权失败\n" + String
                                .format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Removes every queued message and clears both the handler and the shared instance. A later
     * getInstance call then creates a fresh instance with a new handler and context.
     */
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        if (payUtils != null) {
            payUtils = null;
        }
    }
}
