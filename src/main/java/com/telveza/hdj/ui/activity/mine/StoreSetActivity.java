/*
 * Lets a user create or edit their offline store record and then pay the margin deposit if one is
 * owed. onCreate registers with EventBus, reads the launch extras, binds the views, loads the
 * province, city and district lists on a pool thread, and asks the presenter for the user's
 * current store. The presenter answers through setShopAddressInfo, which fills the form and keeps
 * the StoreInfo that submit relies on. An image pick runs through a permission check, a picture
 * dialog and an upload, and its result comes back to setUpLoadPictureResult. After a create or
 * update, setUpdateShopResult opens a pay dialog, and both setPayResult and a PaySuccessEvent lead
 * to the success screen.
 */
package com.telveza.hdj.ui.activity.mine;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.telveza.hdj.R;
import com.telveza.hdj.api.ApiParams;
import com.telveza.hdj.api.InterfaceUrl;
import com.telveza.hdj.event.PaySuccessEvent;
import com.telveza.hdj.httpresponse.responsemodel.DepositResponseModel;
import com.telveza.hdj.httpresponse.responsemodel.RspPayGeneralResponseModel;
import com.telveza.hdj.model.mine.AddressBean;
import com.telveza.hdj.model.mine.StoreInfo;
import com.telveza.hdj.mvp.contact.mine.IStoreSetContract;
import com.telveza.hdj.mvp.presenter.mine.StoreSetPresenter;
import com.telveza.hdj.ui.activity.BaseActionBarActivity;
import com.telveza.hdj.ui.activity.WebviewActivity;
import com.telveza.hdj.ui.dialog.DialogTwoBtnSelect;
import com.telveza.hdj.ui.dialog.PassWordDialogFragment;
import com.telveza.hdj.ui.dialog.PayDialogFragment;
import com.telveza.hdj.ui.dialog.PicturesSelectDialog;
import com.telveza.hdj.ui.listener.CallBackListener;
import com.telveza.hdj.ui.listener.NoDoubleListener;
import com.telveza.hdj.utils.ActivityUtils;
import com.telveza.hdj.utils.ClickUtil;
import com.telveza.hdj.utils.CommonUtils;
import com.telveza.hdj.utils.GsonUtils;
import com.telveza.hdj.utils.KeyBoardUtils;
import com.telveza.hdj.utils.LogProxy;
import com.telveza.hdj.utils.PermissionApplicationUtils;
import com.telveza.hdj.utils.StringUtils;
import com.telveza.hdj.utils.ThreadPoolUtils;
import com.telveza.hdj.utils.Utils;
import com.telveza.hdj.utils.alipay.PayUtils;
import com.telveza.hdj.utils.preference.MD5Encoder;
import com.telveza.hdj.widget.ClearEditText;
import com.telveza.hdj.widget.PwdEditText;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view side of the store-set contract and routes every clickable view through the
 * single onClick switch below. Form state lives in fields that submit reads back, not in the views
 * alone.
 */
public class StoreSetActivity extends BaseActionBarActivity implements View.OnClickListener, IStoreSetContract.View {

    /**
     * Created lazily, either by getmPresenter or directly by upLoadPicture, so it stays null until
     * first use.
     */
    private StoreSetPresenter mPresenter;
    private ClearEditText mStoreNameEt;
    private TextView mAddressTv;
    private TextView mAddressSelectTv;
    private ClearEditText mAddressDetailEt;
    private TextView mLocationSelectTv;
    private RelativeLayout mFrontImageRl;
    private TextView mFrontImageTv;
    private ImageView mFrontImageIv;
    private RelativeLayout mBusinessLicenceRl;
    private TextView mBusinessLicenceTv;
    private ImageView mBusinessLicenceIv;
    private TextView mSubmitTv;
    /**
     * Longitude and latitude are kept as strings. They come from the server's "lng,lat" value or
     * from the location picker result, and both must be non-empty before coordinates are sent or
     * handed to the picker.
     */
    private String longitude;
    private String latitude;
    /**
     * Holds 0 for the storefront photo and 1 for the business licence. It is set just before the
     * permission and picture flow and passed to the upload, so the upload result knows which slot
     * to fill.
     */
    private int mType;
    /**
     * Holds the remote image URLs, taken either from the upload callback or from the server
     * record. submit refuses to proceed while either one is empty.
     */
    private String headImgUrl;
    private String businessLicence;
    private static final int AC_LOCATION_REQUEST_CODE = 2;
    /**
     * These are parallel nested lists: cityList.get(i) holds the cities of province i, and
     * areaList.get(i).get(j) holds the districts of city j in that province. They are filled on a
     * background thread and stay null until loading ends.
     */
    private List<AddressBean> provinceList;
    private List<List<AddressBean>> cityList;
    private List<List<List<AddressBean>>> areaList;
    /**
     * Holds the current selection from the picker, or beans rebuilt from the saved address. submit
     * reads each one's value as a code and its label as text.
     */
    private AddressBean province;
    private AddressBean city;
    private AddressBean area;
    private PassWordDialogFragment passWordDialogFragment;
    private PayDialogFragment payDialogFragment;
    /**
     * Either "storeSet" or "applyStore". It decides the title and whether the rules row and
     * checkbox are shown.
     */
    private String browserAction;
    private TextView userNameView;
    private String userName;
    /**
     * Bound only in "applyStore" mode, and submit reads it only in that mode.
     */
    private CheckBox rulesCbView;
    private TextView refuseReasonView;
    /**
     * Stays null until the presenter returns the store. submit and the pay flow both depend on it.
     */
    private StoreInfo storeInfo;

