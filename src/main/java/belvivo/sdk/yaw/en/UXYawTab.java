package belvivo.sdk.yaw.en;

/**
 * 在这里定义各个入口bizeLine
 */
public enum UXYawTab {
    /**
     * Values are callback keys and differ from biz codes; for example TAB_LIFT is 4 while LIFT biz
     * is 16.
     */
    TAB_SPECIAL(1),//专车
    TAB_BUSINESS(2),//商务车
    TAB_TAXI(3),//出租车
    OTHERS(-100),//其他
    TAB_LIFT(4),//全国包
;
    private int value;

    UXYawTab(int v) {
        value = v;
    }

    public int value() {
        return value;
    }
}
