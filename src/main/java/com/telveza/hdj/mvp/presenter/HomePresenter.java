/*
 * Issues the home screen's network requests through the ApiData singleton and reports each outcome
 * to one LoadingBaseView. Each public method builds a TreeMap of parameters, so keys are ordered
 * by string comparison. It then calls getData, or postData for flash sales, with an operation path
 * and a typed JsonCallback. Errors always go to updateView with the path and the exception.
 * Successes also go to updateView with the parsed body, except for unread count and cart count,
 * which broadcast a number on the default EventBus. Only home and shop show and hide the loading
 * indicator.
 */
package com.telveza.hdj.mvp.presenter;

import com.telveza.hdj.api.ApiData;
import com.telveza.hdj.callback.JsonCallback;
import com.telveza.hdj.event.BCartCountEvent;
import com.telveza.hdj.event.UnReadCountEvent;
import com.telveza.hdj.httpresponse.BaseResponse;
import com.telveza.hdj.httpresponse.b.SelectGoodsNumForCartResponse;
import com.telveza.hdj.httpresponse.home.HomeResponse;
import com.telveza.hdj.httpresponse.home.NewGoodsResponse;
import com.telveza.hdj.httpresponse.home.QueryGoodsFlashSaleListByStateAndTimeResponse;
import com.telveza.hdj.httpresponse.home.QuerySearchWordsResponse;
import com.telveza.hdj.httpresponse.mine.ShopResponse;
import com.telveza.hdj.mvp.contact.HomeContact;
import com.telveza.hdj.mvp.view.LoadingBaseView;
import com.telveza.hdj.utils.StringUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class HomePresenter implements HomeContact.Presenter {
    /**
     * The only view this presenter reports to. The callbacks null-check it, but home's onStart and
     * onFinish dereference it directly, and so do the getClass key lookups in home, shop and
     * b2bHome. It must therefore be non-null whenever those run.
     */
    private LoadingBaseView mView;

    public HomePresenter(LoadingBaseView view) {
        mView = view;
    }

    @Override
    public void home(int page, int size) {
        Map data = new TreeMap();
        data.put("page", page);
        data.put("size", size);
        String url = "/goods/home/";
        // home, shop and b2bHome use the view's simple class name as the request key, so their
        // requests from one view share a key. The other methods use the operation path as the key.
        String key = mView.getClass().getSimpleName();
        try {
            ApiData.getInstance().getData(url, key,data, new JsonCallback<HomeResponse>(HomeResponse.class) {
                @Override
                public void onStart(Request<HomeResponse, ? extends Request> request) {
                    super.onStart(request);
                    mView.showLoading();
                }

                @Override
                public void onSuccess(Response<HomeResponse> response) {
                    if (mView != null) {
                        // The same path string tags the result. The error branch below passes the
                        // exception under the same tag, so the view must check the payload's type
                        // and not only the tag.
                        mView.updateView(url, response.body());
                        mView.hideLoading();
                    }
                }

                @Override
                public void onError(Response<HomeResponse> response) {
                    super.onError(response);
                    if (mView != null) {
                        mView.updateView(url, response.getException());
                        mView.hideLoading();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mView.hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shop(int km, double lat, double lon, int pageNum, int pageSize) {
        String url = "/store/search/shop";
        String key = mView.getClass().getSimpleName();

        Map params = new TreeMap();
        params.put("km", km);
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        try {
            ApiData.getInstance().getData(url, key,params, new JsonCallback<ShopResponse>(ShopResponse.class) {
                @Override
                public void onStart(Request<ShopResponse, ? extends Request> request) {
                    super.onStart(request);
                    if (mView != null) {
                        mView.showLoading();
                    }
                }

                @Override
                public void onSuccess(Response<ShopResponse> response) {
                    if (mView != null) {
                        mView.updateView(url, response.body());
                    }
                }

                @Override
                public void onError(Response<ShopResponse> response) {
                    super.onError(response);
                    if (mView != null) {
                        mView.updateView(url, response.getException());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // shop hides the indicator only here. OkGo calls onFinish after the success or
                    // error callback, so loading covers both outcomes.
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryGoodsFlashSaleListByStateAndTime(int activityState, String startDate, String endDate, int targetPage, int pageSize) {
        String operationName = "/goods/home/queryGoodsFlashSaleListByStateAndTime";
        Map data = new TreeMap();
        // activityState 0 and empty dates are left out entirely. For example, with activityState
        // 2, both dates empty, targetPage 1 and pageSize 10, the map holds activityState=2,
        // pageSize=10, targetPage=1 in that sorted order.
        if (activityState != 0) {
            data.put("activityState", activityState);
        }
        if (!StringUtils.isEmpty(startDate)) {
            data.put("startDate", startDate);
        }
        if (!StringUtils.isEmpty(endDate)) {
            data.put("endDate", endDate);
        }
        data.put("targetPage", targetPage);
        data.put("pageSize", pageSize);
        try {
            // This is the only request here sent with postData. Its operation path is both the url
            // and the key.
            ApiData.getInstance().postData(operationName, operationName,data, new JsonCallback<QueryGoodsFlashSaleListByStateAndTimeResponse>(QueryGoodsFlashSaleListByStateAndTimeResponse.class) {
                @Override
                public void onStart(Request<QueryGoodsFlashSaleListByStateAndTimeResponse, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<QueryGoodsFlashSaleListByStateAndTimeResponse> response) {
                    if (mView != null) {
                        mView.updateView(operationName, response.body());
                    }
                }

                @Override
                public void onError(Response<QueryGoodsFlashSaleListByStateAndTimeResponse> response) {
                    super.onError(response);
                    if (mView != null) {
                        mView.updateView(operationName, response.getException());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unreadCount() {
        String url = "/message/get/unread_count";
        try {
            ApiData.getInstance().getData(url, url,null, new JsonCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onStart(Request<BaseResponse, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<BaseResponse> response) {
                    // The body must exist and its string form must pass StringUtils.isNumeric
                    // before parseInt runs. A body of "7" posts UnReadCountEvent(7), while a
                    // non-numeric body is dropped without telling the view. The mView check also
                    // stops the event once no view is set.
                    if (mView != null && response.body() != null && response.body().getBody() != null && StringUtils.isNumeric(response.body().getBody().toString())) {
                        int count = Integer.parseInt(response.body().getBody().toString());
                        EventBus.getDefault().post(new UnReadCountEvent(count));
                    }
                }

                @Override
                public void onError(Response<BaseResponse> response) {
                    super.onError(response);
                    if (mView != null) {
                        mView.updateView(url, response.getException());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void newGoods(long categoryId, int targetPage, int pageSize) {
        String operationName = "/goods/new_goods";
        Map data = new TreeMap();
        if (categoryId != 0) {
            data.put("categoryId", categoryId);
        }
        data.put("page", targetPage);
        data.put("size", pageSize);
        // No try/catch wraps this call, so an exception thrown by getData reaches the caller. The
        // same holds for querySearchWords below.
        ApiData.getInstance().getData(operationName, operationName,data, new JsonCallback<NewGoodsResponse>(NewGoodsResponse.class) {
            @Override
            public void onStart(Request<NewGoodsResponse, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<NewGoodsResponse> response) {
                if (mView != null) {
                    mView.updateView(operationName, response.body());
                }
            }

            @Override
            public void onError(Response<NewGoodsResponse> response) {
                super.onError(response);
                if (mView != null) {
                    mView.updateView(operationName, response.getException());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void querySearchWords() {
        // Takes no parameters and passes null for the map.
        String operationName = "/store/search/goods/querySearchWords";
        ApiData.getInstance().getData(operationName, operationName,null, new JsonCallback<QuerySearchWordsResponse>(QuerySearchWordsResponse.class) {
            @Override
            public void onStart(Request<QuerySearchWordsResponse, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<QuerySearchWordsResponse> response) {
                if (mView != null) {
                    mView.updateView(operationName, response.body());
                }
            }

            @Override
            public void onError(Response<QuerySearchWordsResponse> response) {
                super.onError(response);
                if (mView != null) {
                    mView.updateView(operationName, response.getException());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void b2bHome(long categoryId,String storeType, int targetPage, int pageSize) {
        Map data = new TreeMap();
        if (categoryId != 0) {
            // A non-zero categoryId is sent under the key categoryOne, not categoryId as in
            // newGoods.
            data.put("categoryOne", categoryId);
        }
        // storeType is always put, even when null, because TreeMap accepts null values.
        data.put("storeType", storeType);
        data.put("page", targetPage);
        data.put("size", pageSize);
        String url="/goods/b2b/home";
        String key = mView.getClass().getSimpleName();
        try {
            ApiData.getInstance().getData(url, key,data, new JsonCallback<HomeResponse>(HomeResponse.class) {
                @Override
                public void onStart(Request<HomeResponse, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<HomeResponse> response) {
                    if (mView != null) {
                        mView.updateView(url, response.body());
                    }
                }

                @Override
                public void onError(Response<HomeResponse> response) {
                    super.onError(response);
                    if (mView != null) {
                        mView.updateView(url, response.getException());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void selectGoodsNumForCart() {
        String operationName = "/pcs/purchaseCart/selectGoodsNumForCart";
        try {
            ApiData.getInstance().getData(operationName, operationName,null, new JsonCallback<SelectGoodsNumForCartResponse>(SelectGoodsNumForCartResponse.class) {
                @Override
                public void onStart(Request<SelectGoodsNumForCartResponse, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<SelectGoodsNumForCartResponse> response) {
                    if (mView != null && response.body() != null && response.body().getBody() != null) {
                        SelectGoodsNumForCartResponse.SelectGoodsNumForCartResponseModel body = response.body().getBody();
                        // Only goodsNum is used from the body. It reaches listeners as a
                        // BCartCountEvent rather than through updateView.
                        EventBus.getDefault().post(new BCartCountEvent(body.getGoodsNum()));
                    }
                }

                @Override
                public void onError(Response<SelectGoodsNumForCartResponse> response) {
                    super.onError(response);
                    if (mView != null) {
                        mView.updateView(operationName, response.getException());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelTag(String url) {

    }

    @Override
    public void onDestroy() {

    }

}
