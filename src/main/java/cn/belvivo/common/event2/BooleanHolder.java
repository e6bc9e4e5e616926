package cn.belvivo.common.event2;

/**
 * An event carrying one flag.
 */
public class BooleanHolder {

    private final boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
