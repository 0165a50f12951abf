/*
 * A subclass passes its layout id and tag to the constructor. onCreate applies the no-title
 * UiDialog style, onCreateView inflates the stored layout, and show(manager) adds the fragment
 * under the stored tag.
 */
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

/**
 * What the app's dialog fragments share: no title, the UiDialog style, one layout, and
 * show(FragmentManager) under the dialog's tag.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private final int layoutId;
    private final String tag;

    protected BaseDialogFragment(int layoutId, String tag) {
        this.layoutId = layoutId;
        this.tag = tag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is built, which is why this call sits in
        // onCreate and not in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.UiDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment puts the returned view into its dialog
        // itself.
        return inflater.inflate(layoutId, container, false);
    }

    public void show(FragmentManager manager) {
        show(manager, tag);
    }
}
