package com.telveza.hdj.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.telveza.hdj.R;
import com.telveza.hdj.ui.listener.NoDoubleListener;

/**
 * First-run privacy notice with two choices, tv_agree and tv_refuse. Both go to the listener set
 * with {@link #setNoDoubleListener}, which tells them apart by view id.
 */
public class PrivacyDialog extends DialogFragment {

    public static final String TAG = "PrivacyDialog";
    private NoDoubleListener mNoDoubleListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.UiDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_privacy, container, false);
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

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }
}
