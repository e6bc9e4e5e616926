/*
 * Wraps one display flag that is false until set. The setter returns the object for chaining.
 */
package cn.belvivo.cccx_go.dto;

public class MusicDisplayDTO {

    private boolean isDisplay;

    public boolean isDisplay() {
        return isDisplay;
    }

    public MusicDisplayDTO setDisplay(boolean display) {
        isDisplay = display;
        return this;
    }
}
