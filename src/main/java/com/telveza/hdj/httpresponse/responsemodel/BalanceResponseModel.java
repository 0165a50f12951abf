/*
 * userId is a long, so ids above 2147483647 still fit; balance stays an exact decimal.
 */
package com.telveza.hdj.httpresponse.responsemodel;

import java.math.BigDecimal;

/**
 * A user's account balance.
 */
public class BalanceResponseModel {
    private long userId;
    private BigDecimal balance;

    public long getUserId() {
        return userId;
    }

    public BigDecimal getBalance() {
        return balance;
    }
}
