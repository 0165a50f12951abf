/*
 * Fixes BaseResponse's type parameter to AppUpdate, so the payload is one update record.
 */
package com.telveza.hdj.httpresponse;

import com.telveza.hdj.model.AppUpdate;

public class QueryAppUpdateResponse extends BaseResponse<AppUpdate> {
}
