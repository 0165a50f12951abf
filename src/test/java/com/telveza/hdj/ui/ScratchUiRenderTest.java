package com.telveza.hdj.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.telveza.hdj.ui.activity.MainActivity;
import com.telveza.hdj.ui.activity.mine.StoreApplySuccessActivity;
import com.telveza.hdj.ui.activity.mine.StoreCloseApplyActivity;
import com.telveza.hdj.ui.activity.splash.SplashActivity;
import com.telveza.hdj.ui.dialog.DialogTwoBtnSelect;
import com.telveza.hdj.ui.dialog.PassWordDialogFragment;
import com.telveza.hdj.ui.dialog.PayDialogFragment;
import com.telveza.hdj.ui.dialog.PicturesSelectDialog;
import com.telveza.hdj.event.UnReadCountEvent;
import com.telveza.hdj.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchUiRenderTest {
    static void save(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("/tmp/ui-screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void frag(FragmentActivity a, DialogFragment f, String name) throws Exception {
        f.show(a.getSupportFragmentManager(), name);
        ShadowLooper.idleMainLooper();
        save(f.getDialog().getWindow().getDecorView(), name + ".png");
        f.dismiss();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void render() throws Exception {
        ApiServer.ensureStarted();
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DialogFragment p = (DialogFragment) s.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
        save(p.getDialog().getWindow().getDecorView(), "privacy.png");
        p.getDialog().findViewById(R.id.tv_refuse).performClick();
        ShadowLooper.idleMainLooper();
        Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        save(d.getWindow().getDecorView(), "two_btn.png");
        d.dismiss();
        DialogTwoBtnSelect d2 = new DialogTwoBtnSelect(s, R.string.dialog_location_title, R.string.dialog_location_msg, R.string.dialog_location_confirm, R.string.dialog_location_cancel);
        d2.show();
        ShadowLooper.idleMainLooper();
        save(d2.getWindow().getDecorView(), "two_btn_title.png");
        d2.dismiss();
        PayDialogFragment pay = new PayDialogFragment();
        pay.setPayAmount(new BigDecimal("500.00"));
        frag(s, pay, "pay");
        PassWordDialogFragment pwd = new PassWordDialogFragment();
        pwd.show(s.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        ((android.widget.EditText) pwd.getDialog().findViewById(R.id.et_pwd)).setText("123");
        ShadowLooper.idleMainLooper();
        save(pwd.getDialog().getWindow().getDecorView(), "pwd.png");
        frag(s, new PicturesSelectDialog(path -> { }), "pictures");

        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new UnReadCountEvent(5));
        ShadowLooper.idleMainLooper();
        save(m.getWindow().getDecorView(), "main.png");
        StoreCloseApplyActivity c = Robolectric.buildActivity(StoreCloseApplyActivity.class).setup().get();
        c.setActionRightText("右侧");
        ShadowLooper.idleMainLooper();
        save(c.getWindow().getDecorView(), "close.png");
        c.showFailedMessage("");
        ShadowLooper.idleMainLooper();
        save(c.getWindow().getDecorView(), "close_failed.png");
        save(Robolectric.buildActivity(StoreApplySuccessActivity.class).setup().get().getWindow().getDecorView(), "success.png");
    }
}
