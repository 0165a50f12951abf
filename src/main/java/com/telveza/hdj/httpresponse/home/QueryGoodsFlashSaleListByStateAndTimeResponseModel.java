/*
 * These nested holders have no setters and are filled by reflection from the JSON answer, so field
 * names must match the answer's keys. The slot list and the page of goods arrive together in one
 * answer. A key the answer leaves out leaves its field null, false or 0.
 */
package com.telveza.hdj.httpresponse.home;

import java.math.BigDecimal;
import java.util.List;

/**
 * Flash sales: the time slots with their state, and one page of the sale goods that match the
 * asked state and dates.
 */
public class QueryGoodsFlashSaleListByStateAndTimeResponseModel {
    private List<GoodsFlashSaleTimeAndStateVOListBean> goodsFlashSaleTimeAndStateVOList;
    private SaleVOPageResultBean saleVOPageResult;

    /**
     * Null when the answer has no slot list, so callers check before iterating.
     */
    public List<GoodsFlashSaleTimeAndStateVOListBean> getGoodsFlashSaleTimeAndStateVOList() {
        return goodsFlashSaleTimeAndStateVOList;
    }

    public SaleVOPageResultBean getSaleVOPageResult() {
        return saleVOPageResult;
    }

    /**
     * A time slot: beginTime as "yyyy-MM-dd HH:mm:ss", state 1 not started, 2 on sale, 3 ended.
     */
    public static class GoodsFlashSaleTimeAndStateVOListBean {
        private String beginTime;
        private String endTime;
        private int state;
        /**
         * Has no setter, so it holds only what the answer sends, and false when the key is
         * missing.
         */
        private boolean slected;

        public String getBeginTime() {
            return beginTime;
        }

        public int getState() {
            return state;
        }

        public boolean isSlected() {
            return slected;
        }
    }

    public static class SaleVOPageResultBean {
        private int current;
        private int total;
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String spuId;
            private String goodsName;
            private String activityImg;
            /**
             * The prices sit in this nested object rather than on the record, so a caller reads
             * getSkuAndTypeVO() first and must handle null when the answer omits it.
             */
            private SkuAndTypeVOBean skuAndTypeVO;

            public String getGoodsName() {
                return goodsName;
            }

            public String getActivityImg() {
                return activityImg;
            }

            public SkuAndTypeVOBean getSkuAndTypeVO() {
                return skuAndTypeVO;
            }

            public static class SkuAndTypeVOBean {
                /**
                 * BigDecimal keeps each amount exact, so 9.90 stays 9.90 instead of a nearby
                 * double.
                 */
                private BigDecimal discountPrice;
                private BigDecimal giveIntegral;
                private BigDecimal vipPrice;
                private BigDecimal vipGiveIntegral;

                public BigDecimal getDiscountPrice() {
                    return discountPrice;
                }

                public BigDecimal getGiveIntegral() {
                    return giveIntegral;
                }

                public BigDecimal getVipPrice() {
                    return vipPrice;
                }

                public BigDecimal getVipGiveIntegral() {
                    return vipGiveIntegral;
                }
            }
        }
    }
}
