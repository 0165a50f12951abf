/*
 * Fixes BaseResponse's type parameter to NewGoodsResponseModel and adds no members.
 */
package com.telveza.hdj.httpresponse.home;

import com.telveza.hdj.httpresponse.BaseResponse;

public class NewGoodsResponse extends BaseResponse<NewGoodsResponseModel> {
}
