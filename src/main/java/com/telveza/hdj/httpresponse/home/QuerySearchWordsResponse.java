/*
 * Fixes BaseResponse's type parameter to String, so the payload is a String rather than a model
 * object.
 */
package com.telveza.hdj.httpresponse.home;

import com.telveza.hdj.httpresponse.BaseResponse;

public class QuerySearchWordsResponse extends BaseResponse<String> {
}
