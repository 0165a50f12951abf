/*
 * Fixes BaseResponse's type parameter to GetShareMessageResponseModel and declares nothing else.
 */
package com.telveza.hdj.httpresponse;

import com.telveza.hdj.httpresponse.responsemodel.GetShareMessageResponseModel;

public class GetShareMessageResponse extends BaseResponse<GetShareMessageResponseModel> {
}
