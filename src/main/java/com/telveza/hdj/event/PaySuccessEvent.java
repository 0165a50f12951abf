/*
 * Carries one boolean payment outcome, fixed at construction and read back unchanged through
 * isPaySuccess.
 */
package com.telveza.hdj.event;

public class PaySuccessEvent {
    private boolean isPaySuccess;

    public PaySuccessEvent(boolean isPaySuccess) {
        this.isPaySuccess = isPaySuccess;
    }

    public boolean isPaySuccess() {
        return isPaySuccess;
    }
}
