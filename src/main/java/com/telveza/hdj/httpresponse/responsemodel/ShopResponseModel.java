package com.telveza.hdj.httpresponse.responsemodel;

import java.util.List;

/**
 * One page of nearby shops, nearest first, with the paging info that holds the total.
 */
public class ShopResponseModel {
    private List<ShopResponseModelBody> list;
    private PageInfo pageInfo;

    public List<ShopResponseModelBody> getList() {
        return list;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * A shop with its distance from the asked point in km.
     */
    public static class ShopResponseModelBody {
        private String shopId;
        private String storeName;
        private String headImgUrl;
        private String storeAddress;
        private double distance;

        public String getShopId() {
            return shopId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public double getDistance() {
            return distance;
        }
    }

    public static class PageInfo {
        private int pageNum;
        private int pageSize;
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
