/*
 * Fetches the launch-screen ad configuration and passes the first entry to the view, or null when
 * there is none or the request fails. launch() sends the request through ApiData, and the callback
 * forwards the result to the stored view. onDestroy clears that view, so any response that arrives
 * afterwards is dropped by the null checks.
 */
package com.telveza.hdj.mvp.presenter.splash;

import com.telveza.hdj.api.ApiData;
import com.telveza.hdj.callback.JsonCallback;
import com.telveza.hdj.httpresponse.splash.LaunchResponse;
import com.telveza.hdj.model.splash.LaunchResponseModel;
import com.telveza.hdj.mvp.contact.splash.ISplashAdContract;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

public class SplashAdPresenter implements ISplashAdContract.Presenter {

    private ISplashAdContract.View mView;

    public SplashAdPresenter(ISplashAdContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void onDestroy() {
        mView=null;
    }

    @Override
    public void launch() {
        ApiData.getInstance().getData("/goods/config_img/launch","/goods/config_img/launch",null,new JsonCallback<LaunchResponse>(LaunchResponse.class) {
            @Override
            public void onStart(Request<LaunchResponse, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<LaunchResponse> response) {
                // Only the first model is used. A null or empty list is handled like an error, so
                // the view still gets setStartAd(null) and can move on.
                List<LaunchResponseModel> launchResponseModels = response.body().getBody();
                if(launchResponseModels!=null && launchResponseModels.size()>0){
                    LaunchResponseModel launchResponseModel = launchResponseModels.get(0);
                    // The view may already be cleared by onDestroy before this asynchronous
                    // response arrives.
                    if(mView!=null){
                        mView.setStartAd(launchResponseModel);
                    }
                }else{
                    if(mView!=null){
                        mView.setStartAd(null);
                    }
                }
            }

            @Override
            public void onError(Response<LaunchResponse> response) {
                super.onError(response);
                if(mView!=null){
                    mView.setStartAd(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void cancelTag(String urlTag) {

    }
}
