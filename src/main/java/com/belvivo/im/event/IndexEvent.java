/*
 * Event that carries one integer index, fixed when it is constructed.
 */
package com.belvivo.im.event;

public class IndexEvent {

    private int index;

    public IndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
