/*
 * Hosts a BrowserFragment in content_frame and forwards payment results posted on EventBus to it.
 * Callers pass the page address in the "url" extra. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, so PaySuccessEvent deliveries reach it only while it
 * exists. A successful payment is passed on as "1" and any other result as "0".
 */
package com.telveza.hdj.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;

import com.telveza.hdj.R;
import com.telveza.hdj.event.PaySuccessEvent;
import com.telveza.hdj.ui.fragment.BrowserFragment;
import com.telveza.hdj.utils.ActivityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebviewActivity extends BaseActivity {
    private BrowserFragment browserFragment;

    /**
     * The context is cast to Activity, so this variant needs an Activity context, and the result
     * returns to that activity under requestCode.
     */
    public static void startActivity(Context context, String url, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(context, WebviewActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(context, WebviewActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_webview);

        // A fragment already in the container after recreation is reused, so a second instance is
        // not created on top of it.
        browserFragment = (BrowserFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (browserFragment == null) {
            browserFragment = new BrowserFragment();
        }
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), browserFragment, R.id.content_frame);
    }

    /**
     * EventBus接受信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaySuccessEvent paySuccessEvent) {
        if (paySuccessEvent == null) {
            return;
        }
        if (browserFragment == null) {
            return;
        }
        if (paySuccessEvent.isPaySuccess()) {
            browserFragment.payResponse("1");
        } else {
            browserFragment.payResponse("0");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑 EventBus
        EventBus.getDefault().unregister(this);
    }

}
