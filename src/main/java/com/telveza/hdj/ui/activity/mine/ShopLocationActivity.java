/*
 * Lets the user place a shop by panning the map under a marker fixed at the screen centre, and
 * returns the chosen point. onCreate reads an optional start LatLng and sets up the MapView. It
 * then either centres on that point or turns on location updates, so that the first fix centres
 * the map. When the map has loaded, setMarker pins the marker to the camera centre's pixel. From
 * then on, every camera stop runs startJumpAnimation, which bounces the marker, stores the map
 * point under it as mFinalLatLng and reverse-geocodes that point into the address label. The
 * search and address views open LocationSearchActivity with code 1, a point returned from it
 * recentres the map, and submit returns mFinalLatLng under "latLng".
 */
package com.telveza.hdj.ui.activity.mine;

import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.telveza.hdj.R;
import com.telveza.hdj.ui.activity.BaseActivity;
import com.telveza.hdj.utils.KeyBoardUtils;
import com.telveza.hdj.utils.StatusBarUtil;
import com.telveza.hdj.utils.StringUtils;
import com.telveza.hdj.utils.Utils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺定位
 */
public class ShopLocationActivity extends BaseActivity implements View.OnClickListener {

    private TextView addressView;
    private AMap aMap;
    private MapView mMapView;
    /**
     * The point handed back by submit. It is set from the intent, the first location fix, a search
     * result, and the marker's point after every camera stop.
     */
    private LatLng mFinalLatLng;
    /**
     * Null until the map has loaded. While it is null, a camera stop only logs, so neither
     * mFinalLatLng nor the label is updated.
     */
    private Marker screenMarker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_location);
        // parseIntent must come first so initData knows whether a start point exists. initMap must
        // run before initData, because setCenter and location both use aMap.
        parseIntent();
        init();
        initMap(savedInstanceState);
        initData();
        // Only queries when a start point came in the intent. Without one, the label is looked up
        // once the camera stops on a located point.
        getAddressByPoint();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mFinalLatLng = intent.getParcelableExtra("latLng");
        }
    }

    private void init() {
        mMapView = findViewById(R.id.ac_shop_location_map);
        addressView = findViewById(R.id.tv_address);
    }

    private void initData() {
        // When a point is already known, the camera is only moved and location updates are never
        // turned on. onActivityResult reuses this path to recentre on a picked point.
        if (mFinalLatLng != null) {
            setCenter(mFinalLatLng);
            return;
        }
        location();
    }

    private void initMap(Bundle savedInstanceState) {
        // The MapView has to receive onCreate before getMap is called. The lifecycle methods below
        // forward the remaining callbacks to it.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

            @Override
            public void onMapLoaded() {
                //初始化标记
                setMarker();
            }
        });
        final UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Any camera movement, such as a drag, hides the soft keyboard.
                KeyBoardUtils.hintKeyBoard(ShopLocationActivity.this);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Every camera stop bounces the marker, stores the marker's point as mFinalLatLng
                // and relabels it.
                startJumpAnimation();
            }
        });
    }

    /**
     * A new GeocodeSearch is built on each call. The label becomes the first AOI name if there is
     * one, otherwise the formatted address, and otherwise the fallback text. Any code other than
     * 1000 also shows the fallback text.
     */
    private void getAddressByPoint() {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if (rCode == 1000) {
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    String aoiName = null;
                    if (regeocodeAddress.getAois() != null && regeocodeAddress.getAois().size() > 0)
                        aoiName = regeocodeAddress.getAois().get(0).getAoiName();
                    if (StringUtils.isEmpty(aoiName)) {
                        if (!StringUtils.isEmpty(regeocodeAddress.getFormatAddress())) {
                            addressView.setText(regeocodeAddress.getFormatAddress());
                        } else {
                            addressView.setText("未知区域");
                        }
                    } else {
                        addressView.setText(aoiName);
                    }

                } else {
                    addressView.setText("未知区域");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
        // No query is sent while no point is known, so the label keeps its current text.
        if (mFinalLatLng != null) {
            LatLonPoint latLonPoint = new LatLonPoint(mFinalLatLng.latitude, mFinalLatLng.longitude);
            // The search covers 5000 around the point and uses AMap coordinates, matching the
            // LatLng the map reports.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 5000f, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(regeocodeQuery);
        }
    }


    /**
     * 定位用户当前地址
     */
    private void location() {
        //设置定位的类型为定位模式 ， 可以由定位、跟随或地图根据面向方向旋转几种
        //连续定制，蓝点不会移动到地图中心点，定位点会跟随设备移动
        //以2000ms为周期定位
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        //开启定位功能
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                String locationText = location.toString();
                Log.e(TAG, "定位信息:" + locationText);

                //解析定位结果
                Map<String, String> map = new HashMap<>();

                String[] fields = locationText.split("#");
                for (int i = 0; i < fields.length; i++) {
                    Log.e(TAG, "strArr:" + fields[i]);
                    String[] keyValue = fields[i].split("=");
                    if (keyValue.length == 2)
                        map.put(keyValue[0], keyValue[1]);
                }
                // Only getLatitude and getLongitude decide the position used below.
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Only a fix before any point centres the camera, so a position chosen by
                // dragging or searching stays.
                if (mFinalLatLng == null) {
                    setCenter(latLng);
                    mFinalLatLng = latLng;
                }
            }
        });
    }

    /**
     * 中心标记跳动动画
     */
    public void startJumpAnimation() {
        //根据屏幕距离计算需要移动的目标点
        if (screenMarker != null) {
            // The target is the marker's screen point moved up by Utils.dp2px(125) pixels, since
            // screen y grows downward, and then projected back to map coordinates.
            LatLng latLng = screenMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= Utils.dp2px(125);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The fraction rises and falls back: input 0 gives 0, 0.25 gives 0.5 -
                        // 2·0.0625 = 0.375, 0.5 gives 0.5, 0.75 gives 0.5 - √(0.25·0.75) ≈ 0.067,
                        // and 1 gives 0.5 - √(0.5·0.5) = 0. The marker therefore climbs half the
                        // distance to the target and lands back on its own point.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }

                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);

            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
            if (mFinalLatLng != null) {
                Logger.d("图片原latLng:" + mFinalLatLng.latitude + "," + mFinalLatLng.longitude
                        + ";移动到target：" + target.latitude + "," + target.longitude);
            }
            // The stored point is the marker's position, the camera centre under it, and the label
            // is looked up for it.
            mFinalLatLng = latLng;
            getAddressByPoint();
        } else {
            Logger.e(TAG, "screenMarker is null");
        }

    }

    private void setCenter(LatLng latLng) {
        // Zoom 15 with tilt and bearing 0. moveCamera jumps without animation, and the resulting
        // camera stop runs the bounce and relabels the point.
        CameraPosition cameraPosition = new CameraPosition(latLng, 15, 0, 0);
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    private void setMarker() {
        //初始化标记
        LatLng latLngTarget = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLngTarget);

        //屏幕中心的Marker，跳动动画
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker)));
        // Because the marker is set by pixels, it stays at that screen spot while the map pans
        // beneath it, and getPosition then gives the map point now under it.
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }


    private void addMarkersToMap(LatLng latLng) {
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title("云集tbd")
                .snippet("DefaultMarker"));
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The MapView is destroyed after the activity's own teardown. Each forwarded callback
        // keeps the map's rendering in step with the activity.
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    private void submit() {
        Intent intent = new Intent();
        // If no start point, fix, search result or camera stop has set a point yet, the returned
        // extra is null.
        intent.putExtra("latLng", mFinalLatLng);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
            // Both views open the search screen prefilled with the current label and with code 1,
            // so the picked tip comes back to onActivityResult here as a result.
            case R.id.tv_address:
                LocationSearchActivity.startActivity(ShopLocationActivity.this
                        , addressView.getText().toString(), 1);
                break;
            case R.id.tv_submit:
                submit();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any RESULT_OK with data is handled here.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // When latLng is present, initData sees a non-null point and only recentres the
                // camera.
                mFinalLatLng = data.getParcelableExtra("latLng");
                if (mFinalLatLng != null) {
                    initData();

                }
                String pointName = data.getStringExtra("pointName");
                // The picked tip's name replaces the label. The camera move also triggers a bounce
                // that updates mFinalLatLng and relabels it by reverse geocoding.
                if (!StringUtils.isEmpty(pointName)) {
                    addressView.setText(pointName);
                }
            }
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }
}
