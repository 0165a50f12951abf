/*
 * Lets the user pick a map point and returns it. The point starts from a "latLng" intent extra or,
 * if that is absent, from the device's own location, and it is shown with a single marker.
 * mFinalLatLng is the shared state: it is read from the intent, overwritten by each own-location
 * fix, replaced by a LocationSearchActivity result, and finally returned by submit or forwarded to
 * NearbyShopsActivity. onCreate runs parseIntent, init, initMap and initData in that order,
 * because labels need the parsed strings, initMap needs mMapView, and initData needs aMap. MapView
 * lifecycle calls are forwarded from the matching activity callbacks.
 */
package com.telveza.hdj.ui.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.telveza.hdj.R;
import com.telveza.hdj.ui.activity.mine.LocationSearchActivity;
import com.telveza.hdj.utils.StatusBarUtil;
import com.telveza.hdj.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class NearByShopsLocationActivity extends BaseActivity implements  View.OnClickListener {
    private AMap aMap;
    private MapView mMapView;
    private Marker screenMarker = null;
    /**
     * Null until an intent point, a location fix or a search result provides one. It is null on
     * submit if none of these arrived.
     */
    private LatLng mFinalLatLng;
    private String address;
    private String pointName;
    private TextView addressView;
    private TextView pointNameView;
    private TextView pointAddressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_shop_location);
        parseIntent();
        init();
        initMap(savedInstanceState);
        initData();
    }

    private void parseIntent(){
        Intent intent = getIntent();
        if(intent!=null){
           // These keys match those used by submit, onActivityResult and the NearbyShopsActivity
           // launch.
           mFinalLatLng =  intent.getParcelableExtra("latLng");
           address = intent.getStringExtra("address");
           pointName = intent.getStringExtra("pointName");
        }
    }

    private void init() {
        mMapView = findViewById(R.id.ac_shop_location_map);
        addressView = findViewById(R.id.tv_address);
        pointNameView = findViewById(R.id.tv_name);
        pointAddressView = findViewById(R.id.tv_address_point);
        // pointName fills both the address line and the name label. When it is null or empty, the
        // layout's own text stays.
        if(!StringUtils.isEmpty(pointName)){
            addressView.setText(pointName);
            pointNameView.setText(pointName);
        }

        if(!StringUtils.isEmpty(address)){
            pointAddressView.setText(address);
        }
    }

    private void initData() {
        // With a known point the camera simply moves there and own-location tracking never starts.
        // Without one, location() tracks the device.
        if (mFinalLatLng != null) {
            setCenter(mFinalLatLng);
        } else {
            location();
        }
    }

    private void initMap(Bundle bundle) {
        // The saved bundle reaches the MapView before getMap is used, matching the forwarding in
        // onSaveInstanceState.
        mMapView.onCreate(bundle);
        aMap = mMapView.getMap();
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // If no point is known yet, setMarker returns at once and the first location fix
                // places the marker instead.
                setMarker(mFinalLatLng);
            }
        });
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    private void getAddressByPoint() {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if (rCode == 1000) {
                   RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    if(!StringUtils.isEmpty(regeocodeAddress.getFormatAddress())){
                        addressView.setText(regeocodeAddress.getFormatAddress());
                    }else {
                        addressView.setText("未知区域");
                    }
                } else {
                    addressView.setText("未知区域");
                }
            }
        });
        if (mFinalLatLng != null) {

            LatLonPoint latLonPoint = new LatLonPoint(mFinalLatLng.latitude, mFinalLatLng.longitude);
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 5000, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(regeocodeQuery);
        }


    }

    private void location() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Fixes come about every 2000 ms. This location type does not re-center the map, so the
        // listener below moves the camera itself.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {

            @Override
            public void onMyLocationChange(Location location) {
                // 定位回调监听
                String coord = location.toString();
                Log.e(TAG, "定位信息:" + coord);
                String[] coords = coord.split("#");
                Map<String,String> map = new HashMap<>();
                String[] keyValue;
                for (int i =0 ; i<coords.length;i++){
                    Log.e(TAG,"strArr:"+coords[i]);
                    keyValue = coords[i].split("=");
                    if(keyValue.length == 2){
                        map.put(keyValue[0],keyValue[1]);
                    }
                }
                // Every fix re-centers at zoom 15, moves the marker and overwrites mFinalLatLng,
                // so submit returns the latest fix.
                LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());
                setCenter(latLng);
                setMarker(latLng);
                mFinalLatLng = latLng;
            }
        });
    }

    private void setMarker(LatLng latLng) {
        // One marker, moved to each new point; none before there is a point.
        if (latLng == null) {
            return;
        }
        if (screenMarker != null) {
            screenMarker.setPosition(latLng);
            return;
        }
        screenMarker = aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_nearby)));
    }

    private void setCenter(LatLng latLng) {
        // The camera position is the point at zoom 15, with tilt 0 and bearing 0.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)));
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);

    }

    /**
     * Returns the point under "latLng" with RESULT_OK, then closes the activity.
     */
    private void submit() {
        Intent intent = new Intent();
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
            case R.id.tv_address:
            case R.id.tv_search:
                // Passes the current address text and 1 to LocationSearchActivity. Its result is
                // handled in onActivityResult.
                LocationSearchActivity.startActivity(NearByShopsLocationActivity.this,addressView.getText().toString(),1);
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_nearby:
               Intent intent = new Intent(NearByShopsLocationActivity.this,NearbyShopsActivity.class);
               // Forwards the point and name to NearbyShopsActivity with CLEAR_TOP, then closes
               // this activity.
               intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               intent.putExtra("latLng",mFinalLatLng);
               intent.putExtra("pointName",pointName);
               startActivity(intent);
               finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result carrying "latLng" or "pointName" is
        // applied.
        if(resultCode == RESULT_OK){
                if(data != null){
                    mFinalLatLng  =  data.getParcelableExtra("latLng");
                    if(mFinalLatLng != null){
                        // The searched point no longer follows own location.
                        aMap.setOnMyLocationChangeListener(null);
                        // mFinalLatLng is now non-null, so initData only moves the camera, and
                        // setMarker moves the existing marker or creates it.
                        initData();
                        setMarker(mFinalLatLng);
                    }
                    String addrValue= data.getStringExtra("pointName");
                    // An empty name leaves the previous labels and pointName unchanged.
                    if(!StringUtils.isEmpty(addrValue)){
                        pointName = addrValue;
                        addressView.setText(addrValue);
                        pointNameView.setText(addrValue);
                    }
                }
        }
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent over the map, with no view passed for offset.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }


}
