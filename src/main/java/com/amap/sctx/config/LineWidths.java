/*
 * Holds four integer widths for the solid, dashed, arrow and border parts of a line, each starting
 * at 100. equals and hashCode both use all four fields. clone delegates to copy, which builds a
 * fresh instance field by field, and RouteOptions relies on copy when it duplicates its own
 * settings.
 */
package com.amap.sctx.config;

public final class LineWidths implements Cloneable {
    private int solidWidth = 100;
    private int dashedWidth = 100;
    private int arrowWidth = 100;
    private int borderWidth = 100;

    public final int getSolidWidth() {
        return this.solidWidth;
    }

    /**
     * Returns copy's result instead of calling Object.clone, so this method does not raise
     * CloneNotSupportedException.
     */
    protected final Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public final void setSolidWidth(int solidWidth) {
        this.solidWidth = solidWidth;
    }

    public final int getDashedWidth() {
        return this.dashedWidth;
    }

    /**
     * Null and non-LineWidths arguments are unequal; otherwise all four widths must match, which
     * keeps this consistent with hashCode.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof LineWidths) {
            LineWidths other = (LineWidths) obj;
            if (this.solidWidth != other.solidWidth) {
                return false;
            } else if (this.dashedWidth != other.dashedWidth) {
                return false;
            } else if (this.arrowWidth != other.arrowWidth) {
                return false;
            } else {
                return this.borderWidth == other.borderWidth;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the usual 31-multiplier fold. With all widths at 100 the steps are 3200, then 99300,
     * then 3078400.
     */
    public final int hashCode() {
        int result = this.solidWidth;
        result = 31 * result + this.dashedWidth;
        result = 31 * result + this.arrowWidth;
        result = 31 * result + this.borderWidth;
        return result;
    }

    public final void setDashedWidth(int dashedWidth) {
        this.dashedWidth = dashedWidth;
    }

    public final int getArrowWidth() {
        return this.arrowWidth;
    }

    public final void setArrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
    }

    public final int getBorderWidth() {
        return this.borderWidth;
    }

    public final void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * Any Throwable falls back to a default instance, so callers always get a non-null result.
     */
    protected final LineWidths copy() {
        try {
            LineWidths copy = new LineWidths();
            copy.solidWidth = this.solidWidth;
            copy.dashedWidth = this.dashedWidth;
            copy.arrowWidth = this.arrowWidth;
            copy.borderWidth = this.borderWidth;
            return copy;
        } catch (Throwable e) {
            return new LineWidths();
        }
    }
}
