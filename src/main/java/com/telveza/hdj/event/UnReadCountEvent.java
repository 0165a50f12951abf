/*
 * Holds one unread count passed to the constructor; nothing changes it afterward.
 */
package com.telveza.hdj.event;

public class UnReadCountEvent {
    private int count;

    public UnReadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
