/*
 * Fixes BaseResponse's type parameter to DepositResponseModel and adds no members of its own.
 */
package com.telveza.hdj.httpresponse.mine;

import com.telveza.hdj.httpresponse.BaseResponse;
import com.telveza.hdj.httpresponse.responsemodel.DepositResponseModel;

public class DepositResponse extends BaseResponse<DepositResponseModel> {
}
