/*
 * Immutable request to cancel the current message's display timer, optionally restarting it. The
 * no-argument form means false with a delay of 0, so the timer is not started again.
 */
package branonix.sdk.msgui.event;

/**
 * 停止当前消息的展示计时；shouldPostDelayAgain 时以 delayTime 重新计时
 */
public class RemoveHandlerCallBackEvent {
    private final boolean shouldPostDelayAgain;
    /**
     * The constructor stores delayTime without any range check, so a negative value is kept as
     * given.
     */
    private final long delayTime;

    /**
     * 停止计时，消息一直展示
     */
    public RemoveHandlerCallBackEvent() {
        this(false, 0);
    }

    public RemoveHandlerCallBackEvent(boolean shouldPostDelayAgain, long delayTime) {
        this.shouldPostDelayAgain = shouldPostDelayAgain;
        this.delayTime = delayTime;
    }

    public boolean isShouldPostDelayAgain() {
        return shouldPostDelayAgain;
    }

    public long getDelayTime() {
        return delayTime;
    }

    @Override
    public String toString() {
        return "RemoveHandlerCallBackEvent{shouldPostDelayAgain=" + shouldPostDelayAgain + ", delayTime=" + delayTime + "}";
    }
}
