/*
 * MVP pair for the splash advert. launch on the presenter leads to setStartAd on the view with a
 * LaunchResponseModel.
 */
package com.telveza.hdj.mvp.contact.splash;

import com.telveza.hdj.model.splash.LaunchResponseModel;
import com.telveza.hdj.mvp.presenter.BasePresenter;
import com.telveza.hdj.mvp.view.LoadingBaseView;

public interface ISplashAdContract {
    interface View extends LoadingBaseView {
        void setStartAd(LaunchResponseModel launchResponse);
    }
    interface Presenter extends BasePresenter {
        void launch();
    }

}
