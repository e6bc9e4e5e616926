/*
 * Holds a pair of counts, gone and want-to-go, plus a flag for each, all set and read through
 * plain accessors with no checks.
 */
package cn.belvivo.cccx_go.dto;

public class AddressDetailGoneNumState {

    private int goneTotal;
    private int wantGoTotal;
    private boolean isGone;
    private boolean isWantGo;

    public int getGoneTotal() {
        return goneTotal;
    }

    public void setGoneTotal(int goneTotal) {
        this.goneTotal = goneTotal;
    }

    public int getWantGoTotal() {
        return wantGoTotal;
    }

    public void setWantGoTotal(int wantGoTotal) {
        this.wantGoTotal = wantGoTotal;
    }

    /**
     * The getter keeps the field's is prefix, giving isIsGone; callers and any bean-style mapping
     * must use this exact name.
     */
    public boolean isIsGone() {
        return isGone;
    }

    public void setIsGone(boolean isGone) {
        this.isGone = isGone;
    }

    public boolean isIsWantGo() {
        return isWantGo;
    }

    public void setIsWantGo(boolean isWantGo) {
        this.isWantGo = isWantGo;
    }
}
