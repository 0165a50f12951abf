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
import com.telveza.hdj.widget.PwdEditText;

/**
 * Asks for the pay password in a PwdEditText; the listener gets it once all digits are typed.
 */
public class PassWordDialogFragment extends DialogFragment {

    public static final String TAG = "PassWordDialogFragment";
    private PwdEditText.OnTextInputListener onTextInputListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.UiDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pass_word, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PwdEditText pwdEditText = view.findViewById(R.id.et_pwd);
        pwdEditText.setOnTextInputListener(onTextInputListener);
        pwdEditText.requestFocus();
    }

    public void setOnTextInputListener(PwdEditText.OnTextInputListener onTextInputListener) {
        this.onTextInputListener = onTextInputListener;
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }
}
