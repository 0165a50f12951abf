/*
 * Carries one int count, fixed at construction because no method changes it afterward.
 */
package com.telveza.hdj.event;

public class BCartCountEvent {
    private int count;

    public BCartCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
