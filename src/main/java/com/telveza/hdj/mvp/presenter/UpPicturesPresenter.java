/*
 * Uploads one local image file and hands the server's stored image path back to the view.
 * upLoadPicture puts the path in a one-entry map under the key "file" and sends it through
 * ApiData.uploadImage, using the endpoint path as the request tag. The anonymous JsonCallback then
 * drives the view in order: showLoading on start, then either the image path or a failure toast,
 * then hideLoading on finish. The only state is the view reference given to the constructor.
 */
package com.telveza.hdj.mvp.presenter;

import com.telveza.hdj.api.ApiData;
import com.telveza.hdj.callback.JsonCallback;
import com.telveza.hdj.httpresponse.mine.UpLoadPictureResponse;
import com.telveza.hdj.model.mine.UpLoadPictureResponseModel;
import com.telveza.hdj.mvp.contact.UpPicturesContact;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

public class UpPicturesPresenter implements UpPicturesContact.Presenter {
    /**
     * Assigned only by the constructor and never cleared in this class, so the null checks in the
     * callbacks matter only if the constructor received null.
     */
    private UpPicturesContact.View mView;//View

    public UpPicturesPresenter(UpPicturesContact.View mView) {
        this.mView = mView;
    }

    @Override public void cancelTag(String tag) {

    }

    //上传图片
    @Override public void upLoadPicture(String filePath) {
        //参数
        String onlyApiPath = "/baseImg/upLoadPicture";
        Map<String , String> mParams = new HashMap<>(1);
        mParams.put("file" , filePath);
        //网络请求
        ApiData.getInstance().uploadImage(onlyApiPath, onlyApiPath, mParams,
                new JsonCallback<UpLoadPictureResponse>(UpLoadPictureResponse.class) {
                    @Override
                    public void onStart(Request<UpLoadPictureResponse,? extends Request> request) {
                        super.onStart(request);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }
                    @Override
                    public void onSuccess(Response<UpLoadPictureResponse> response) {
                        //解析数据
                        UpLoadPictureResponse upLoadPictureResponse = response.body();
                        // The body is read before errCode is checked but is used only when errCode
                        // is 0; any nonzero code ends in the same fixed failure toast as a
                        // transport error in onError.
                        UpLoadPictureResponseModel upLoadPictureResponseModel = upLoadPictureResponse.getBody();
                        //判断
                        if (upLoadPictureResponse.getErrCode() == 0) {
                            if (mView != null) {
                                mView.upLoadPictureResponse(upLoadPictureResponseModel.getImgPath());
                            }
                        }else {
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

    @Override public void onDestroy() {

    }
}
