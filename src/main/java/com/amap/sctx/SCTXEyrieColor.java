/*
 * Pairs a fill colour and a border colour as longs; the no-argument constructor leaves both at -1.
 */
package com.amap.sctx;

public class SCTXEyrieColor {
    public long fillColor = -1L;
    public long borderColor = -1L;

    public SCTXEyrieColor() {

    }

    public SCTXEyrieColor(long fillColor, long borderColor) {
        this.fillColor = fillColor;
        this.borderColor = borderColor;
    }
}
