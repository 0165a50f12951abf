/*
 * Fixes BaseResponse's type parameter to UpLoadPictureResponseModel, which is imported from the
 * model.mine package.
 */
package com.telveza.hdj.httpresponse.mine;

import com.telveza.hdj.httpresponse.BaseResponse;
import com.telveza.hdj.model.mine.UpLoadPictureResponseModel;

public class UpLoadPictureResponse extends BaseResponse<UpLoadPictureResponseModel> {
}
