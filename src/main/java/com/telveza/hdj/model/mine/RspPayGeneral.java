package com.telveza.hdj.model.mine;

import java.math.BigDecimal;

/**
 * A pay order: its serial and the amount to pay.
 */
public class RspPayGeneral {
    private String serial;
    private BigDecimal totalAmount;

    public String getSerial() {
        return serial;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }
}
