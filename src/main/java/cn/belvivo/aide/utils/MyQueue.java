/*
 * Bounded FIFO queue over a LinkedList: inque first removes the head through deque once size
 * reaches maxLength (100 by default) and then appends, and deque returns the head or null when
 * empty.
 */
package cn.belvivo.aide.utils;

import java.util.LinkedList;

public class MyQueue<T> extends LinkedList {
    private int maxLength=100;

    public synchronized T deque() {
        if (this.size() > 0)
            return (T) this.pop();
        else
            return null;
    }

    public synchronized void inque(T data) {
        if(this.size()>=maxLength){
            deque();
        }

        this.add(data);
    }
    public MyQueue(int maxLength) {
        this.maxLength = maxLength;
    }

    public MyQueue() {

    }
}
