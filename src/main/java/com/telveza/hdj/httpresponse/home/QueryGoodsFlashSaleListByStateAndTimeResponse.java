/*
 * Fixes BaseResponse's type parameter to QueryGoodsFlashSaleListByStateAndTimeResponseModel and
 * declares nothing more.
 */
package com.telveza.hdj.httpresponse.home;

import com.telveza.hdj.httpresponse.BaseResponse;

public class QueryGoodsFlashSaleListByStateAndTimeResponse extends BaseResponse<QueryGoodsFlashSaleListByStateAndTimeResponseModel> {
}
