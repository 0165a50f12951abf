/*
 * MVP pair for store settings. It covers loading the store, checking for a pay password, paying a
 * deposit, uploading pictures, creating or updating an offline store from a parameter map, and
 * requesting closure. Each of the View's five callbacks delivers one kind of result back to the
 * screen.
 */
package com.telveza.hdj.mvp.contact.mine;

import com.telveza.hdj.httpresponse.responsemodel.DepositResponseModel;
import com.telveza.hdj.httpresponse.responsemodel.RspPayGeneralResponseModel;
import com.telveza.hdj.model.mine.StoreInfo;
import com.telveza.hdj.mvp.presenter.BasePresenter;
import com.telveza.hdj.mvp.view.LoadingBaseView;

import java.util.Map;

public interface IStoreSetContract {
    interface View extends LoadingBaseView {
        void setShopAddressInfo(StoreInfo storeInfo);

        void passWordIsSet(String serial, boolean hasPayPassword);

        void setPayResult(String type, DepositResponseModel body);

        /**
         * upLoadPicture and setUpLoadPictureResult both carry an int position alongside the path.
         */
        void setUpLoadPictureResult(int position, String path);

        void setUpdateShopResult(RspPayGeneralResponseModel body);
    }
    interface Presenter extends BasePresenter {
        void getShopMessage();

        void password(String serial);

        void deposit(String payPassword, String paySerial, String payType);

        void upLoadPicture(int position, String filePath);

        /**
         * The map is raw-typed, so keys and value types are not checked when this compiles.
         */
        void createOffLineShop(Map data);

        void updateOffLineShop(Map data);

        void getOffLineStoreByUserId();

        void applyClosingShop(String closeReason, String storeId);
    }
}
