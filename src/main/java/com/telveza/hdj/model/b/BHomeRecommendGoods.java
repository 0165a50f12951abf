/*
 * Keeps one recommended goods record as plain mutable state. Each private field is read and
 * written only through its own getter and setter, with no validation, derivation or cross-field
 * checks, so whatever a caller sets is returned unchanged. Nothing ties the min and max fields
 * together, so nothing here keeps a minimum below a maximum.
 */
package com.telveza.hdj.model.b;

import java.math.BigDecimal;

public class BHomeRecommendGoods {

    private String spuId;
    private String storeId;
    private String goodsName;
    private String storeName;
    /**
     * An int field, so the stock reads 0 until set, and a stored 0 cannot be told apart from a
     * value that was never set.
     */
    private int goodsStock;
    private String mainImgUrl;
    private int purchaseType;
    /**
     * Kept as a raw String; no parsing or format check happens here.
     */
    private String putOnShelves;
    /**
     * Both purchase minimums are primitive ints defaulting to 0, and their setters accept any int,
     * negative values included.
     */
    private int highPurchaseMin;
    private int lowPurchaseMin;
    /**
     * The three price fields are BigDecimal, so they stay null until set and readers must handle
     * null. BigDecimal is immutable, so sharing the stored reference cannot change the value from
     * outside.
     */
    private BigDecimal minGoodsImportCost;
    private BigDecimal minLowPurchasePrice;
    private BigDecimal maxHighPurchasePrice;

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getGoodsStock() {
        return goodsStock;
    }

    public void setGoodsStock(int goodsStock) {
        this.goodsStock = goodsStock;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }

    public int getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getPutOnShelves() {
        return putOnShelves;
    }

    public void setPutOnShelves(String putOnShelves) {
        this.putOnShelves = putOnShelves;
    }

    public int getHighPurchaseMin() {
        return highPurchaseMin;
    }

    public void setHighPurchaseMin(int highPurchaseMin) {
        this.highPurchaseMin = highPurchaseMin;
    }

    public int getLowPurchaseMin() {
        return lowPurchaseMin;
    }

    public void setLowPurchaseMin(int lowPurchaseMin) {
        this.lowPurchaseMin = lowPurchaseMin;
    }

    public BigDecimal getMinGoodsImportCost() {
        return minGoodsImportCost;
    }

    public void setMinGoodsImportCost(BigDecimal minGoodsImportCost) {
        this.minGoodsImportCost = minGoodsImportCost;
    }

    public BigDecimal getMinLowPurchasePrice() {
        return minLowPurchasePrice;
    }

    public void setMinLowPurchasePrice(BigDecimal minLowPurchasePrice) {
        this.minLowPurchasePrice = minLowPurchasePrice;
    }

    public BigDecimal getMaxHighPurchasePrice() {
        return maxHighPurchasePrice;
    }

    public void setMaxHighPurchasePrice(BigDecimal maxHighPurchasePrice) {
        this.maxHighPurchasePrice = maxHighPurchasePrice;
    }
}
