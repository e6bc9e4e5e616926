/*
 * Event that carries one integer count, fixed when it is constructed.
 */
package com.belvivo.im.event;

public class CountEvent {

    private int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
