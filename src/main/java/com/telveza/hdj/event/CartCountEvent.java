/*
 * Wraps a single int count that is given to the constructor and read back through getCount.
 */
package com.telveza.hdj.event;

public class CartCountEvent {
    private int count;

    public CartCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
