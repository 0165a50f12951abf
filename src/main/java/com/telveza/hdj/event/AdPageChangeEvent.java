/*
 * Holds one page index, fixed at construction since the class has no setter.
 */
package com.telveza.hdj.event;

public class AdPageChangeEvent {
    private int index;

    public AdPageChangeEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
