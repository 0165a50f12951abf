/*
 * Fetches app-update info, share content and account balance for any BaseView, and passes each raw
 * outcome to that view's single updateView entry point. Each method sends one ApiData request and
 * uses the endpoint path as the key for its results, so the view tells the responses apart by that
 * first argument. On success the view receives the parsed response body; on failure it receives
 * the exception held by the OkGo Response. Nothing here shows a loading state or checks errCode,
 * so reading errCode is left to the view.
 */
package com.telveza.hdj.mvp.presenter;

import com.telveza.hdj.api.ApiData;
import com.telveza.hdj.callback.JsonCallback;
import com.telveza.hdj.httpresponse.BalanceResponse;
import com.telveza.hdj.httpresponse.GetShareMessageResponse;
import com.telveza.hdj.httpresponse.QueryAppUpdateResponse;
import com.telveza.hdj.mvp.contact.UserContact;
import com.telveza.hdj.mvp.view.BaseView;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.Map;
import java.util.TreeMap;

public class UserPresenter implements UserContact.Presenter {
    private BaseView mView;

    public UserPresenter(BaseView mView) {
        this.mView = mView;
    }

    @Override public void queryAppUpdate() {
        // The request tag is the view's simple class name, so requests from different screens
        // carry different tags.
        String tag = mView.getClass().getSimpleName();
        String apiPortType = "/version/queryAppUpdate/1";
        // The try block covers only exceptions thrown while the request is built and dispatched;
        // failures that OkGo reports afterwards arrive in onError instead.
        try {
            ApiData.getInstance().getData(apiPortType, tag, null, new JsonCallback<QueryAppUpdateResponse>(QueryAppUpdateResponse.class) {
                @Override
                public void onStart(Request<QueryAppUpdateResponse,? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<QueryAppUpdateResponse> response) {
                    if (mView != null) {
                        mView.updateView(apiPortType, response.body());
                    }
                }

                @Override public void onError(Response<QueryAppUpdateResponse> response) {
                    super.onError(response);
                    if (mView != null) {
                        // The view receives a Throwable here instead of a body under the same
                        // endpoint key, so its updateView must tell the two apart by type.
                        mView.updateView(apiPortType, response.getException());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override public void getShareMessage(String location, String type, long shareMessageId) {
        String tag = mView.getClass().getSimpleName();
        String apiPortType = "/share/getShareMessage";
        // A TreeMap keeps parameters in key order, so with shareMessageId 0 the map is {location,
        // shareMessageId=null, type}; TreeMap accepts a null value because it compares only keys.
        Map<String , Object> mParams = new TreeMap<>();
        mParams.put("location" , location);
        mParams.put("type" , type);
        // An id of 0 counts as no id and is stored as an explicit null entry instead of being left
        // out, so the shareMessageId key is always present in the map.
        if (shareMessageId == 0){
            mParams.put("shareMessageId" , null);
        }else {
            mParams.put("shareMessageId" , shareMessageId);
        }
        try {
            ApiData.getInstance().postData(apiPortType, tag, mParams, new JsonCallback<GetShareMessageResponse>(GetShareMessageResponse.class) {
                @Override
                public void onStart(Request<GetShareMessageResponse,? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<GetShareMessageResponse> response) {
                    if (mView != null) {
                        mView.updateView(apiPortType, response.body());
                    }
                }

                @Override public void onError(Response<GetShareMessageResponse> response) {
                    super.onError(response);
                    if (mView != null) {
                        mView.updateView(apiPortType, response.getException());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override public void balance(String userId) {
        String apiPortType = "/pcs/pay/balance";
        Map<String , Object> mParams = new TreeMap<>();
        mParams.put("userId" , userId);
        try {
            // Unlike the other two requests, this one is tagged with the endpoint path rather than
            // the view's class name.
            ApiData.getInstance().getData(apiPortType, apiPortType, mParams, new JsonCallback<BalanceResponse>(BalanceResponse.class) {
                @Override
                public void onStart(Request<BalanceResponse,? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<BalanceResponse> response) {
                    if (mView != null) {
                        mView.updateView(apiPortType, response.body());
                    }
                }

                @Override public void onError(Response<BalanceResponse> response) {
                    super.onError(response);
                    if (mView != null) {
                        mView.updateView(apiPortType, response.getException());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both lifecycle hooks are empty, so this class never releases mView.
     */
    @Override public void cancelTag(String tag) {

    }

    @Override public void onDestroy() {

    }
}
