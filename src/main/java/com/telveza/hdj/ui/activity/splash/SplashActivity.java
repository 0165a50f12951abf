/*
 * Runs the launch screen: it keeps only a root-of-task instance, checks any link URI, and gates
 * the first run behind two privacy dialogs before asking SplashAdPresenter to launch. The
 * presenter answers through setStartAd; a null model goes straight on, otherwise Glide loads the
 * ad image. Whether the load succeeds or fails, a five-second countdown starts, and its finish, a
 * skip tap or a returning activity result all end in gotoMainAc, which finishes this screen. The
 * countdown lives in mCountDownTimeUtil and is cancelled on skip, ad tap and destroy, so it cannot
 * navigate after the user has already left.
 */
package com.telveza.hdj.ui.activity.splash;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telveza.hdj.R;
import com.telveza.hdj.model.splash.LaunchResponseModel;
import com.telveza.hdj.mvp.contact.splash.ISplashAdContract;
import com.telveza.hdj.mvp.presenter.splash.SplashAdPresenter;
import com.telveza.hdj.ui.activity.BaseActivity;
import com.telveza.hdj.ui.activity.MainActivity;
import com.telveza.hdj.ui.activity.WebviewActivity;
import com.telveza.hdj.ui.dialog.DialogTwoBtnSelect;
import com.telveza.hdj.ui.dialog.PrivacyDialog;
import com.telveza.hdj.ui.dialog.PrivacyPermissionDialog;
import com.telveza.hdj.ui.listener.NoDoubleListener;
import com.telveza.hdj.utils.ActivityUtils;
import com.telveza.hdj.utils.CountDownTimeUtil;
import com.telveza.hdj.utils.LogProxy;
import com.telveza.hdj.utils.ScreenUtils;
import com.telveza.hdj.utils.StatusBarUtil;
import com.telveza.hdj.utils.Utils;
import com.telveza.hdj.utils.preference.SafeSharePreferenceUtils;

