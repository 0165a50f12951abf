/*
 * Shows a map with the user's location dot and a paged list of nearby shops in a bottom sheet over
 * it. onCreate binds the views and adapter, starts the map, and warns through a toast and dialog
 * when the shared location service has no coordinate. It then reads the optional "latLng" and
 * "pointName" extras and requests the first page. The presenter's responses return through
 * updateView under the tag "/store/search/shop", which replaces or appends adapter data depending
 * on pageNum and decides whether load-more stays enabled. pageNum is shared state: updateView
 * advances it after a page that leaves more results, so the next requestData fetches the following
 * page.
 */
package com.telveza.hdj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telveza.hdj.R;
import com.telveza.hdj.api.InterfaceUrl;
import com.telveza.hdj.app.App;
import com.telveza.hdj.httpresponse.mine.ShopResponse;
import com.telveza.hdj.httpresponse.responsemodel.ShopResponseModel;
import com.telveza.hdj.mvp.presenter.HomePresenter;
import com.telveza.hdj.ui.activity.mine.LocationSearchActivity;
import com.telveza.hdj.ui.adapter.NearbyShopsAdapter;
import com.telveza.hdj.ui.dialog.DialogTwoBtnSelect;
import com.telveza.hdj.ui.listener.ItemListener;
import com.telveza.hdj.utils.ActivityUtils;
import com.telveza.hdj.utils.PermissionApplicationUtils;
import com.telveza.hdj.utils.StatusBarUtil;
import com.telveza.hdj.utils.StringUtils;
import com.telveza.hdj.utils.Utils;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class NearbyShopsActivity extends BaseActivity implements View.OnClickListener {
    private MapView mMapView;
    private AMap aMap;
    private LatLng latLng;
    private SmartRefreshLayout refreshLayout;
    private TextView addressView, shopAddressView;
    private HomePresenter homePresenter;
    private String address;
    private NearbyShopsAdapter nearbyShopsAdapter;
    /**
     * pageNum is 1-based and always names the next page to request; only updateView moves it
     * forward, and onRefresh resets it to 1.
     */
    private int pageSize=10,pageNum=1;
    /**
     * Creates the presenter on first use, so requestData can run before anything else builds it;
     * after onDestroy nulls the field, a later call here would create a new one.
     */
    public HomePresenter getHomePresenter() {
        if (homePresenter == null) {
            homePresenter = new HomePresenter(this);
        }
        return homePresenter;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_shops);
        // init must run first because initMap uses mMapView and getIntentData writes to the
        // address views that init looks up.
        init();
        initMap(savedInstanceState);
        showRequestPermissionDialog();
        getIntentData();
    }

    /**
     * latLng may come back null when the extra is absent, in which case requestData fills it from
     * the location service; a non-empty "pointName" replaces the address text that init set.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent!=null){
            latLng=intent.getParcelableExtra("latLng");
            pageNum=1;
            requestData();
            if (!StringUtils.isEmpty(intent.getStringExtra("pointName"))){
                addressSet(intent.getStringExtra("pointName"));
            }

        }
    }
    private void showRequestPermissionDialog() {
        // A latitude or longitude of exactly 0 is treated as having no fix yet; the toast tells
        // apart GPS being off from no position, and the dialog then offers the location settings
        // screen, while its cancel button closes this screen.
        if (App.getInstance().getLocationService().getLongitude()==0||App.getInstance().getLocationService().getLatitude()==0) {
            if (!PermissionApplicationUtils.isLocServiceEnable(this)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToastLongTime(NearbyShopsActivity.this, "请开启GPS定位，以确保功能正常使用");
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToastLongTime(NearbyShopsActivity.this, "暂未获取到当前位置，请重试");
                    }
                });
            }
            DialogTwoBtnSelect twoBtnDialog = new DialogTwoBtnSelect(this,
                    R.string.dialog_location_title, R.string.dialog_location_msg,
                    R.string.dialog_location_confirm, R.string.dialog_location_cancel);
            twoBtnDialog.setOnDialogPositiveListener(new DialogTwoBtnSelect.DialogPositiveListener() {
                @Override
                public void onPositive() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            twoBtnDialog.setOnDialogNegativeListener(new DialogTwoBtnSelect.DialogNegativeListener() {
                @Override
                public void onNegative() {
                    finish();
                }
            });
            twoBtnDialog.show();
        }
    }

    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        aMap=mMapView.getMap();
        // Centring waits for the map to finish loading, by which time getIntentData has normally
        // set latLng to either the passed point or the location service's coordinate.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                location();
                setCenter(latLng);
            }
        });


        aMap.getUiSettings().setZoomControlsEnabled(false);

    }
    /**
     * With no point passed in, the current location-service coordinate is stored in latLng so that
     * later pages query the same point even if the device moves; 30 is passed to the presenter
     * unchanged in both branches.
     */
    private void requestData() {
        if (latLng==null){
            latLng=new LatLng(App.getInstance().getLocationService().getLatitude(),App.getInstance().getLocationService().getLongitude());
            getHomePresenter().shop(30,App.getInstance().getLocationService().getLatitude(),App.getInstance().getLocationService().getLongitude(),pageNum,pageSize);

        }else {
            getHomePresenter().shop(30,latLng.latitude,latLng.longitude,pageNum,pageSize);

        }

    }

    private void init() {
        mMapView = findViewById(R.id.ac_shop_location_map);
        refreshLayout = findViewById(R.id.refreshLayout);
        addressView=findViewById(R.id.tv_address);
        shopAddressView=findViewById(R.id.tv_address_shop);
        // The area name is preferred for the label, and the full address is used only when the
        // area name is empty.
        if (!StringUtils.isEmpty(App.getInstance().getLocationService().getAoiName())){
            address =App.getInstance().getLocationService().getAoiName();
        }else {
            address =App.getInstance().getLocationService().getAddress();
        }
        addressSet(address);
        RecyclerView nearbyShopRvView=findViewById(R.id.rv_shops_nearby);
        nearbyShopsAdapter = new NearbyShopsAdapter(this);
        nearbyShopRvView.setAdapter(nearbyShopsAdapter);
        nearbyShopsAdapter.setOnItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The detail page is opened by shop id and distance without requiring login; a
                // null item for the position opens nothing.
                ShopResponseModel.ShopResponseModelBody shopResponseModelBody = nearbyShopsAdapter.getDataItem(position);
                if (shopResponseModelBody!=null){
                    ActivityUtils.startWebActivityNoLogin(NearbyShopsActivity.this, InterfaceUrl.getPageUrlShopDetails(shopResponseModelBody.getShopId(),shopResponseModelBody.getDistance()));

                }


            }
        });
        // Refresh and load-more both start off; updateView turns load-more on only after a page
        // reports that more results remain.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNum is not changed here because updateView already advanced it when the
                // previous page arrived.
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum=1;
                requestData();
            }
        });
        View bottomSheet = findViewById(R.id.test);
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Logger.d("slideOffset======" +slideOffset);
                // For slideOffset from 0 to 1 the list margin grows from 0 to 300dp, the title
                // margin is 30dp minus that, and the title bar margin moves from -74dp to 0; at
                // 0.5 they are about 150dp, -120dp and -37dp. Offsets below 0, where the sheet
                // drops under its collapsed height, leave the layout unchanged.
                if (slideOffset>=0){
                    RelativeLayout.LayoutParams listLayoutParams = (RelativeLayout.LayoutParams) nearbyShopRvView.getLayoutParams();
                    listLayoutParams.topMargin = (int) ( Utils.dp2px(300)*slideOffset);
                    Logger.d("topMargin1111111======" + listLayoutParams.topMargin);

                    nearbyShopRvView.setLayoutParams(listLayoutParams);
                    RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.title).getLayoutParams();
                    titleLayoutParams.topMargin = ( Utils.dp2px(30)-listLayoutParams.topMargin);
                    Logger.d("topMargi2222222222======" + titleLayoutParams.topMargin);
                    findViewById(R.id.title).setLayoutParams(titleLayoutParams);
                    RelativeLayout.LayoutParams titleBarLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.rl_title).getLayoutParams();
                    titleBarLayoutParams.topMargin = (int) ((1-slideOffset) * Utils.dp2px(-74));
                    Logger.d("topMargi3333333333======" + titleBarLayoutParams.topMargin);
                    findViewById(R.id.rl_title).setLayoutParams(titleBarLayoutParams);


                }
            }
        });

    }
    private void addressSet(String locationStr) {
        Logger.d("locationStr============" + locationStr);
        // Both address labels always show the same text, falling back to a fixed placeholder when
        // the string is empty.
        addressView.setText(StringUtils.isEmpty(locationStr) ? "定位中" : locationStr);
        shopAddressView.setText(StringUtils.isEmpty(locationStr)?"定位中":locationStr);

    }
    private void location() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.color_330099e7));
        myLocationStyle.strokeColor(getResources().getColor(R.color.color_330099e7));
        // Location updates arrive every 2000 ms and the dot follows the device, but this mode
        // never re-centres the camera, so the position set by setCenter stays until the user pans.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//连续定位、蓝点不会移动到地图中心点，定位点依照设备方向旋转，并且蓝点会跟随设备移动。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }
    private void setCenter(LatLng latLng) {
        // Zoom 15 with no tilt and no rotation.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,
                15, 0, 0)));
    }

    @Override
    public void updateView(String tag,final Object data) {
        if (refreshLayout!=null){
            // Both spinners are stopped first, whatever the outcome.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (data instanceof Exception) {
            final String text = ((Exception) data).getMessage();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(text);
                }
            });
            // On error, pageNum decides which of the two operations is marked as failed; pageNum
            // itself is not changed, so the same page is requested again next time.
            if (refreshLayout!=null){
                if (pageNum == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            return;
        }
        // Only the shop search tag is handled, and any other tag is ignored.
        switch (tag) {
            case "/store/search/shop":
                ShopResponse shopResponse= (ShopResponse) data;
                if (shopResponse!=null){
                    ShopResponseModel shopResponseModel = shopResponse.getBody();
                    if (shopResponseModel!=null){
                        // An empty or missing list shows the error view and leaves both the
                        // adapter data and the load-more state as they were.
                        if (shopResponseModel.getList()!=null&&shopResponseModel.getList().size()>0){
                            if (nearbyShopsAdapter!=null){
                                if (pageNum==1){
                                    nearbyShopsAdapter.setData(shopResponseModel.getList());
                                }else {
                                    nearbyShopsAdapter.addAll(shopResponseModel.getList());

                                }

                            }
                            // For example, with total 25 and pageSize 10, page 1 gives 25 > 10, so
                            // load-more stays on and pageNum becomes 2; page 2 gives 25 > 20, so
                            // pageNum becomes 3; page 3 gives 25 <= 30, so load-more is switched
                            // off.
                            if (shopResponseModel.getPageInfo().getTotal()<=pageNum*pageSize){
                                refreshLayout.setEnableLoadMore(false);
                            }else {
                                refreshLayout.setEnableLoadMore(true);
                                pageNum++;
                            }
                            findViewById(R.id.tv_error).setVisibility(View.GONE);
                        }else {
                            findViewById(R.id.tv_error).setVisibility(View.VISIBLE);

                        }
                    }
                }




        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The map is destroyed, which ends its location updates. Only the references are dropped
        // for the presenter and adapter, which have no other teardown in this class.
        if (homePresenter!=null){
            homePresenter=null;
        }
        if (nearbyShopsAdapter!=null){
            nearbyShopsAdapter=null;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_address:
            case R.id.tv_address_shop:
            case R.id.tv_search:
                // The address labels and the search field all open the location search with the
                // label's current trimmed text and the value 2.
                LocationSearchActivity.startActivity(NearbyShopsActivity.this, addressView.getText().toString().trim(), 2);
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

}
