/*
 * The fields have no setters and are filled by reflection from the JSON answer, so each field name
 * must match its JSON key. A key the answer leaves out stays null for objects and 0 for numbers.
 */
package com.telveza.hdj.httpresponse.home;

import java.math.BigDecimal;
import java.util.List;

/**
 * One page of new goods: the records of spuPageResult, with the page number and total.
 */
public class NewGoodsResponseModel {
    private SpuPageResultBean spuPageResult;

    public SpuPageResultBean getSpuPageResult() {
        return spuPageResult;
    }

    public static class SpuPageResultBean {
        private int current;
        private int total;
        private List<RecordsBean> records;

        /**
         * Returns null when the answer carries no records key, so callers check before iterating.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            private String goodsName;
            private String mainImgUrl;
            /**
             * BigDecimal keeps decimal amounts exact, so a price of 19.90 stays 19.90 rather than
             * a binary double near it.
             */
            private BigDecimal minSkuPrice;
            private BigDecimal minSkuGiveIntegral;
            private BigDecimal minSkuVipPrice;
            private BigDecimal minSkuVipGiveIntegral;

            public String getGoodsName() {
                return goodsName;
            }

            public String getMainImgUrl() {
                return mainImgUrl;
            }

            public BigDecimal getMinSkuPrice() {
                return minSkuPrice;
            }

            public BigDecimal getMinSkuGiveIntegral() {
                return minSkuGiveIntegral;
            }

            public BigDecimal getMinSkuVipPrice() {
                return minSkuVipPrice;
            }

            public BigDecimal getMinSkuVipGiveIntegral() {
                return minSkuVipGiveIntegral;
            }
        }
    }
}
