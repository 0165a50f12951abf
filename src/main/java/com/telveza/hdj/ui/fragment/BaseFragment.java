package com.telveza.hdj.ui.fragment;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.telveza.hdj.mvp.view.LoadingBaseView;
import com.telveza.hdj.utils.Utils;

/**
 * Parent of the app's fragments. Like BaseActivity it is a LoadingBaseView whose state methods do
 * nothing until a subclass overrides them.
 */
public abstract class BaseFragment extends Fragment implements LoadingBaseView {

    /**
     * Called when the fragment becomes visible to the user or stops being visible: as a page of
     * a pager (user visible hint) or when it is shown or hidden.
     */
    protected void onVisible(boolean isVisibleToUser) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisible(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisible(!hidden);
    }

    @Override
    public void showToast(String msg) {
        if (getActivity() != null) {
            Utils.showToastShortTime(getActivity(), msg);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void updateView(String tag, Object data) {

    }

    @Override
    public void showSuccessLayout() {

    }

    @Override
    public void showEmptyMessage(Drawable icon, int width, float height, String content) {

    }

    @Override
    public void showEmptyMessage(Drawable icon, String content) {

    }

    @Override
    public void showEmptyMessage(String content) {

    }

    @Override
    public void showFailedMessage(String content) {

    }
}
