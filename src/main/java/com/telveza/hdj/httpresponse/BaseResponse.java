package com.telveza.hdj.httpresponse;

/**
 * The envelope of every API answer: errCode 0 means success, errMsg tells why not, body carries the
 * payload of type T.
 */
public class BaseResponse<T> {
    private int errCode;
    private String errMsg;
    private T body;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getBody() {
        return body;
    }
}
