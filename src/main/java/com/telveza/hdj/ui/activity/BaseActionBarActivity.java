package com.telveza.hdj.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telveza.hdj.R;

/**
 * A BaseActivity whose content sits below an action bar holding a back control, the title
 * (setTitle) and an optional right action text. The failed state covers the content with a message
 * and a retry control that calls {@link #reloadData()}.
 */
public abstract class BaseActionBarActivity extends BaseActivity {

    private TextView mTitleTv;
    private TextView mRightTv;
    private View mFailedLayout;
    private TextView mFailedTv;

    /**
     * Puts the given layout into the content area below the action bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base_action_bar);
        ViewGroup content = findViewById(R.id.fl_action_content);
        LayoutInflater.from(this).inflate(layoutResID, content);
        // The failed layout is moved last so it covers the content.
        mFailedLayout = findViewById(R.id.ll_action_failed);
        mFailedLayout.bringToFront();
        mFailedTv = findViewById(R.id.tv_action_failed);
        mTitleTv = findViewById(R.id.tv_action_title);
        mRightTv = findViewById(R.id.tv_action_right);
        mTitleTv.setText(getTitle());
        findViewById(R.id.tv_action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightActionClicked();
            }
        });
        findViewById(R.id.tv_action_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFailedLayout.setVisibility(View.GONE);
                reloadData();
            }
        });
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    /**
     * Shows the right action text; a click on it calls {@link #onRightActionClicked()}.
     */
    public void setActionRightText(String text) {
        if (mRightTv == null) {
            return;
        }
        mRightTv.setText(text);
        mRightTv.setVisibility(View.VISIBLE);
    }

    /**
     * Called on a click on the right action text.
     */
    protected void onRightActionClicked() {

    }

    /**
     * Called by the retry control of the failed state.
     */
    protected void reloadData() {

    }

    @Override
    public void showSuccessLayout() {
        if (mFailedLayout != null) {
            mFailedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailedMessage(String content) {
        if (mFailedLayout == null) {
            return;
        }
        mFailedTv.setText(TextUtils.isEmpty(content) ? getString(R.string.action_bar_load_failed) : content);
        mFailedLayout.setVisibility(View.VISIBLE);
    }
}
