/*
 * Wires the caller's input listener into the dialog's PwdEditText and focuses that field. The
 * listener is read only in onViewCreated, so it must be set before the view is created; setting it
 * later does not reach the field.
 */
package com.telveza.hdj.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telveza.hdj.R;
import com.telveza.hdj.widget.PwdEditText;

/**
 * Asks for the pay password in a PwdEditText; the listener gets it once all digits are typed.
 */
public class PassWordDialogFragment extends BaseDialogFragment {

    public static final String TAG = "PassWordDialogFragment";
    private PwdEditText.OnTextInputListener onTextInputListener;

    public PassWordDialogFragment() {
        super(R.layout.dialog_pass_word, TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PwdEditText pwdEditText = view.findViewById(R.id.et_pwd);
        pwdEditText.setOnTextInputListener(onTextInputListener);
        // Focusing the field right away sends typed input to it without a tap first.
        pwdEditText.requestFocus();
    }

    public void setOnTextInputListener(PwdEditText.OnTextInputListener onTextInputListener) {
        this.onTextInputListener = onTextInputListener;
    }
}
