/*
 * Shows a payment dialog with the amount and passes the pay-method group and the pay button to
 * listeners the caller sets. setPayAmount stores the amount, and showAmount writes it only when
 * both the text view and the amount exist. The amount can therefore be set before or after the
 * view is created, and onViewCreated shows any earlier value. The listeners, in contrast, are read
 * only in onViewCreated, so they must be set before it runs.
 */
package com.telveza.hdj.ui.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telveza.hdj.R;

import java.math.BigDecimal;

/**
 * Asks how to pay an amount: balance (cb_balance, checked at first), WeChat (cb_wechat) or Alipay
 * (cb_zfb). The choice goes to the checked-change listener, the pay button (tv_pay) to the click
 * listener.
 */
public class PayDialogFragment extends BaseDialogFragment {

    public static final String TAG = "PayDialogFragment";
    private BigDecimal payAmount;
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
    private View.OnClickListener onClickListener;
    private TextView moneyTv;

    public PayDialogFragment() {
        super(R.layout.dialog_pay, TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        moneyTv = view.findViewById(R.id.tv_money);
        moneyTv.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/DinAlternateBold.ttf"));
        showAmount();
        ((RadioGroup) view.findViewById(R.id.rg_pay)).setOnCheckedChangeListener(onCheckedChangeListener);
        view.findViewById(R.id.tv_pay).setOnClickListener(onClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field makes showAmount skip writing to a destroyed view when setPayAmount
        // is called while the view is gone.
        moneyTv = null;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
        showAmount();
    }

    private void showAmount() {
        if (moneyTv != null && payAmount != null) {
            // toPlainString keeps the amount out of scientific notation: a BigDecimal of 1E+3
            // shows as ¥1000, and 12.50 shows as ¥12.50.
            moneyTv.setText("\u00a5" + payAmount.toPlainString());
        }
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
