/*
 * Fixes BaseResponse's type parameter to BalanceResponseModel and adds no members of its own.
 */
package com.telveza.hdj.httpresponse;

import com.telveza.hdj.httpresponse.responsemodel.BalanceResponseModel;

public class BalanceResponse extends BaseResponse<BalanceResponseModel> {
}
