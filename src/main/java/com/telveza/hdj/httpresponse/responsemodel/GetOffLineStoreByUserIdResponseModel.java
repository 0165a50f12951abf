/*
 * Pairs a has-store flag with a StoreInfo reference, each behind its own getter and setter. The
 * two setters are independent, so nothing in this class ties haveStore being true to storeInfo
 * being non-null, and a reader may need to check both.
 */
package com.telveza.hdj.httpresponse.responsemodel;

import com.telveza.hdj.model.mine.StoreInfo;

public class GetOffLineStoreByUserIdResponseModel {
    private boolean haveStore;
    private StoreInfo storeInfo;

    public boolean isHaveStore() {
        return haveStore;
    }

    public void setHaveStore(boolean haveStore) {
        this.haveStore = haveStore;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }
}
