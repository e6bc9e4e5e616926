package cn.belvivo.common.event2;

/**
 * Asks for the login page: posted by a page that needs a logged-in user. bizId is the business
 * line that asks, trigger the place that asked; onHide runs when the login page goes away.
 */
public class RetryConfig {

    private int bizId;
    private int trigger;
    private Runnable onHide;
    /**
     * How many times the asking page has already tried the action that needs the login.
     */
    private int currentCount;

    public RetryConfig() {
    }

    public RetryConfig(int bizId) {
        this.bizId = bizId;
    }

    public RetryConfig(int bizId, int trigger) {
        this.bizId = bizId;
        this.trigger = trigger;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setOnHide(Runnable onHide) {
        this.onHide = onHide;
    }
}
