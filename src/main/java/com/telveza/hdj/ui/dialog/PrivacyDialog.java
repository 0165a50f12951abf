package com.telveza.hdj.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telveza.hdj.R;
import com.telveza.hdj.ui.listener.NoDoubleListener;

/**
 * First-run privacy notice with two choices, tv_agree and tv_refuse. Both go to the listener set
 * with {@link #setNoDoubleListener}, which tells them apart by view id.
 */
public class PrivacyDialog extends BaseDialogFragment {

    public static final String TAG = "PrivacyDialog";
    private NoDoubleListener mNoDoubleListener;

    public PrivacyDialog() {
        super(R.layout.dialog_privacy, TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_agree).setOnClickListener(mNoDoubleListener);
        view.findViewById(R.id.tv_refuse).setOnClickListener(mNoDoubleListener);
    }

    public void setNoDoubleListener(NoDoubleListener noDoubleListener) {
        this.mNoDoubleListener = noDoubleListener;
    }
}
