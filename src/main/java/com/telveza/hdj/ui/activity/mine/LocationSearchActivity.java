/*
 * Lets the user type a place keyword, lists AMap input tips that match it, and passes on the tip
 * the user taps. startActivity launches the screen for a result with a request code. onCreate
 * reads the prefilled address, sets up the list and the text watcher, and then writes the address
 * into the field, which starts the first search. Each text change sends its own asynchronous tip
 * query, and a reply is applied only if the field still holds the same text. A tapped tip becomes
 * an intent carrying its name and LatLng: code 1 returns it as the result and closes the screen,
 * and code 2 opens NearByShopsLocationActivity with it.
 */
package com.telveza.hdj.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.telveza.hdj.R;
import com.telveza.hdj.ui.activity.BaseActivity;
import com.telveza.hdj.ui.activity.NearByShopsLocationActivity;
import com.telveza.hdj.ui.adapter.mine.LocationNamesAdapter;
import com.telveza.hdj.ui.listener.ItemListener;
import com.telveza.hdj.utils.KeyBoardUtils;
import com.telveza.hdj.utils.LogProxy;
import com.telveza.hdj.utils.StringUtils;
import com.telveza.hdj.widget.ClearEditText;
import com.orhanobut.logger.Logger;

import java.util.List;

public class LocationSearchActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText mKeywordText;
    private String address;
    /**
     * Static, so it holds the code from the most recent launch through startActivity, shared by
     * every instance of this screen. Each screen reads its own code from its intent.
     */
    private static int requestCode;
    private LocationNamesAdapter mLocationNamesAdapter;//搜索匹配的地址信息列表
    private RecyclerView mLocationNamesRv;//搜索的地址列表

    /**
     * The code goes into the intent extra, the static field and the startActivityForResult call,
     * so the caller's onActivityResult receives the same value this screen branches on.
     */
    public static void startActivity(Activity activity, String address, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("requestCode", requestCode);
        intent.setClass(activity, LocationSearchActivity.class);
        LocationSearchActivity.requestCode = requestCode;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        // parseIntent must run before initData, which reads address. setListener must also come
        // before initData, so that writing the address into the field already triggers a search.
        parseIntent();
        init();
        setListener();
        initData();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            address = intent.getStringExtra("address");
            Logger.d("address============" + address);
        }
    }

    private void init() {
        mKeywordText = findViewById(R.id.ac_shop_location_et);
        mLocationNamesRv = findViewById(R.id.ac_shop_location_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mLocationNamesRv.setLayoutManager(layoutManager);
        mLocationNamesAdapter = new LocationNamesAdapter(this);
        mLocationNamesAdapter.setOnItemListener(new ItemListener() {
            @Override
            public void onItemClick(View v, int pos) {
                KeyBoardUtils.hintKeyBoard(LocationSearchActivity.this);
                if (mLocationNamesAdapter == null)
                    return;
                Tip tip = mLocationNamesAdapter.getDataItem(pos);
                // The intent extra takes priority. The static field is only the fallback when the
                // extra is missing.
                int requestCode = getIntent().getIntExtra("requestCode", LocationSearchActivity.requestCode);
                Intent intent = null;
                // Code 1 builds a bare result intent. Code 2 builds an intent for
                // NearByShopsLocationActivity and adds the tip's address only when it is
                // non-empty.
                if (requestCode == 1) {
                    intent = new Intent();
                } else if (requestCode == 2) {
                    intent = new Intent(LocationSearchActivity.this, NearByShopsLocationActivity.class);
                    if (!StringUtils.isEmpty(tip.getAddress())) {
                        intent.putExtra("address", tip.getAddress());
                    }
                }
                if (!StringUtils.isEmpty(tip.getName())) {
                    intent.putExtra("pointName", tip.getName());
                }
                // The point is checked after the name is added. A tip without a point only shows a
                // toast, so nothing is returned or started and the screen stays open.
                if (tip.getPoint() == null) {
                    showToast("所选位置无效，请重新搜索后选择");
                    return;
                }
                // The services-layer point is converted to a maps LatLng, which is Parcelable and
                // can travel as an intent extra. ShopLocationActivity reads it back with
                // getParcelableExtra("latLng").
                LatLng latLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                intent.putExtra("latLng", latLng);
                if (requestCode == 1) {
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                } else if (requestCode == 2) {
                    // With code 2 this search screen is not finished, so it stays under the opened
                    // screen.
                    startActivity(intent);
                }
            }
        });
        mLocationNamesRv.setAdapter(mLocationNamesAdapter);
    }

    private void setListener() {
        mKeywordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so whitespace-only input counts as empty and hides the
                // list.
                String newText = s.toString().trim();
                doSearchByKeywords(newText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        // setText goes through the watcher added in setListener, so a prefilled address is
        // searched right away without the user typing.
        if (!StringUtils.isEmpty(address)) {
            mKeywordText.setText(address);
            mKeywordText.requestFocus();
            //修改光标位置
            mKeywordText.setSelection(address.length());
        }
    }

    /**
     * 关键字查询搜索话内容
     *
     * @param newText
     */
    private void doSearchByKeywords(String newText) {
        Logger.d("newText============" + newText);
        // Empty input only hides the RecyclerView. The adapter keeps its old tips until a later
        // non-empty reply replaces them.
        if (StringUtils.isEmpty(newText)) {
            mLocationNamesRv.setVisibility(View.GONE);
            return;
        }

        // The city argument is null and the city limit is off, so tips are not restricted to one
        // city.
        InputtipsQuery inputquery = new InputtipsQuery(newText, null);
        inputquery.setCityLimit(false);
        Inputtips inputTips = new Inputtips(LocationSearchActivity.this, inputquery);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int rCode) {
                // A reply can arrive after the field was cleared or changed. It is dropped so the
                // hidden list is not shown again and older tips don't replace newer ones.
                if (!newText.equals(mKeywordText.getText().toString().trim()))
                    return;
                LocationSearchActivity.this.onGetInputtips(list, rCode);
            }
        });
        // Each keystroke starts its own request, and replies can come back in any order, which is
        // why the listener compares against the current field text.
        inputTips.requestInputtipsAsyn();
    }

    private void onGetInputtips(List<Tip> tipList, int rCode) {
        LogProxy.e(TAG, "tipList=" + tipList.toString() + ",rCode=" + rCode);
        // 1000 is treated as the success code. Any other code is only logged and leaves the list
        // as it was. On success, a non-empty list replaces the adapter data and shows the
        // RecyclerView, while an empty list changes nothing.
        if (rCode == 1000) {
            if (mLocationNamesAdapter != null && tipList.size() > 0) {
                mLocationNamesAdapter.setData(tipList);
                mLocationNamesRv.setVisibility(View.VISIBLE);
            }
        } else {
            Log.e(TAG, "rCode=" + rCode);
        }
    }


    @Override
    public void onClick(View v) {
        // Back closes the screen. The search button rejects blank input with a toast; otherwise it
        // hides the keyboard and reruns the query for the trimmed field text.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                if (StringUtils.isEmpty(mKeywordText.getText().toString().trim())) {
                    showToast("请输入地址");
                    return;
                }
                KeyBoardUtils.hintKeyBoard(this);
                doSearchByKeywords(mKeywordText.getText().toString().trim());
                break;
        }
    }
}
