package com.telveza.hdj.httpresponse.b;

import com.telveza.hdj.httpresponse.BaseResponse;

/**
 * The number of goods in the user's purchase cart.
 */
public class SelectGoodsNumForCartResponse extends BaseResponse<SelectGoodsNumForCartResponse.SelectGoodsNumForCartResponseModel> {

    public static class SelectGoodsNumForCartResponseModel {
        private int goodsNum;

        public int getGoodsNum() {
            return goodsNum;
        }
    }
}
