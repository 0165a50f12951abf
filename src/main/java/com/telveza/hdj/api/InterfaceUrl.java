package com.telveza.hdj.api;

/**
 * Paths of the H5 pages the app opens, relative to the H5 host.
 */
public class InterfaceUrl {
    /**
     * 设置/修改支付密码
     */
    public static final String PAGE_URL_PAY_PSWD_MODIFY = "/pages/mine/payPassword";
    /**
     * 店铺申请协议
     */
    public static final String PAGE_URL_VDPROTOCOL = "/pages/store/protocol";

    /**
     * 商品详情; already holds a query, so callers append with "&".
     */
    public static String getPageUrlGoodsDetail(String spuId) {
        return "/pages/goods/detail?spuId=" + spuId;
    }

    /**
     * 店铺详情
     */
    public static String getPageUrlShopDetails(String shopId, double distance) {
        return "/pages/store/detail?storeId=" + shopId + "&distance=" + distance;
    }
}
