/*
 * Declares the home screen's MVP pair. The View adds nothing beyond LoadingBaseView, so every
 * result comes back through the base view's generic callbacks. The Presenter lists the home page,
 * nearby shop, flash sale, new goods, search word, B2B home, unread count and cart count requests.
 */
package com.telveza.hdj.mvp.contact;

import com.telveza.hdj.mvp.presenter.BasePresenter;
import com.telveza.hdj.mvp.view.LoadingBaseView;

public interface HomeContact {

    interface View extends LoadingBaseView{

    }
    interface Presenter extends BasePresenter{

        void home(int page, int size);

        /**
         * HomePresenter sends all five arguments as request parameters with the same names.
         */
        void shop(int km, double lat, double lon, int pageNum, int pageSize);

        void queryGoodsFlashSaleListByStateAndTime(int activityState, String startDate, String endDate, int targetPage, int pageSize);

        void unreadCount();

        void newGoods(long categoryId, int targetPage, int pageSize);

        void querySearchWords();

        void b2bHome(long categoryId,String storeType, int targetPage, int pageSize);

        void selectGoodsNumForCart();
    }
}
