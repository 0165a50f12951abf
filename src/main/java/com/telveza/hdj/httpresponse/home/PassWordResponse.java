/*
 * Fixes BaseResponse's type parameter to PassWordResponseModel and declares nothing more.
 */
package com.telveza.hdj.httpresponse.home;

import com.telveza.hdj.httpresponse.BaseResponse;

public class PassWordResponse extends BaseResponse<PassWordResponseModel> {
}
