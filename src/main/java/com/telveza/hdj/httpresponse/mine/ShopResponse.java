/*
 * Fixes BaseResponse's type parameter to ShopResponseModel and declares nothing else.
 */
package com.telveza.hdj.httpresponse.mine;

import com.telveza.hdj.httpresponse.BaseResponse;
import com.telveza.hdj.httpresponse.responsemodel.ShopResponseModel;

public class ShopResponse extends BaseResponse<ShopResponseModel> {
}
