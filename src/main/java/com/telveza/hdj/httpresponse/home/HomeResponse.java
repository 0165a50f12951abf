/*
 * Fixes BaseResponse's type parameter to HomeResponseModel and adds no fields or methods.
 */
package com.telveza.hdj.httpresponse.home;

import com.telveza.hdj.httpresponse.BaseResponse;

public class HomeResponse extends BaseResponse<HomeResponseModel> {
}
