package cn.belvivo.taxi.socket;

/**
 * Commands of the taxi's messages on the long connection (Msg.getCmd()), as the taxi pages test
 * them: the order's dispatch, the driver's progress, the trip and its payment.
 */
public final class SocketCmd {
    public static final int CMD_ORDER_PUSH = 3001;
    public static final int CMD_ORDER_NOTICE = 3002;
    public static final int CMD_ORDER_ACCEPTED = 3003;
    public static final int DRIVER_ON_THE_WAY = 3004;
    public static final int DRIVER_ARRIVED = 3005;
    public static final int TRIP_STARTED = 3006;
    public static final int TRIP_FINISHED = 3007;
    public static final int ORDER_PAID = 3008;
    public static final int CMD_PAY_STATUS = 3009;

    private SocketCmd() {
    }
}
