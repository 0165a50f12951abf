/*
 * Base activity for the app's screens. On creation it records the subclass name in a static TAG
 * and passes white to StatusBarUtil for the status bar. It resets any non-default font scale so
 * that system font-size settings don't resize the text. Every LoadingBaseView callback here is a
 * no-op except showToast, which shows a short toast, so subclasses override only what they need.
 */
package com.telveza.hdj.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.telveza.hdj.R;
import com.telveza.hdj.mvp.view.LoadingBaseView;
import com.telveza.hdj.utils.StatusBarUtil;
import com.telveza.hdj.utils.Utils;

public abstract class BaseActivity extends FragmentActivity implements LoadingBaseView{

    /**
     * Static, so it holds the simple name of whichever subclass instance ran onCreate last.
     */
    public static String TAG = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        setStatusBar();
    }

    protected void setStatusBar(){
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white), 0);
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //当遇到跟随系统字体大小直接返回原来的字体大小
        if (newConfig.fontScale != 1) {
            // Calling getResources here resets the font scale before the superclass handles the
            // new configuration.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // For example, a system scale of 1.3 makes this branch reset the configuration to
        // defaults, so callers see a scale of 1.0.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void showToast(String msg) {
        Utils.showToastShortTime(this,msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void updateView(String tag, Object data) {

    }

    @Override
    public void showSuccessLayout() {

    }

    @Override
    public void showEmptyMessage(Drawable icon, int width, float height, String content) {

    }

    @Override
    public void showEmptyMessage(Drawable icon, String content) {

    }

    @Override
    public void showEmptyMessage(String content) {

    }

    @Override
    public void showFailedMessage(String content) {

    }

}
