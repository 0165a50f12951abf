/*
 * Wraps one RspPayGeneral object behind a getter and setter; the setter stores the reference as
 * given, and the field starts out null.
 */
package com.telveza.hdj.httpresponse.responsemodel;

import com.telveza.hdj.model.mine.RspPayGeneral;

public class RspPayGeneralResponseModel {

    /**
     * 返回信息
     */
    private RspPayGeneral rspPayGeneral;

    public RspPayGeneral getRspPayGeneral() {
        return rspPayGeneral;
    }

    public void setRspPayGeneral(RspPayGeneral rspPayGeneral) {
        this.rspPayGeneral = rspPayGeneral;
    }
}
