package com.telveza.hdj.mvp.contact;

import com.telveza.hdj.mvp.presenter.BasePresenter;
import com.telveza.hdj.mvp.view.LoadingBaseView;

/**
 * balance takes the user id as a String, while getShareMessage takes it as a long.
 */
public interface UserContact {

    interface View extends LoadingBaseView{

    }
    interface Presenter extends BasePresenter{

        void balance(String userId);

        void getShareMessage(String goodsId, String shareType, long userId);

        void queryAppUpdate();
    }
}
