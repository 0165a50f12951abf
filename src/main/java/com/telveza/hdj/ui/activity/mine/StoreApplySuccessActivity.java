/*
 * Shows the confirmation screen after a shop-opening application has been submitted, with a single
 * button that leaves for the main screen's home tab.
 */
package com.telveza.hdj.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.telveza.hdj.R;
import com.telveza.hdj.ui.activity.BaseActionBarActivity;
import com.telveza.hdj.ui.activity.MainActivity;
import com.telveza.hdj.ui.listener.NoDoubleListener;

/**
 * 申请开店提交成功
 */
public class StoreApplySuccessActivity extends BaseActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_apply_success);
        init();
    }

    private void init() {
        setTitle("申请开店");
        findViewById(R.id.tv_back).setOnClickListener(new NoDoubleListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens MainActivity on the home tab and finishes this screen so that Back does not
                // return to it.
                MainActivity.startActivity(StoreApplySuccessActivity.this, MainActivity.FR_HOME_ID);
                finish();
            }
        });
    }
}
