/*
 * Runs the shop settings screen: loading the user's offline store, creating or updating it,
 * uploading its pictures, paying the deposit, applying to close it, and checking whether a payment
 * password exists. Each method sends one ApiData request tagged with its endpoint path. Its
 * anonymous JsonCallback shows the view's loading state in onStart and hides it in onFinish, and
 * delivers results or server error messages in between. The view reference is the only shared
 * state. onDestroy sets it to null, and each view call in the callbacks first checks it, so
 * replies that arrive after teardown touch no view.
 */
package com.telveza.hdj.mvp.presenter.mine;

import com.telveza.hdj.api.ApiData;
import com.telveza.hdj.callback.JsonCallback;
import com.telveza.hdj.httpresponse.BaseResponse;
import com.telveza.hdj.httpresponse.home.PassWordResponse;
import com.telveza.hdj.httpresponse.mine.DepositResponse;
import com.telveza.hdj.httpresponse.mine.GetOffLineStoreByUserIdResponse;
import com.telveza.hdj.httpresponse.mine.RspPayGeneralResponse;
import com.telveza.hdj.httpresponse.mine.UpLoadPictureResponse;
import com.telveza.hdj.httpresponse.responsemodel.DepositResponseModel;
import com.telveza.hdj.httpresponse.responsemodel.GetOffLineStoreByUserIdResponseModel;
import com.telveza.hdj.httpresponse.responsemodel.RspPayGeneralResponseModel;
import com.telveza.hdj.model.mine.StoreInfo;
import com.telveza.hdj.model.mine.UpLoadPictureResponseModel;
import com.telveza.hdj.mvp.contact.mine.IStoreSetContract;
import com.telveza.hdj.utils.StringUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

public class StoreSetPresenter implements IStoreSetContract.Presenter {
    /**
     * Set by the constructor and cleared by onDestroy, and read from network callbacks, so it may
     * already be null when any of them runs.
     */
    private IStoreSetContract.View mView;

    public StoreSetPresenter(IStoreSetContract.View view) {
        mView = view;
    }

    @Override
    public void cancelTag(String tag) {

    }

    /**
     * Dropping the reference makes pending callbacks skip the view. cancelTag is empty, so the
     * requests themselves are not cancelled here.
     */
    @Override
    public void onDestroy() {
        mView = null;
    }