public class SplashActivity extends BaseActivity implements View.OnClickListener, ISplashAdContract.View {
    public static final String TAG = "SplashActivity";
    private TextView mSkipTv;
    private ImageView mStartAdIv;
    private SplashAdPresenter mSplashAdPresenter;
    /**
     * Null until countDownTime runs; each run replaces it, and every reader checks for null first.
     */
    private CountDownTimeUtil mCountDownTimeUtil;
    /**
     * Set only by a non-null setStartAd call, so ad taps are ignored until the presenter has
     * answered with a model.
     */
    private LaunchResponseModel mLaunchResponseModel;
    private Uri uri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash_layout);
        //当前 activity 不是所在任务栈的根（已有其他 activity）时，销毁自己
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Data from a link is checked here. Only a scheme starting with "hdjsc", host com.telveza.hdj
        // and a path containing "launchApp" are accepted; any other URI closes the screen.
        uri = getIntent().getData();
        if (uri != null) {
            if (!uri.getScheme().startsWith("hdjsc") || !"com.telveza.hdj".equals(uri.getHost()) || !uri.getPath().contains("launchApp")) {
                finish();
                return;
            }
        }
        // Views and the presenter are set up only after both early returns, so an instance that is
        // finishing never wires listeners or starts a launch.
        mSkipTv = findViewById(R.id.skip_tv);
        mStartAdIv = findViewById(R.id.start_ad_iv);
        mSkipTv.setOnClickListener(this);
        mStartAdIv.setOnClickListener(this);
        mSplashAdPresenter = new SplashAdPresenter(this);

        // The flag defaults to true and is cleared only from the permission dialog's button, so
        // refusing or leaving before that shows the privacy dialog again on the next start.
        if (SafeSharePreferenceUtils.getBoolean("isFirst", true)) {
            PrivacyDialog privacyDialog = new PrivacyDialog();
            privacyDialog.setCancelable(false);
            privacyDialog.setNoDoubleListener(new NoDoubleListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_agree:
                            PrivacyPermissionDialog privacyPermissionDialog = new PrivacyPermissionDialog();
                            privacyPermissionDialog.setCancelable(false);
                            privacyPermissionDialog.setNoDoubleListener(new NoDoubleListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    // This listener does not check which view was clicked: any
                                    // click launches, stores the flag and closes the dialog.
                                    mSplashAdPresenter.launch();
                                    SafeSharePreferenceUtils.saveBoolean("isFirst", false);
                                    privacyPermissionDialog.dismiss();
                                }
                            });
                            privacyPermissionDialog.show(getSupportFragmentManager());
                            privacyDialog.dismiss();
                            break;
                        case R.id.tv_refuse:
                            // The privacy dialog is not dismissed on refusal; the negative button
                            // closes the whole screen and the positive one only closes this
                            // confirm, leaving the privacy dialog up to choose again.
                            DialogTwoBtnSelect dialogTwoBtnSelect = new DialogTwoBtnSelect(SplashActivity.this,
                                    R.string.dialog_privacy_content, R.string.dialog_privacy_btn_right, R.string.dialog_privacy_btn_left);
                            dialogTwoBtnSelect.setOnDialogNegativeListener(new DialogTwoBtnSelect.DialogNegativeListener() {
                                @Override
                                public void onNegative() {
                                    finish();
                                }
                            });

                            dialogTwoBtnSelect.setOnDialogPositiveListener(new DialogTwoBtnSelect.DialogPositiveListener() {
                                @Override
                                public void onPositive() {
                                    dialogTwoBtnSelect.dismiss();
                                }
                            });
                            dialogTwoBtnSelect.show();
                            break;
                    }
                }
            });
            privacyDialog.show(getSupportFragmentManager());
        } else {
            mSplashAdPresenter.launch();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_tv:
                Log.e(TAG, "点击跳转");
                // Cancelling first keeps the timer's onFinish from calling gotoMainAc a second
                // time after this one.
                if (mCountDownTimeUtil != null) {
                    mCountDownTimeUtil.cancel();
                }
                gotoMainAc();
                break;
            case R.id.start_ad_iv:
                // A tap does nothing until a model with a non-empty param exists; the param is
                // handed to WebviewActivity and the countdown is stopped so the splash does not
                // move on behind it.
                if (mLaunchResponseModel == null) {
                    return;
                }
                if (TextUtils.isEmpty(mLaunchResponseModel.getParam())) {
                    return;
                }
                if (mCountDownTimeUtil != null) {
                    mCountDownTimeUtil.cancel();
                }
                WebviewActivity.startActivity(this, mLaunchResponseModel.getParam(), 0);
                break;
            default:
                break;
        }
    }

    /**
     * Logged-in users go to the home tab of MainActivity, others to the web activity; the splash
     * always finishes so Back cannot return to it.
     */
    private void gotoMainAc() {
        if (Utils.isLoginStatus()) {
            MainActivity.startActivity(this, MainActivity.FR_HOME_ID);
        } else {
            ActivityUtils.startWebActivity(this, null);
        }
        finish();
    }

    @Override
    public void setStartAd(LaunchResponseModel responseModel) {
        //开屏图为空时，直接进入主页
        if (responseModel == null) {
            gotoMainAc();
        } else {
            // Kept so an ad tap can read its param later.
            mLaunchResponseModel = responseModel;

            int screenWidth = ScreenUtils.getScreenWidth(SplashActivity.this);
            int screenHeight = ScreenUtils.getScreenHeight(SplashActivity.this);

            LogProxy.e(TAG, "screenWidth=" + screenWidth + ",screenHeight=" + screenHeight);
            // No load is started once the screen is already finishing, for example after the skip
            // button; the catch below only logs a failure to start the load.
            if (isFinishing()) {
                return;
            }
            try {
                Glide.with(SplashActivity.this).load(responseModel.getImgUrl())
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                LogProxy.e("Glide", "onLoadFailed GlideException=" + e.getMessage());
                                //图片加载失败也开始倒计时
                                countDownTime();
                                // Returning false lets Glide carry on with its normal failure
                                // handling for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                LogProxy.e("Glide", "onResourceReady");
                                // The ad view is made visible only on success; a failed load
                                // leaves it as the layout set it.
                                mStartAdIv.setVisibility(View.VISIBLE);
                                //开始倒计时
                                countDownTime();
                                // Returning false lets Glide place the drawable into mStartAdIv
                                // itself.
                                return false;
                            }
                        })
                        .override(screenWidth, screenHeight).into(mStartAdIv);
            } catch (Exception e) {
                LogProxy.e(TAG, "err msg=" + e.getMessage());
            }
        }
    }

    //倒计时五秒
    private void countDownTime() {
        mSkipTv.setVisibility(View.VISIBLE);
        // 5000 ms total with a 1000 ms tick, that is, five ticks; the skip view and the "Jump"
        // text are handed to the timer.
        mCountDownTimeUtil = new CountDownTimeUtil(5000, 1000, mSkipTv, "Jump");
        //在倒计时结存后，会自动回调OnFinish接口
        mCountDownTimeUtil.setOnFinishListener(new CountDownTimeUtil.OnFinishListener() {
            @Override
            public void onFinish() {
                LogProxy.v(TAG, "倒计时结束");
                gotoMainAc();

            }
        });
        mCountDownTimeUtil.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result coming back to this screen moves on at once instead of showing the splash
        // again.
        gotoMainAc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its onFinish cannot start another activity after
        // destruction.
        if (mCountDownTimeUtil != null) {
            mCountDownTimeUtil.cancel();
        }
    }
}
