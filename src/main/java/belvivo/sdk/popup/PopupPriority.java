/*
 * Orders popups into three main levels, LOW, MEDIUM and HIGH, whose getValue returns 0, 1 and 2
 * respectively.
 */
package belvivo.sdk.popup;

/**
 * 弹窗展示优先级
 */
public enum PopupPriority {
    /**
     * 低优先级
     */
    LOW(0),
    /**
     * 普通优先级
     */
    MEDIUM(1),
    /**
     * 高优先级
     */
    HIGH(2);

    private final int value;

    PopupPriority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
