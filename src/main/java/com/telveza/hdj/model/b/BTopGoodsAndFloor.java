/*
 * Groups a top banner and a bottom banner, each an image URL paired with its own skip parameter
 * string, together with a list of goods entries. The entry type is a static nested bean, so it can
 * be created without an outer instance. All state is set and read through plain accessors with no
 * checks, and every reference field is null until its setter runs.
 */
package com.telveza.hdj.model.b;

import java.math.BigDecimal;
import java.util.List;

public class BTopGoodsAndFloor {

    private String topBannerImgUrl;
    private String topSkipPram;
    private String bottomBannerImgUrl;
    private String bottomSkipPram;
    /**
     * The setter stores the caller's list object itself and the getter returns that same object,
     * so later changes to the list by either side show through this holder.
     */
    private List<GoodsListBean> goodsList;

    public String getTopBannerImgUrl() {
        return topBannerImgUrl;
    }

    public void setTopBannerImgUrl(String topBannerImgUrl) {
        this.topBannerImgUrl = topBannerImgUrl;
    }

    public String getTopSkipPram() {
        return topSkipPram;
    }

    public void setTopSkipPram(String topSkipPram) {
        this.topSkipPram = topSkipPram;
    }

    public String getBottomBannerImgUrl() {
        return bottomBannerImgUrl;
    }

    public void setBottomBannerImgUrl(String bottomBannerImgUrl) {
        this.bottomBannerImgUrl = bottomBannerImgUrl;
    }

    public String getBottomSkipPram() {
        return bottomSkipPram;
    }

    public void setBottomSkipPram(String bottomSkipPram) {
        this.bottomSkipPram = bottomSkipPram;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public static class GoodsListBean {

        private String spuId;
        private String mainImgUrl;
        private String putOnShelves;

        /**
         * No code here compares the three prices or derives one from another; each is set on its
         * own and is null until set.
         */
        private BigDecimal minSkuOriginalPrice;

        private BigDecimal minGoodsImportCost;
        private BigDecimal minLowPurchasePrice;
        /**
         * Primitive int, so an entry whose type was never set reads 0.
         */
        private int purchaseType;

        public String getSpuId() {
            return spuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public String getMainImgUrl() {
            return mainImgUrl;
        }

        public void setMainImgUrl(String mainImgUrl) {
            this.mainImgUrl = mainImgUrl;
        }

        public String getPutOnShelves() {
            return putOnShelves;
        }

        public void setPutOnShelves(String putOnShelves) {
            this.putOnShelves = putOnShelves;
        }

        /**
         * In this class the price setters come before their getters; the order has no effect on
         * behaviour.
         */
        public void setMinSkuOriginalPrice(BigDecimal minSkuOriginalPrice) {
            this.minSkuOriginalPrice = minSkuOriginalPrice;
        }

        public void setMinGoodsImportCost(BigDecimal minGoodsImportCost) {
            this.minGoodsImportCost = minGoodsImportCost;
        }

        public void setMinLowPurchasePrice(BigDecimal minLowPurchasePrice) {
            this.minLowPurchasePrice = minLowPurchasePrice;
        }

        public int getPurchaseType() {
            return purchaseType;
        }

        public void setPurchaseType(int purchaseType) {
            this.purchaseType = purchaseType;
        }

        public BigDecimal getMinSkuOriginalPrice() {
            return minSkuOriginalPrice;
        }

        public BigDecimal getMinGoodsImportCost() {
            return minGoodsImportCost;
        }

        public BigDecimal getMinLowPurchasePrice() {
            return minLowPurchasePrice;
        }
    }
}