    public StoreSetPresenter getmPresenter() {
        if (mPresenter == null) {
            mPresenter = new StoreSetPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Passes only the browserAction extra, so userName read in parseIntent stays null unless
     * another launcher supplies it or the server sends a non-empty value.
     */
    public static void startActivity(Context context, String browserAction) {
        Intent intent = new Intent();
        intent.putExtra("browserAction", browserAction);
        intent.setClass(context, StoreSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. The pair must stay together so the event
        // subscriber below receives PaySuccessEvent only while the screen exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_store_set);
        // The order matters. parseIntent must run before init, which branches on browserAction.
        // init must bind the views before setListener uses them. getData comes last because its
        // callback writes into those views.
        parseIntent();
        init();
        setListener();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Also called from reloadData, so a reload simply fetches the store record again.
     */
    private void getData() {
        getmPresenter().getOffLineStoreByUserId();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            browserAction = intent.getStringExtra("browserAction");
            userName = intent.getStringExtra("userName");
        }
    }

    /**
     * The right action is only given its close-store text when openState is 1. It hands the
     * current storeInfo to the close-apply screen and finishes this one.
     */
    @Override
    protected void onRightActionClicked() {
        super.onRightActionClicked();
        Intent intent = new Intent(this, StoreCloseApplyActivity.class);
        intent.putExtra("storeInfo", storeInfo);
        startActivity(intent);
        finish();
    }

    private void init() {
        // If browserAction is neither value, no title is set and the rules row stays hidden.
        if (browserAction.equals("storeSet")) {
            setTitle("店铺设置");
        } else if (browserAction.equals("applyStore")) {
            setTitle("申请进货商");
            rulesCbView = findViewById(R.id.cb_rules);
            TextView rulesTv = findViewById(R.id.tv_rules);
            findViewById(R.id.ll_rules).setVisibility(View.VISIBLE);
            //设置部分文字颜色
            SpannableStringBuilder spannable = new SpannableStringBuilder(rulesTv.getText());
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_fd4e4c));
            // Colours the text from index 8 to the end, so the first eight characters of the rules
            // text keep their default colour.
            spannable.setSpan(span, 8, rulesTv.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rulesTv.setText(spannable);
            rulesTv.setOnClickListener(this);
        }
        refuseReasonView = findViewById(R.id.tv_refuse_reason);
        mStoreNameEt = findViewById(R.id.ac_shop_location_set_name_et);
        userNameView = findViewById(R.id.tv_user_name);
        mAddressTv = findViewById(R.id.ac_shop_location_set_address_tv);
        mAddressSelectTv = findViewById(R.id.ac_shop_location_set_address_select_tv);
        mAddressDetailEt = findViewById(R.id.ac_shop_location_set_address_detail_et);
        mLocationSelectTv = findViewById(R.id.ac_shop_location_set_location_select_tv);
        mFrontImageRl = findViewById(R.id.ac_shop_location_set_front_image_rl);
        mFrontImageTv = findViewById(R.id.ac_shop_location_set_front_image_tv);
        mFrontImageIv = findViewById(R.id.ac_shop_location_set_front_image_iv);
        mBusinessLicenceRl = findViewById(R.id.ac_shop_location_set_business_licence_rl);
        mBusinessLicenceTv = findViewById(R.id.ac_shop_location_set_business_licence_tv);
        mBusinessLicenceIv = findViewById(R.id.ac_shop_location_set_business_licence_iv);
        mSubmitTv = findViewById(R.id.ac_shop_location_set_submit_tv);
        initAddressData();
    }

    /**
     * 初始化省市县数据
     */
    private void initAddressData() {
        // JSON parsing runs off the main thread. The list fields only become non-null once the
        // task finishes, which showPickerView checks.
        ThreadPoolUtils.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                initJsonData();
            }
        });
    }

    /**
     * Reads the assets named province, city and area. Each file's nesting depth must match its
     * TypeToken: one, two and three levels of lists.
     */
    private void initJsonData() {
        String provinceJson = CommonUtils.getFromAssets("province", this);
        String cityJson = CommonUtils.getFromAssets("city", this);
        String areaJson = CommonUtils.getFromAssets("area", this);
        provinceList = GsonUtils.getInstance().fromJson(provinceJson, new TypeToken<List<AddressBean>>() {
        }.getType());
        cityList = GsonUtils.getInstance().fromJson(cityJson, new TypeToken<List<List<AddressBean>>>() {
        }.getType());
        areaList = GsonUtils.getInstance().fromJson(areaJson, new TypeToken<List<List<List<AddressBean>>>>() {
        }.getType());
        LogProxy.e(TAG, "provinceList:" + provinceList.toString());
        LogProxy.e(TAG, "cityList:" + cityList.toString());
        LogProxy.e(TAG, "areaList:" + areaList.toString());
    }

    private void setListener() {
        mAddressTv.setOnClickListener(this);
        mAddressSelectTv.setOnClickListener(this);
        mLocationSelectTv.setOnClickListener(this);
        mFrontImageRl.setOnClickListener(this);
        mBusinessLicenceRl.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ac_shop_location_set_address_tv:
            case R.id.ac_shop_location_set_address_select_tv:
                //隐藏虚拟键盘
                KeyBoardUtils.hintKeyBoard(this);
                showPickerView();
                break;
            case R.id.ac_shop_location_set_location_select_tv:
                // If the location service is off, this offers a dialog that opens the system
                // location settings. It returns without starting the map picker, and its negative
                // choice does nothing.
                if (!PermissionApplicationUtils.isLocServiceEnable(this)) {
                    DialogTwoBtnSelect dialog = new DialogTwoBtnSelect(this, R.string.dialog_location_title, R.string.dialog_location_msg, R.string.dialog_location_confirm, R.string.dialog_location_cancel);
                    dialog.setOnDialogPositiveListener(new DialogTwoBtnSelect.DialogPositiveListener() {
                        @Override
                        public void onPositive() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    dialog.setOnDialogNegativeListener(new DialogTwoBtnSelect.DialogNegativeListener() {
                        @Override
                        public void onNegative() {
                        }
                    });
                    dialog.show();
                    return;
                }

                // Passes the previous coordinates so the map picker can start there, or null when
                // either value is missing. Note that the LatLng constructor takes latitude first.
                LatLng latLng = null;
                if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                }
                Intent intent = new Intent();
                intent.putExtra("latLng", latLng);
                intent.setClass(this, ShopLocationActivity.class);
                // The chosen point comes back through onActivityResult under
                // AC_LOCATION_REQUEST_CODE.
                startActivityForResult(intent, AC_LOCATION_REQUEST_CODE);
                break;
            case R.id.ac_shop_location_set_front_image_rl:
            case R.id.ac_shop_location_set_front_image_iv:
                // Ignores a fast repeated tap so only one picture dialog opens.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                mType = 0;
                // Runtime permissions exist from API 23 (M). On older releases they are granted at
                // install, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermission();
                } else {
                    addPicture();
                }
                break;
            case R.id.ac_shop_location_set_business_licence_rl:
            case R.id.ac_shop_location_set_business_licence_iv:
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                mType = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermission();
                } else {
                    addPicture();
                }
                break;
            case R.id.ac_shop_location_set_submit_tv:
                submit();
                break;
            case R.id.tv_rules:
                ActivityUtils.startWebActivityNoLogin(this, InterfaceUrl.PAGE_URL_VDPROTOCOL);
                break;
        }
    }

    /**
     * Collects whichever of camera and external storage is not yet granted. If nothing is missing
     * it opens the picker at once; otherwise it requests the missing ones with request code 1024.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.CAMERA);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // 权限都已经有了，直接选择图片
        if (lackedPermission.size() == 0) {
            addPicture();
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Any result other than code 1024 with every permission granted shows a toast and opens this
     * app's details page in system settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            addPicture();
        } else {
            // 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * An empty result array counts as fully granted, because the loop only returns false on
     * PERMISSION_DENIED.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The dialog hands back a local file path, which is uploaded through the presenter under the
     * current mType.
     */
    private void addPicture() {
        //选择图片
        PicturesSelectDialog fragment = new PicturesSelectDialog(new CallBackListener.PictureSelectSuccessCallBack() {
            @Override
            public void onSuccess(String path) {
                upLoadPicture(path);
            }
        });
        fragment.show(getSupportFragmentManager());
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: name, address,
     * detail, photo, licence, agreement (apply mode only), then the loaded storeInfo.
     */
    private void submit() {
        String storeName = mStoreNameEt.getText().toString().trim();
        if (StringUtils.isEmpty(storeName)) {
            showToast("店铺名称不能为空");
            return;
        }
        //检查店铺地址
        String address = mAddressTv.getText().toString().trim();
        if (StringUtils.isEmpty(address)) {
            showToast("店铺地址不能为空");
            return;
        }
        //检查详细地址
        String detailsAddress = mAddressDetailEt.getText().toString().trim();
        if (StringUtils.isEmpty(detailsAddress)) {
            showToast("详细地址不能为空");
            return;
        }
        if (StringUtils.isEmpty(headImgUrl)) {
            showToast("请上传门店正面照");
            return;
        }
        if (StringUtils.isEmpty(businessLicence)) {
            showToast("请上传营业执照");
            return;
        }
        if (browserAction.equals("applyStore") && !rulesCbView.isChecked()) {
            showToast("请阅读申请协议");
            return;
        }
        if (storeInfo == null) {
            showToast("数据发生异常，请退出页面重新操作");
            return;
        }

        // storeAddress joins the labels with "|", for example "P|C|D|Road 1", which
        // setShopAddressInfo later splits back into four parts. longitudeLatitude is sent as
        // "lng,lat", or null when either part is empty.
        ApiParams params = new ApiParams(ApiParams.Method.POST_PARMS)
                .with("businessLicence", businessLicence)
                .with("cityCode", city.getValue())
                .with("districtCode", area.getValue())
                .with("headImgUrl", headImgUrl)
                .with("longitudeLatitude", TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude) ? null : longitude + "," + latitude)
                .with("provinceCode", province.getValue())
                .with("storeAddress", province.getLabel() + "|" + city.getLabel() + "|" + area.getLabel() + "|" + detailsAddress)
                .with("storeName", storeName)
                .print();
        // A storeId that is empty or "0" means no store exists yet, so a create is sent. Otherwise
        // storeId is added to the params and an update is sent.
        if (StringUtils.isEmpty(storeInfo.getStoreId())
                || TextUtils.equals(storeInfo.getStoreId(), "0")) {
            //创建店铺
            getmPresenter().createOffLineShop(params);
        } else {
            params.with("storeId", storeInfo.getStoreId());
            //更新店铺信息
            getmPresenter().updateOffLineShop(params);
        }
    }

    /**
     * Shows a toast and returns until the background loading has filled all three lists.
     */
    private void showPickerView() {// 弹出遍历列表选择框
        if (null == provinceList || provinceList.size() <= 0 || null == cityList || cityList.size() <= 0 || null == areaList || areaList.size() <= 0) {
            //数据初始化尚未完成
            showToast("数据初始化，请稍后再试！");
            return;
        }
        OptionsPickerView<AddressBean> pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Log.e(TAG, "options1=" + options1 + ",options2=" + options2 + ",options3=" + options3);
                // 返回的分别是三个级别的选中位置
                province = provinceList.size() > 0 ? provinceList.get(options1) : null;
                city = cityList.size() > 0 && cityList.get(options1).size() > 0 ? cityList.get(options1).get(options2) : null;
                area = cityList.size() > 0 && areaList.get(options1).size() > 0 && areaList.get(options1).get(options2).size() > 0 ? areaList.get(options1).get(options2).get(options3) : null;
                // The address text switches from the select prompt to the chosen
                // "province-city-district" only when all three beans were resolved.
                if (province != null && city != null && area != null) {
                    mAddressTv.setText(province.getLabel() + "-" + city.getLabel() + "-" + area.getLabel());
                    mAddressTv.setVisibility(View.VISIBLE);
                    mAddressSelectTv.setVisibility(View.GONE);
                    Log.e(TAG, "province:" + province.getLabel() + "&" + province.getValue() + ",city=" + city.getLabel() + "&" + city.getValue() + ",area=" + area.getLabel() + "&" + area.getValue());
                }
            }
        }).setDividerColor(getResources().getColor(R.color.color_cccccc))//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(17)//设置每项的字体大小
                .setItemVisibleCount(7)//设置选项条目的数量
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.color_fd4e4c))//确定按钮文字颜色
                .setSubCalSize(16)//确定和取消文字大小
                .setTextXOffset(5, 5, 5)
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // Restyles the picker's top bar after build, giving it a custom background and a height of
        // 56dp.
        pvOptions.findViewById(R.id.rv_topbar).setBackgroundResource(R.drawable.layer_picker);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) pvOptions.findViewById(R.id.rv_topbar).getLayoutParams();
        p.height = Utils.dp2px(56);
        pvOptions.findViewById(R.id.rv_topbar).setLayoutParams(p);
        // Feeds the same nested lists, so a selection's indices map straight back into them in
        // onOptionsSelect.
        pvOptions.setPicker(provinceList, cityList, areaList);//三级选择器
        pvOptions.show();
    }

    /**
     * Called by the presenter with the user's store. A null value is ignored and leaves any
     * earlier storeInfo in place.
     */
    @Override
    public void setShopAddressInfo(StoreInfo storeInfo) {
        if (storeInfo == null) {
            return;
        }
        this.storeInfo = storeInfo;
        //店铺名称
        mStoreNameEt.setText(storeInfo.getStoreName());
        //负责人；返回值非空时覆盖Intent中的值
        if (!StringUtils.isEmpty(storeInfo.getUserName())) {
            userName = storeInfo.getUserName();
        }
        userNameView.setText(userName);

        String storeAddress = storeInfo.getStoreAddress();
        if (!StringUtils.isEmpty(storeAddress)) {
            // Splits on a literal pipe, which has to be escaped in the regex. Only exactly four
            // parts are used, so "P|C|D|Road 1" fills both fields while other shapes leave the
            // address blank.
            String[] addressParts = storeAddress.split("\\|");
            if (addressParts != null && addressParts.length == 4) {
                //店铺地址
                mAddressTv.setText(addressParts[0] + "-" + addressParts[1] + "-" + addressParts[2]);
                mAddressTv.setVisibility(View.VISIBLE);
                mAddressSelectTv.setVisibility(View.GONE);
                //详细地址
                mAddressDetailEt.setText(addressParts[3]);

                // Rebuilds the beans with labels only. The codes are set further down from
                // provinceCode, cityCode and districtCode, so submit can resend the address
                // without a new pick.
                province = new AddressBean();
                city = new AddressBean();
                area = new AddressBean();
                province.setLabel(addressParts[0]);
                city.setLabel(addressParts[1]);
                area.setLabel(addressParts[2]);
            }
        }
        String longitudeLatitude = storeInfo.getLongitudeLatitude();
        if (!StringUtils.isEmpty(longitudeLatitude)) {
            // Expects longitude first, then latitude, matching the order submit sends.
            String[] lngLatParts = longitudeLatitude.split(",");
            if (lngLatParts != null && lngLatParts.length == 2) {
                //经度
                longitude = lngLatParts[0];
                //纬度
                latitude = lngLatParts[1];
                mLocationSelectTv.setText("修改定位");
                Log.e(TAG, "经纬度信息:" + longitude + "," + latitude);
            }
        }

        // Each code is applied only when its bean exists, meaning the address was parsed here or
        // picked earlier.
        if (!TextUtils.isEmpty(this.storeInfo.getProvinceCode()) && province != null) {
            province.setValue(this.storeInfo.getProvinceCode());
        }
        if (!TextUtils.isEmpty(this.storeInfo.getCityCode()) && city != null) {
            city.setValue(this.storeInfo.getCityCode());
        }
        if (!TextUtils.isEmpty(this.storeInfo.getDistrictCode()) && area != null) {
            area.setValue(this.storeInfo.getDistrictCode());
        }
        //门面照
        if (!TextUtils.isEmpty(this.storeInfo.getHeadImgUrl())) {
            headImgUrl = this.storeInfo.getHeadImgUrl();
            Utils.imageViewDisplayByUrl(this, headImgUrl, mFrontImageIv);
            mFrontImageTv.setVisibility(View.GONE);
            mFrontImageIv.setVisibility(View.VISIBLE);
        }
        //营业执照
        if (!TextUtils.isEmpty(this.storeInfo.getBusinessLicence())) {
            businessLicence = this.storeInfo.getBusinessLicence();
            Utils.imageViewDisplayByUrl(this, businessLicence, mBusinessLicenceIv);
            mBusinessLicenceTv.setVisibility(View.GONE);
            mBusinessLicenceIv.setVisibility(View.VISIBLE);
        }

        //保证金
        BigDecimal marginAmount = storeInfo.getMarginAmount();
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("\u00a5");
        spannable.append(String.valueOf(marginAmount));
        spannable.setSpan(new AbsoluteSizeSpan(Utils.sp2px(12)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView moneyTv = findViewById(R.id.tv_money);
        moneyTv.setText(spannable);
        //定义字体文件对象
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DinAlternateBold.ttf");
        //设置字体
        moneyTv.setTypeface(typeFace);

        //申请关店或显示驳回原因
        if (this.storeInfo.getOpenState() == 1) {
            setActionRightText("申请关店");
        } else if (this.storeInfo.getOpenState() == 2) {
            if (!StringUtils.isEmpty(this.storeInfo.getFailReason())) {
                refuseReasonView.setText("驳回原因：" + this.storeInfo.getFailReason());
                refuseReasonView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs after a create or update. Without a storeInfo, or when marginStatus is 2, the screen
     * simply finishes and no payment is asked for.
     */
    @Override
    public void setUpdateShopResult(RspPayGeneralResponseModel rspPayGeneralResponseModel) {
        if (storeInfo == null || storeInfo.getMarginStatus() == 2) {
            //直接结束
            finish();
            return;
        }
        //创建店铺成功,弹出支付弹窗
        if (StringUtils.isEmpty(storeInfo.getStoreId())
                || TextUtils.equals(storeInfo.getStoreId(), "0")) {
            //更新Storeid
            getmPresenter().getOffLineStoreByUserId();
        }

        // The dialog is reused across calls, and its listeners are replaced on each call.
        if (payDialogFragment == null) {
            payDialogFragment = new PayDialogFragment();
        }
        if (rspPayGeneralResponseModel.getRspPayGeneral() != null) {
            payDialogFragment.setPayAmount(rspPayGeneralResponseModel.getRspPayGeneral().getTotalAmount());
        }
        // A one-element array lets the anonymous listeners change the chosen type. Balance pay is
        // the default until another button is checked.
        final String[] payType = {"BALANCE_PAY"};
        payDialogFragment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.cb_balance:
                        payType[0] = "BALANCE_PAY";
                        break;
                    case R.id.cb_wechat:
                        payType[0] = "WX_PAY";
                        break;
                    case R.id.cb_zfb:
                        payType[0] = "ALI_PAY";
                        break;
                }
            }
        });
        payDialogFragment.setOnClickListener(new NoDoubleListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                Logger.d("支付方式==============" + payType[0]);
                // Balance pay first asks the presenter whether a payment password exists, which
                // leads to passWordIsSet. Other types go straight to deposit with an empty
                // password, which leads to setPayResult.
                if ("BALANCE_PAY".equals(payType[0])) {
                    //判断是否设置支付密码
                    if (rspPayGeneralResponseModel.getRspPayGeneral() != null) {
                        getmPresenter().password(rspPayGeneralResponseModel.getRspPayGeneral().getSerial());
                    }
                } else {
                    if (rspPayGeneralResponseModel.getRspPayGeneral()!= null) {
                        getmPresenter().deposit("", rspPayGeneralResponseModel.getRspPayGeneral().getSerial(),payType[0]);
                    }
                }
            }
        });
        payDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * type is the mType value passed with the upload, so 0 fills the photo and 1 fills the
     * licence.
     */
    @Override
    public void setUpLoadPictureResult(int type, String path) {
        switch (type) {
            case 0:
                headImgUrl = path;
                LogProxy.e(TAG, "headImgUrl=" + headImgUrl);
                Utils.imageViewDisplayByUrl(this, path, mFrontImageIv);
                mFrontImageIv.setVisibility(View.VISIBLE);
                break;
            case 1:
                businessLicence = path;
                LogProxy.e(TAG, "businessLicence=" + businessLicence);
                Utils.imageViewDisplayByUrl(this, path, mBusinessLicenceIv);
                mBusinessLicenceIv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPayResult(String payType, DepositResponseModel respData) {
        if ("BALANCE_PAY".equals(payType)) {
            if (passWordDialogFragment != null && passWordDialogFragment.getDialog() != null && passWordDialogFragment.getDialog().isShowing()) {
                passWordDialogFragment.dismiss();
                if (payDialogFragment != null && payDialogFragment.getDialog() != null && payDialogFragment.getDialog().isShowing()) {
                    payDialogFragment.dismiss();
                }
            }
            Logger.d("余额支付成功==============");
            paySuccess();
        } else if ("ALI_PAY".equals(payType)) {
            // The order string for the payment comes from respData.getData. An empty value only
            // shows a toast.
            if (StringUtils.isEmpty(respData.getData())) {
                showToast("deposit接口返回数据异常，请稍后再试");
            } else {
                PayUtils.getInstance(this).aliPay(this, respData.getData());
            }
            Logger.d("支付宝支付==============");
        } else if ("WX_PAY".equals(payType)) {
            // Copies the signed fields from the deposit response into a PayReq unchanged before
            // handing it to PayUtils.
            PayReq req = new PayReq();
            req.appId = respData.getAppId();
            req.partnerId = respData.getPartnerId();//公众平台商户ID
            req.prepayId = respData.getPrepayId();
            req.nonceStr = respData.getNonceStr();
            req.timeStamp = respData.getTimeStamp();
            req.packageValue = respData.getPackageValue();
            req.sign = respData.getSign();
            PayUtils.getInstance(this).wechatPay(this, req);
            Logger.d("微信支付==============");
        }
    }

    @Override
    public void passWordIsSet(String serial, boolean hasPayPassword) {
        // serial is captured by the listener so the final deposit uses the serial this check was
        // made for. Without a password, the user is sent to a web page to set one.
        if (hasPayPassword) {
            if (passWordDialogFragment == null) {
                passWordDialogFragment = new PassWordDialogFragment();
            }
            //设置数据,确认支付
            passWordDialogFragment.setOnTextInputListener(new PwdEditText.OnTextInputListener() {

                @Override
                public void onComplete(String pwd) {
                    //调起确定支付接口
                    getmPresenter().deposit(MD5Encoder.encode(pwd), serial, "BALANCE_PAY");
                }
            });
            passWordDialogFragment.show(getSupportFragmentManager());
        } else {
            showToast("请先设置支付密码");
            WebviewActivity.startActivity(StoreSetActivity.this, InterfaceUrl.PAGE_URL_PAY_PSWD_MODIFY);
        }
    }

    /**
     * Finishing this screen keeps Back from returning to a form that has already been paid for.
     */
    private void paySuccess() {
        //跳转到申请成功页面
        Intent intent = new Intent(this, StoreApplySuccessActivity.class);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaySuccessEvent event) {
        // Delivered on the main thread. A null event or an unsuccessful one is ignored.
        if (event == null) {
            return;
        }
        if (event.isPaySuccess()) {
            paySuccess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the location picker's OK result when data is present, then stores its
        // latLng as strings for submit and the next picker launch.
        if (resultCode == Activity.RESULT_OK && requestCode == AC_LOCATION_REQUEST_CODE && data != null) {
            LatLng latLng = data.getParcelableExtra("latLng");
            longitude = String.valueOf(latLng.longitude);
            latitude = String.valueOf(latLng.latitude);
            mLocationSelectTv.setText("修改定位");
            Logger.d("onActivityResult 经纬度信息:" + longitude + "," + latitude);
        }
    }

    /**
     * Creates the presenter the same way getmPresenter does, then uploads with the current mType
     * so the result callback fills the right slot.
     */
    private void upLoadPicture(String path) {
        if (mPresenter == null) {
            mPresenter = new StoreSetPresenter(this);
        }
        mPresenter.upLoadPicture(mType, path);
    }
}
