/*
 * Hosts the main screen: a five-page tab pager whose first page is a native home fragment and
 * whose other four are browser fragments given relative page paths. On creation it registers with
 * EventBus, builds the pager, starts a one-shot location fix through the App's shared location
 * service, requests permissions, schedules an 8-second GPS check, and starts an XUpdate check
 * whose JSON CustomUpdateParser turns into an update entity and CustomUpdatePrompter shows as a
 * dialog. Unread counts arrive as UnReadCountEvent and are drawn on the message tab. onDestroy
 * undoes the EventBus registration, pending handler posts and the location listener.
 */
package com.telveza.hdj.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.android.material.tabs.TabLayout;
import com.telveza.hdj.R;
import com.telveza.hdj.app.App;
import com.telveza.hdj.event.UnReadCountEvent;
import com.telveza.hdj.httpresponse.QueryAppUpdateResponse;
import com.telveza.hdj.model.AppUpdate;
import com.telveza.hdj.mvp.presenter.UserPresenter;
import com.telveza.hdj.ui.adapter.MainTabFragmentAdapter;
import com.telveza.hdj.ui.fragment.BrowserFragment;
import com.telveza.hdj.ui.fragment.b.BHomeFragment;
import com.telveza.hdj.utils.ActivityUtils;
import com.telveza.hdj.utils.FileUtils;
import com.telveza.hdj.utils.GsonUtils;
import com.telveza.hdj.utils.PermissionApplicationUtils;
import com.telveza.hdj.utils.PlatformInfoUtils;
import com.telveza.hdj.utils.StatusBarUtil;
import com.telveza.hdj.utils.StringUtils;
import com.telveza.hdj.utils.Utils;
import com.telveza.hdj.widget.CustomViewPager;
import com.orhanobut.logger.Logger;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    public final static String TAG = "MainActivity";

    /**
     * Carries a tab index. Only onNewIntent reads it, and onCreate always starts on the home tab,
     * so the extra takes effect only when an intent reaches onNewIntent.
     */
    public final static String INTENT_KEY_INIT_FRAGMENT = "init_fragment";
    /**
     * 首页页面TAG
     */
    public final static int FR_HOME_ID = 0;
    /**
     * 消息页面TAG
     */
    public final static int FR_MESSAGE_ID = 2;

    /**
     * 退出时间
     */
    private long exitTime = 0;
    private UserPresenter userPresenter;
    private CustomViewPager customViewPager;
    private TabLayout mTabLayout;
    private AMapLocationListener aMapLocationListener;
    private PermissionApplicationUtils permissionApplicationUtils;
    /**
     * Created in onCreate. onDestroy clears its queue, so the delayed GPS check cannot run after
     * the activity is gone.
     */
    private Handler handler;

    /**
     * The index is not applied in onCreate. It is used only when the intent reaches onNewIntent,
     * which passes it to setTab.
     */
    public static void startActivity(Context context, int initFragmentId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INTENT_KEY_INIT_FRAGMENT, initFragmentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any subscriber method can be needed, and paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);
        // init must run before setViewPagerData, because it fills customViewPager and mTabLayout,
        // which the pager setup dereferences.
        init();
        setViewPagerData();
        initLocation();
        permissionApplicationUtils = new PermissionApplicationUtils();
        // The user's answer comes back through onRequestPermissionsResult, which builds a new
        // callback with the same behaviour.
        permissionApplicationUtils.checkPermission(this, getPermissionCallBack());

        handler = new Handler();
        // This Handler is created on the main thread, so the Runnable already runs there and
        // runOnUiThread executes its body at once. After 8000 ms the toast appears only if
        // location services are still off.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!PermissionApplicationUtils.isLocServiceEnable(MainActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToastLongTime(MainActivity.this, "请开启GPS定位，以确保功能正常使用");
                        }
                    });

                }
            }
        }, 8000);      //延迟8s

        // The update URL is relative. The parser decides whether an update exists, and the
        // prompter is called by XUpdate only after new-version information has been obtained.
        XUpdate.newBuild(this).updateUrl("/version/queryAppUpdate/1")
                .updateParser(new CustomUpdateParser()).updatePrompter(new CustomUpdatePrompter(this)).update();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionApplicationUtils.permissionResult(requestCode, permissions, grantResults, getPermissionCallBack());
    }


    private PermissionApplicationUtils.IPermissionCallBack getPermissionCallBack() {
        return new PermissionApplicationUtils.IPermissionCallBack() {
            @Override
            public void isSuccess() {

            }

            @Override
            public void isFailure() {

                // Only failure reacts; success leaves the screen as it is.
                showPermissionDialog();
            }
        };
    }

    /**
     * The dialog cannot be cancelled, and both buttons finish the activity. The positive button
     * first opens the system details page for this package, whose name is taken from XUpdate's
     * context.
     */
    public void showPermissionDialog() {
        new AlertDialog.Builder(this).setTitle("权限申请")
                .setMessage("未得到用户授权，软件无法使用")
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", XUpdate.getContext().getPackageName(), null));
                        startActivity(intent);
                        dialog.dismiss();
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setCancelable(false)
                .create().show();
    }

    private void init() {
        customViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tabs);
    }

    /**
     * Adding order fixes the page indexes: 0 home, 1 category, 2 message, 3 purchase, 4 mine.
     * FR_MESSAGE_ID, FR_HOME_ID and the positions tested in the tab listener all depend on this
     * order.
     */
    private void setViewPagerData() {
        MainTabFragmentAdapter mainTabFragmentAdapter = new MainTabFragmentAdapter(this, getSupportFragmentManager());
        mainTabFragmentAdapter.addFragment(new BHomeFragment(), "首页");
        BrowserFragment categoryFragment = new BrowserFragment();
        categoryFragment.setUrl("/pages/category/appCategory");
        mainTabFragmentAdapter.addFragment(categoryFragment, "分类");
        BrowserFragment messageFragment = new BrowserFragment();
        messageFragment.setUrl("/pages/notice/appIndex");
        mainTabFragmentAdapter.addFragment(messageFragment, "消息");
        BrowserFragment purchaseFragment = new BrowserFragment();
        purchaseFragment.setUrl("/pages/purchase/appPurchase");
        mainTabFragmentAdapter.addFragment(purchaseFragment, "进货单");
        BrowserFragment mineFragment = new BrowserFragment();
        mineFragment.setUrl("/pages/user/appUser");
        mainTabFragmentAdapter.addFragment(mineFragment, "我的");
        // There are five pages, so a limit of 5 keeps every other page's fragment created while
        // any one page is shown.
        customViewPager.setOffscreenPageLimit(5);
        customViewPager.setAdapter(mainTabFragmentAdapter);
        mTabLayout.setupWithViewPager(customViewPager);

        // setupWithViewPager creates the tabs from the adapter, so custom views can only be set
        // after it. The loop runs over the five tabs just created.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            //noinspection ConstantConditions
            mTabLayout.getTabAt(i).setCustomView(mainTabFragmentAdapter.getTabView(i));
        }

        //默认选中“首页”
        customViewPager.setCurrentItem(FR_HOME_ID);

        // Added after the initial selection, so it reacts only to later changes. The first status
        // bar look comes from setStatusBar.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 (home) and 4 (mine) hide status_layout and pass false to
                // setStatusBarMode. Positions 1 to 3 show it and pass true.
                if (tab.getPosition() == FR_HOME_ID || tab.getPosition() == 4) {
                    findViewById(R.id.status_layout).setVisibility(View.GONE);
                    StatusBarUtil.setStatusBarMode(MainActivity.this,false);
                } else {
                    findViewById(R.id.status_layout).setVisibility(View.VISIBLE);
                    StatusBarUtil.setStatusBarMode(MainActivity.this,true);
                }

                // Positions 2, 3 and 4 need a login. When Utils.isLoginStatus is false the web
                // activity opens with a null argument, and the selected tab stays selected.
                if (tab.getPosition() > 1 && !Utils.isLoginStatus()) {
                    ActivityUtils.startWebActivity(MainActivity.this, null);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarMode(MainActivity.this,false);
    }


    /**
     * The listener keeps only a successful fix. It first stops location, then copies address, AOI
     * name and coordinates into the shared service. A fix with any other error code is ignored and
     * location keeps running.
     */
    private void initLocation() {
        aMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    App.getInstance().getLocationService().stopLocation();
                    App.getInstance().getLocationService().setAddress(aMapLocation.getAddress());
                    App.getInstance().getLocationService().setAoiName(aMapLocation.getAoiName());
                    App.getInstance().getLocationService().setLatitude(aMapLocation.getLatitude());
                    App.getInstance().getLocationService().setLongitude(aMapLocation.getLongitude());
                }
            }
        };

        App.getInstance().getLocationService().setLocationListener(aMapLocationListener);
        App.getInstance().getLocationService().startLocation();
    }


    /**
     * Moves the pager and selects the matching tab, so the tab listener's status bar and login
     * checks also run.
     */
    private void setTab(int index) {
        Logger.t(TAG).d("setTab =" + index);
        customViewPager.setCurrentItem(index);
        mTabLayout.getTabAt(index).select();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.hasExtra(INTENT_KEY_INIT_FRAGMENT)) {
                // hasExtra has already been checked, so the FR_HOME_ID default applies only if the
                // extra is not an int.
                int id = intent.getIntExtra(INTENT_KEY_INIT_FRAGMENT, FR_HOME_ID);
                Logger.t(TAG).d("setTab =" + id);
                setTab(id);
            }
        }
    }

    /**
     * 更新消息未读数显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnReadCountEvent event) {

        if (event == null) {
            return;
        }

        try {
            // Any exception here, such as a missing tab or custom view, is caught below and leaves
            // the badge unchanged.
            TextView textView = mTabLayout.getTabAt(FR_MESSAGE_ID).getCustomView().findViewById(R.id.tv_num_unread);
            // A count of 3 shows the text "3". A count of 0 or less hides the badge instead of
            // showing a number.
            if (event.getCount() > 0) {
                textView.setText(String.valueOf(event.getCount()));
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听Back键按下事件:
     * 两秒内连续按两次返回键退出,
     * 返回键按下事件在此处被完全处理并返回true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always shows the toast. For example, a
            // press at time t followed by one at t+1500 ms finishes the activity. A second press
            // at t+2500 ms shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showToast("再次返回退出惠东家");
                    }
                });
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }

            return true;
        }

        // Other keys return false without calling super.onKeyDown.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A null token removes every pending callback and message, including the delayed GPS
        // check.
        handler.removeCallbacksAndMessages(null);
        if (userPresenter != null) {
            userPresenter = null;
        }
        if (aMapLocationListener != null) {
            // The listener is unregistered before the shared location service is stopped and
            // destroyed.
            App.getInstance().getLocationService().unRegisterLocationListener(aMapLocationListener);
        }
        App.getInstance().getLocationService().stopLocation();
        App.getInstance().getLocationService().destroyLocation();
    }

    /**
     * Ignores the PromptEntity it is given and shows its own dialog through mContext, which is
     * this activity.
     */
    public class CustomUpdatePrompter implements IUpdatePrompter {

        private Context mContext;

        public CustomUpdatePrompter(Context context) {
            this.mContext = context;
        }

        // 升级弹窗：当获取新版本信息成功之后，会进入当前方法
        @Override
        public void showPrompt(UpdateEntity updateEntity, IUpdateProxy iUpdateProxy, PromptEntity promptEntity) {
            showUpdatePrompt(updateEntity, iUpdateProxy);
        }


        /**
         * 更新弹窗
         */
        private void showUpdatePrompt(UpdateEntity updateEntity, final IUpdateProxy iUpdateProxy) {
            // The dialog has no cancel path. Its title is filled with the version name from the
            // update entity.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(String.format("是否升级到%s版本？", updateEntity.getVersionName()));
            builder.setPositiveButton("升级", null);
            builder.setCancelable(false);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The click listener is attached after show(), because getButton returns the button
            // only once the dialog is shown. A listener set this way also stops the button from
            // closing the dialog by itself, which is why the handler dismisses it explicitly.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Start, progress and error are ignored, and onCompleted only returns true to
                    // XUpdate. No progress is displayed, because the dialog closes right after the
                    // download starts.
                    iUpdateProxy.startDownload(updateEntity, new OnFileDownloadListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(float progress, long total) {

                        }

                        @Override
                        public boolean onCompleted(File file) {
                            return true;
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    });
                    alertDialog.dismiss();
                }
            });
        }


    }

    /**
     * Turns the update endpoint's JSON into an UpdateEntity. A null response body yields null.
     */
    public class CustomUpdateParser implements IUpdateParser {

        @Override
        public UpdateEntity parseJson(String json) throws Exception {
            //这里的json内容是/queryAppUpdate/1接口返回的数据
            Log.e("XUpdate", "json=" + json);
            // Exceptions from parsing propagate to XUpdate through the throws clause.
            QueryAppUpdateResponse queryAppUpdateResponse = GsonUtils.getInstance().fromJson(json, QueryAppUpdateResponse.class);
            AppUpdate appUpdate = queryAppUpdateResponse.getBody();
            if (appUpdate != null) {
                long currentCode = PlatformInfoUtils.getAppVersionCode(MainActivity.this);
                // An update exists only when the server code is above the installed one: 12
                // against 11 gives true, while 11 against 11 gives false. The update is forced
                // when updateType is empty or "1", so "2" is optional. It can never be ignored, it
                // installs automatically, and the size is a fixed value rather than one taken from
                // the response.
                return new UpdateEntity().setHasUpdate(appUpdate.getCode() > currentCode)
                        .setForce(StringUtils.isEmpty(appUpdate.getUpdateType()) || appUpdate.getUpdateType().equals("1"))
                        .setVersionCode(appUpdate.getCode())
                        .setVersionName(appUpdate.getCurrentVersion())
                        .setUpdateContent(appUpdate.getDes())
                        .setApkCacheDir(FileUtils.getExternalStorageDirectoryPath())
                        .setDownloadUrl(appUpdate.getUrl())
                        .setIsIgnorable(false)
                        .setIsAutoInstall(true)
                        .setSize(17360L);
            } else {
                return null;
            }
        }


    }

}
