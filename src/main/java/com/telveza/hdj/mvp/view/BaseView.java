/*
 * Callbacks a presenter uses to toggle loading and push tagged data to a view.
 */
package com.telveza.hdj.mvp.view;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void updateView(String tag, Object data);
}
