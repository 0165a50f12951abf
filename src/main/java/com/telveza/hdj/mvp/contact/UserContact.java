package com.telveza.hdj.mvp.contact;

import com.telveza.hdj.mvp.presenter.BasePresenter;
import com.telveza.hdj.mvp.view.LoadingBaseView;

/**
 * balance takes the user id as a String. getShareMessage takes the share message id as a long,
 * where 0 means none.
 */
public interface UserContact {

    interface View extends LoadingBaseView{

    }
    interface Presenter extends BasePresenter{

        void balance(String userId);

        void getShareMessage(String location, String type, long shareMessageId);

        void queryAppUpdate();
    }
}
