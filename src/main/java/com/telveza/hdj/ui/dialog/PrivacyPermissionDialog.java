package com.telveza.hdj.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telveza.hdj.R;
import com.telveza.hdj.ui.listener.NoDoubleListener;

/**
 * Explains the permissions the app asks for; its confirm control (tv_confirm) goes to the listener
 * set with {@link #setNoDoubleListener}.
 */
public class PrivacyPermissionDialog extends BaseDialogFragment {

    public static final String TAG = "PrivacyPermissionDialog";
    private NoDoubleListener mNoDoubleListener;

    public PrivacyPermissionDialog() {
        super(R.layout.dialog_privacy_permission, TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_confirm).setOnClickListener(mNoDoubleListener);
    }

    public void setNoDoubleListener(NoDoubleListener noDoubleListener) {
        this.mNoDoubleListener = noDoubleListener;
    }
}
