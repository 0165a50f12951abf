/*
 * Stores one goods listing record as mutable state. It covers identifiers, name, shelf times,
 * three category levels, sort order, media URLs, audit strings, status and stock flags, purchase
 * tier limits, and a set of minimum and maximum price and integral figures. Every field is read
 * and written only through its own getter and setter, which store and return the value with no
 * conversion, validation or link between fields. Primitive int fields read 0 until set and every
 * String or BigDecimal field reads null until set, so callers must treat 0 and null as possible
 * values.
 */
package com.telveza.hdj.model.home;

import java.math.BigDecimal;

public class GoodsListInfo {

    /**
     * Ids and references are plain Strings with no format check; both an empty string and null are
     * accepted.
     */
    private String id;
    private String storeId;
    private String goodsCode;
    private String goodsName;
    /**
     * The two shelf times and the create and update times are kept as Strings. No date parsing or
     * ordering happens here, so a pull-off time earlier than a put-on time is accepted.
     */
    private String putOnShelves;
    private String pullOffShelves;
    private String categoryOne;
    private String categoryTwo;
    private String categoryThree;
    /**
     * Sort position as an int; any value, negative included, is stored as given.
     */
    private int goodsSort;
    private String mainImgUrl;
    private String createTime;
    private String updateTime;
    private String createBy;
    private String updateBy;
    /**
     * Status and the is-prefixed fields are ints rather than booleans, so they can hold any int,
     * not just 0 and 1, and nothing here limits them.
     */
    private int goodsStatus;
    private int goodsStock;
    private int isFreeShipping;
    /**
     * Version is a String here and is never compared or incremented by this class.
     */
    private String version;
    private int isPurchase;
    private String freightId;
    private String videoUrl;
    private int purchaseType;
    /**
     * The tier bounds are independent ints. Nothing checks that each min stays at or below its max
     * or that the tiers do not overlap, and the low tier has only a minimum field.
     */
    private int highPurchaseMax;
    private int highPurchaseMin;
    private int midPurchaseMax;
    private int midPurchaseMin;
    private int lowPurchaseMin;
    /**
     * Unlike the price fields below, this cost is an int, so a value set here carries no
     * fractional part.
     */
    private int minGoodsImportCost;
    /**
     * The remaining figures are BigDecimal, so they keep exact decimal scale and are null until
     * set. BigDecimal is immutable, so the getters hand out values that callers cannot alter in
     * place.
     */
    private BigDecimal minLowPurchasePrice;
    private BigDecimal maxHighPurchasePrice;
    private BigDecimal minSkuPrice;
    private BigDecimal minSkuOriginalPrice;
    private BigDecimal minSkuVipPrice;
    /**
     * The integral figures share the BigDecimal type with the prices, so a fractional integral
     * value can be stored.
     */
    private BigDecimal minSkuGiveIntegral;
    private BigDecimal minSkuVipGiveIntegral;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPutOnShelves() {
        return putOnShelves;
    }

    public void setPutOnShelves(String putOnShelves) {
        this.putOnShelves = putOnShelves;
    }

    public String getPullOffShelves() {
        return pullOffShelves;
    }

    public void setPullOffShelves(String pullOffShelves) {
        this.pullOffShelves = pullOffShelves;
    }

    public String getCategoryOne() {
        return categoryOne;
    }

    public void setCategoryOne(String categoryOne) {
        this.categoryOne = categoryOne;
    }

    public String getCategoryTwo() {
        return categoryTwo;
    }

    public void setCategoryTwo(String categoryTwo) {
        this.categoryTwo = categoryTwo;
    }

    public String getCategoryThree() {
        return categoryThree;
    }

    public void setCategoryThree(String categoryThree) {
        this.categoryThree = categoryThree;
    }

    public int getGoodsSort() {
        return goodsSort;
    }

    public void setGoodsSort(int goodsSort) {
        this.goodsSort = goodsSort;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public int getGoodsStock() {
        return goodsStock;
    }

    public void setGoodsStock(int goodsStock) {
        this.goodsStock = goodsStock;
    }

    public int getIsFreeShipping() {
        return isFreeShipping;
    }

    public void setIsFreeShipping(int isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getIsPurchase() {
        return isPurchase;
    }

    public void setIsPurchase(int isPurchase) {
        this.isPurchase = isPurchase;
    }

    public String getFreightId() {
        return freightId;
    }

    public void setFreightId(String freightId) {
        this.freightId = freightId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Purchase type is an int, and no allowed set of values is defined here.
     */
    public int getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public int getHighPurchaseMax() {
        return highPurchaseMax;
    }

    public void setHighPurchaseMax(int highPurchaseMax) {
        this.highPurchaseMax = highPurchaseMax;
    }

    public int getHighPurchaseMin() {
        return highPurchaseMin;
    }

    public void setHighPurchaseMin(int highPurchaseMin) {
        this.highPurchaseMin = highPurchaseMin;
    }

    public int getMidPurchaseMax() {
        return midPurchaseMax;
    }

    public void setMidPurchaseMax(int midPurchaseMax) {
        this.midPurchaseMax = midPurchaseMax;
    }

    public int getMidPurchaseMin() {
        return midPurchaseMin;
    }

    public void setMidPurchaseMin(int midPurchaseMin) {
        this.midPurchaseMin = midPurchaseMin;
    }

    public int getLowPurchaseMin() {
        return lowPurchaseMin;
    }

    public void setLowPurchaseMin(int lowPurchaseMin) {
        this.lowPurchaseMin = lowPurchaseMin;
    }

    /**
     * The getter and setter for this cost use int, so a caller holding a BigDecimal cost must
     * convert it first and loses any fraction.
     */
    public int getMinGoodsImportCost() {
        return minGoodsImportCost;
    }

    public void setMinGoodsImportCost(int minGoodsImportCost) {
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

    public BigDecimal getMinSkuPrice() {
        return minSkuPrice;
    }

    public void setMinSkuPrice(BigDecimal minSkuPrice) {
        this.minSkuPrice = minSkuPrice;
    }

    public BigDecimal getMinSkuOriginalPrice() {
        return minSkuOriginalPrice;
    }

    public void setMinSkuOriginalPrice(BigDecimal minSkuOriginalPrice) {
        this.minSkuOriginalPrice = minSkuOriginalPrice;
    }

    public BigDecimal getMinSkuVipPrice() {
        return minSkuVipPrice;
    }

    public void setMinSkuVipPrice(BigDecimal minSkuVipPrice) {
        this.minSkuVipPrice = minSkuVipPrice;
    }

    public BigDecimal getMinSkuGiveIntegral() {
        return minSkuGiveIntegral;
    }

    public void setMinSkuGiveIntegral(BigDecimal minSkuGiveIntegral) {
        this.minSkuGiveIntegral = minSkuGiveIntegral;
    }

    public BigDecimal getMinSkuVipGiveIntegral() {
        return minSkuVipGiveIntegral;
    }

    public void setMinSkuVipGiveIntegral(BigDecimal minSkuVipGiveIntegral) {
        this.minSkuVipGiveIntegral = minSkuVipGiveIntegral;
    }

}
