package cn.belvivo.common.event2;

/**
 * An event carrying one int value.
 */
public class IntHolder {

    private final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
