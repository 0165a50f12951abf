/*
 * Fixes BaseResponse's type parameter to RspPayGeneralResponseModel and adds no fields or methods.
 */
package com.telveza.hdj.httpresponse.mine;

import com.telveza.hdj.httpresponse.BaseResponse;
import com.telveza.hdj.httpresponse.responsemodel.RspPayGeneralResponseModel;

public class RspPayGeneralResponse extends BaseResponse<RspPayGeneralResponseModel> {
}
