package belvivo.sdk.yaw.en;

/**
 *  Biz  1:专车 2:快车 4:出租车 5:代驾 9:一站式出行 13:中跃 16:全国包
 */
public enum UXYawBizeLine {
    /**
     * The numbers are the biz codes sent by the server and used as cache keys; they must match the
     * server values.
     */
    SPECIAL(1),
    BUSINESS(2),
    TAXI(4),
    AIDE(5),
    TRAVEL(9),
    ZHONG_YUE(13),
    LIFT(16);

    private final int type;

    UXYawBizeLine(int type) {
        this.type = type;
    }

    public int value() {
        return type;
    }
}