    /**
     * Posts with null parameters. The result goes to setShopAddressInfo, the same method
     * getShopMessage feeds.
     */
    @Override
    public void getOffLineStoreByUserId() {
        String port = "/store/getOffLineStoreByUserId";
        // The endpoint path doubles as the request tag, as in every method of this class.
        ApiData.getInstance().postData(port, port, null,
                new JsonCallback<GetOffLineStoreByUserIdResponse>(GetOffLineStoreByUserIdResponse.class) {
                    @Override
                    public void onStart(Request<GetOffLineStoreByUserIdResponse, ? extends Request> request) {
                        super.onStart(request);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<GetOffLineStoreByUserIdResponse> response) {
                        GetOffLineStoreByUserIdResponse storeInfoResponse = response.body();
                        // With errCode 0 the success layout is shown even when the body is
                        // missing, so the screen can switch over with no address filled in. A
                        // nonzero code shows the server's errMsg instead.
                        if (storeInfoResponse.getErrCode() == 0) {
                            if (mView != null) {
                                mView.showSuccessLayout();
                                GetOffLineStoreByUserIdResponseModel storeModel = null;
                                // instanceof is false for null, so this passes only for a present
                                // body of the expected model type.
                                if (storeInfoResponse.getBody() != null && storeInfoResponse.getBody() instanceof GetOffLineStoreByUserIdResponseModel) {
                                    storeModel = storeInfoResponse.getBody();
                                    mView.setShopAddressInfo(storeModel.getStoreInfo());
                                }
                            }
                        } else if (mView != null) {
                            mView.showToast(storeInfoResponse.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(Response<GetOffLineStoreByUserIdResponse> response) {
                        super.onError(response);
                        if (mView != null) {
                            // A transport failure switches to the failed-state layout with an
                            // empty message instead of a toast.
                            mView.showFailedMessage("");
                        }

                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after onSuccess or onError, so the loading shown in
                        // onStart is hidden here without each branch doing it.
                        super.onFinish();
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Uses the same response type and view calls as getOffLineStoreByUserId, but reads storeInfo
     * from the body without consulting errCode, so any parsed reply leads to the success layout.
     */
    @Override
    public void getShopMessage() {
        String port = "/store/getShopMessage";
        ApiData.getInstance().postData(port, port, null,
                new JsonCallback<GetOffLineStoreByUserIdResponse>(GetOffLineStoreByUserIdResponse.class) {
                    @Override
                    public void onStart(Request<GetOffLineStoreByUserIdResponse, ? extends Request> request) {
                        super.onStart(request);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<GetOffLineStoreByUserIdResponse> response) {
                        GetOffLineStoreByUserIdResponse storeInfoResponse = response.body();
                        StoreInfo storeInfo = storeInfoResponse.getBody().getStoreInfo();
                        if (mView != null) {
                            mView.showSuccessLayout();
                            mView.setShopAddressInfo(storeInfo);
                        }
                    }

                    @Override
                    public void onError(Response<GetOffLineStoreByUserIdResponse> response) {
                        super.onError(response);
                        if (mView != null) {
                            mView.showFailedMessage("");
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    /**
     * 更改店铺
     *
     * @param paramMap
     */
    @Override
    public void updateOffLineShop(Map paramMap) {
        // Updating and creating a shop differ only in endpoint. Both post the caller's map
        // unchanged and report through setUpdateShopResult, so the callback does not tell the view
        // which of the two finished.
        String port = "/store/updateOffLineShop";
        ApiData.getInstance().postData(port, port, paramMap,
                new JsonCallback<RspPayGeneralResponse>(RspPayGeneralResponse.class) {
                    @Override
                    public void onStart(Request<RspPayGeneralResponse, ? extends Request> request) {
                        super.onStart(request);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<RspPayGeneralResponse> response) {
                        RspPayGeneralResponse rspPayGeneralResponse = response.body();
                        if (rspPayGeneralResponse.getErrCode() == 0) {
                            RspPayGeneralResponseModel rspPayGeneralResponseModel = rspPayGeneralResponse.getBody();
                            if (mView != null) {
                                mView.setUpdateShopResult(rspPayGeneralResponseModel);
                            }
                        } else {
                            if (mView != null) {
                                mView.showToast(rspPayGeneralResponse.getErrMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<RspPayGeneralResponse> response) {
                        // A transport failure here only clears the loading state through onFinish.
                        // Unlike the load methods, the view gets no toast or failed layout.
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    /**
     * 创建店铺
     *
     * @param paramMap
     */
    @Override
    public void createOffLineShop(Map paramMap) {
        String port = "/store/createOffLineShop";
        ApiData.getInstance().postData(port, port, paramMap,
                new JsonCallback<RspPayGeneralResponse>(RspPayGeneralResponse.class) {
                    @Override
                    public void onStart(Request<RspPayGeneralResponse, ? extends Request> request) {
                        super.onStart(request);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<RspPayGeneralResponse> response) {
                        RspPayGeneralResponse rspPayGeneralResponse = response.body();
                        if (rspPayGeneralResponse.getErrCode() == 0) {
                            RspPayGeneralResponseModel rspPayGeneralResponseModel = rspPayGeneralResponse.getBody();
                            if (mView != null) {
                                mView.setUpdateShopResult(rspPayGeneralResponseModel);
                            }
                        } else {
                            if (mView != null) {
                                mView.showToast(rspPayGeneralResponse.getErrMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<RspPayGeneralResponse> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }


    /**
     * 上传图片
     */
    @Override
    public void upLoadPicture(int type, String filePath) {
        //参数
        String port = "/baseImg/upLoadPicture";
        // Builds the same one-entry "file" map and endpoint as UpPicturesPresenter.upLoadPicture.
        // The difference is that type is captured by the callback and echoed back.
        Map<String, String> mParams = new HashMap<>(1);
        mParams.put("file", filePath);
        //网络请求
        ApiData.getInstance().uploadImage(port, port, mParams,
                new JsonCallback<UpLoadPictureResponse>(UpLoadPictureResponse.class) {
                    @Override
                    public void onStart(Request<UpLoadPictureResponse, ? extends Request> request) {
                        super.onStart(request);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<UpLoadPictureResponse> response) {
                        //解析数据
                        UpLoadPictureResponse upLoadPictureResponse = response.body();
                        // The body is read before the errCode test but used only when errCode is
                        // 0; any other code gets the fixed failure toast, as a transport error
                        // does in onError.
                        UpLoadPictureResponseModel body = upLoadPictureResponse.getBody();
                        //判断
                        if (upLoadPictureResponse.getErrCode() == 0) {
                            if (mView != null) {
                                // type comes back untouched with the stored image path, so the
                                // view can put each picture in the slot that asked for it. For
                                // example, uploads with types 1 and 2 land in their own slots
                                // whichever finishes first.
                                mView.setUpLoadPictureResult(type, body.getImgPath());
                            }
                        } else {
                            if (mView != null) {
                                mView.showToast("图片上传失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<UpLoadPictureResponse> response) {
                        super.onError(response);
                        if (mView != null) {

                            mView.showToast("图片上传失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    /**
     * 支付：payPassword 为空时使用 payType 对应的支付数据，否则为余额支付
     *
     * @param payPassword
     */
    @Override
    public void deposit(String payPassword, String paySerial, String payType) {
        //参数
        String port = "/store/deposit";
        // All three keys are put even when a value is null or empty, so the request map always
        // holds payPassword, paySerial and payType.
        Map<String, String> mParams = new HashMap<>(1);
        mParams.put("payPassword", payPassword);
        mParams.put("paySerial", paySerial);
        mParams.put("payType", payType);
        //网络请求
        ApiData.getInstance().postData(port, port, mParams,
                new JsonCallback<DepositResponse>(DepositResponse.class) {
                    @Override
                    public void onStart(Request<DepositResponse, ? extends Request> request) {
                        super.onStart(request);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<DepositResponse> response) {
                        //解析数据
                        DepositResponse depositResponse = response.body();
                        if (depositResponse.getErrCode() == 0) {
                            DepositResponseModel body = depositResponse.getBody();
                            if (mView != null) {
                                // The branch depends on the payPassword the caller passed, not on
                                // anything in the reply. deposit("", s, t) with a non-null body
                                // calls setPayResult(t, body); deposit("pw", s, t) calls
                                // setPayResult("BALANCE_PAY", null) and ignores the body.
                                if (StringUtils.isEmpty(payPassword)) {
                                    if (body != null) {
                                        mView.setPayResult(payType, body);
                                    } else {
                                        // Only the empty-password path uses the body, so only that
                                        // path reports a missing one.
                                        mView.showToast("deposit接口返回数据异常，请稍后再试");
                                    }
                                } else {
                                    mView.setPayResult("BALANCE_PAY", null);
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.showToast(depositResponse.getErrMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<DepositResponse> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void applyClosingShop(String closeReason, String storeId) {
        //参数
        String applyClosing = "/store/applyClosingShop";
        Map<String, String> mParams = new HashMap<>(1);
        mParams.put("closeReason", closeReason);
        mParams.put("storeId", storeId);
        //网络请求
        ApiData.getInstance().postData(applyClosing, applyClosing, mParams,
                new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onStart(Request<BaseResponse, ? extends Request> request) {
                        super.onStart(request);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        //解析数据
                        BaseResponse baseResponse = response.body();
                        // On success the view gets the confirmation toast first and then the
                        // success layout. A nonzero code shows the server's errMsg, and a
                        // transport error only clears the loading state.
                        if (baseResponse.getErrCode() == 0) {
                            if (mView != null) {
                                mView.showToast("申请提交成功");
                                mView.showSuccessLayout();
                            }
                        } else {
                            if (mView != null) {
                                mView.showToast(baseResponse.getErrMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    /**
     * 判断是否设置了支付密码
     *
     * @param serial
     */
    @Override
    public void password(String serial) {
        //参数
        String port = "/pcs/pay/check/password";
        //网络请求
        ApiData.getInstance().getData(port, port, null,
                new JsonCallback<PassWordResponse>(PassWordResponse.class) {
                    @Override
                    public void onStart(Request<PassWordResponse, ? extends Request> request) {
                        super.onStart(request);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<PassWordResponse> response) {
                        //解析数据
                        PassWordResponse passWordResponse = response.body();
                        if (passWordResponse.getErrCode() == 0) {
                            if (mView != null) {
                                // serial is never sent to the server. It only passes through the
                                // callback so the view can match the answer to the action that
                                // asked, along with the hasSetting flag from the body.
                                mView.passWordIsSet(serial, passWordResponse.getBody().isHasSetting());
                            }
                        } else {
                            if (mView != null) {
                                mView.showToast(passWordResponse.getErrMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<PassWordResponse> response) {
                        // As with the other write-style calls, a transport failure leaves the view
                        // without a message; only the loading state is cleared in onFinish.
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }
}
