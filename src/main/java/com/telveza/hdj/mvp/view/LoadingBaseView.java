/*
 * Adds success, empty-state, failure and toast feedback to the base view contract. Empty states
 * can take an icon and an explicit size.
 */
package com.telveza.hdj.mvp.view;

import android.graphics.drawable.Drawable;

public interface LoadingBaseView extends BaseView {

    void showSuccessLayout();

    void showToast(String msg);

    void showEmptyMessage(Drawable icon,int width, float height, String content);

    void showEmptyMessage(Drawable icon, String content);

    void showEmptyMessage(String content);

    void showFailedMessage(String content);
}
