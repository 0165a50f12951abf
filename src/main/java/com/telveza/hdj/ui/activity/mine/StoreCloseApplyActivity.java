/*
 * Collects a reason for closing a shop and sends it, together with the shop's id, through
 * StoreSetPresenter. The StoreInfo passed in the intent fills in the shop name, the user name and
 * a deposit-refund notice. A blank reason or a missing StoreInfo stops the submission. Of the
 * contract's view callbacks, only showSuccessLayout does anything, closing the screen; the others
 * are empty.
 */
package com.telveza.hdj.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telveza.hdj.R;
import com.telveza.hdj.httpresponse.responsemodel.DepositResponseModel;
import com.telveza.hdj.httpresponse.responsemodel.RspPayGeneralResponseModel;
import com.telveza.hdj.model.mine.StoreInfo;
import com.telveza.hdj.mvp.contact.mine.IStoreSetContract;
import com.telveza.hdj.mvp.presenter.mine.StoreSetPresenter;
import com.telveza.hdj.ui.activity.BaseActionBarActivity;
import com.telveza.hdj.ui.listener.NoDoubleListener;
import com.telveza.hdj.utils.StringUtils;

/**
 * 关闭店铺
 */
public class StoreCloseApplyActivity extends BaseActionBarActivity implements IStoreSetContract.View {
    private EditText reasonEditView;
    private StoreInfo storeInfo;
    private StoreSetPresenter mPresenter;

    public StoreSetPresenter getmPresenter() {
        // The presenter is created on first use, so it exists only once a submission is made.
        if (mPresenter == null)
            mPresenter = new StoreSetPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_close_apply);
        storeInfo = getIntent().getParcelableExtra("storeInfo");
        init();
    }

    private void init() {
        setTitle("申请关店");
        TextView shopNameTextView = findViewById(R.id.tv_name_store);
        TextView userNameView = findViewById(R.id.tv_name_user);
        TextView tipsView = findViewById(R.id.tv_tips);
        // Each field is filled only when its value is present, so missing values keep the layout's
        // default text.
        if (storeInfo != null) {
            if (!StringUtils.isEmpty(storeInfo.getStoreName()))
                shopNameTextView.setText(storeInfo.getStoreName());
            if (!StringUtils.isEmpty(storeInfo.getUserName())) {
                userNameView.setText(storeInfo.getUserName());
            }
            if (storeInfo.getMarginAmount() != null) {
                // The margin amount is concatenated into the refund notice exactly as StoreInfo
                // returns it, with no formatting.
                tipsView.setText("平台处理完您的店铺关店申请后，您的店铺保证金（¥" + storeInfo.getMarginAmount()
                        + "）将按原路退回。 若您是支付宝或微信支付，超出支付宝或微信退款限制期限，我们将把保证金退至您的余额账户，并扣除对应的手续费。");
            }
        }
        reasonEditView = findViewById(R.id.et_close_reason);
        findViewById(R.id.tv_ok).setOnClickListener(new NoDoubleListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String reason = reasonEditView.getText().toString().trim();
        // The reason is trimmed, so a whitespace-only reason is rejected with a toast before
        // StoreInfo is checked.
        if (StringUtils.isEmpty(reason)) {
            showToast("关店原因不能为空");
            return;
        }
        // Without StoreInfo there is no store id to send, so the method returns silently without a
        // toast.
        if (storeInfo == null)
            return;
        // The screen stays open until the presenter calls showSuccessLayout.
        getmPresenter().applyClosingShop(reason, storeInfo.getStoreId());

    }

    @Override
    public void setUpdateShopResult(RspPayGeneralResponseModel model) {

    }

    @Override
    public void showSuccessLayout() {
        finish();
    }

    @Override
    public void setUpLoadPictureResult(int position, String path) {

    }

    @Override
    public void setPayResult(String payType, DepositResponseModel model) {

    }

    @Override
    public void passWordIsSet(String serial, boolean hasPayPassword) {

    }

    @Override
    public void setShopAddressInfo(StoreInfo model) {

    }
}
