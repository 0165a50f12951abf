/*
 * Base of the contract presenters shown here, adding cancellation by tag and a teardown hook.
 */
package com.telveza.hdj.mvp.presenter;

public interface BasePresenter  {

    void cancelTag(String tag);

    void onDestroy();

}
