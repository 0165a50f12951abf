/*
 * Fixes BaseResponse's type parameter to a List of LaunchResponseModel, so one response can carry
 * zero or more launch entries.
 */
package com.telveza.hdj.httpresponse.splash;

import com.telveza.hdj.httpresponse.BaseResponse;
import com.telveza.hdj.model.splash.LaunchResponseModel;

import java.util.List;

public class LaunchResponse extends BaseResponse<List<LaunchResponseModel>> {
}
