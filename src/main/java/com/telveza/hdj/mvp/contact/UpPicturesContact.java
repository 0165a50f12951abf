/*
 * MVP pair for picture upload. The presenter takes a local file path, and the view receives a url
 * string.
 */
package com.telveza.hdj.mvp.contact;

import com.telveza.hdj.mvp.presenter.BasePresenter;
import com.telveza.hdj.mvp.view.LoadingBaseView;

public interface UpPicturesContact {
    interface View extends LoadingBaseView {
        void upLoadPictureResponse(String url);
    }
    interface Presenter extends BasePresenter {
        void upLoadPicture(String filePath);
    }
}
