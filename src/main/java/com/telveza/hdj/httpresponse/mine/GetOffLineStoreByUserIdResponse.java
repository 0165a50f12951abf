/*
 * Fixes BaseResponse's type parameter to GetOffLineStoreByUserIdResponseModel, which pairs a
 * has-store flag with store details.
 */
package com.telveza.hdj.httpresponse.mine;

import com.telveza.hdj.httpresponse.BaseResponse;
import com.telveza.hdj.httpresponse.responsemodel.GetOffLineStoreByUserIdResponseModel;

public class GetOffLineStoreByUserIdResponse extends BaseResponse<GetOffLineStoreByUserIdResponseModel> {
}
