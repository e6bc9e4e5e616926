/*
 * Holds a string and an int set in the constructor and read back through same-named accessors.
 */
package com.alibaba.gaiax;

public class a_2 {
    private String a;
    private int b;

    public a_2(String a, int b) {
        this.a = a;
        this.b = b;
    }

    public String a() {
        return a;
    }

    public int b() {
        return b;
    }
}
