package cn.belvivo.business.dto.event;

/**
 * The rating page's state: whether the home's bottom view shows (visible) and whether the payment
 * that leads to the rating succeeded (success).
 */
public class EvaluateStateEvent {
    public boolean visible;
    public boolean success;

    public EvaluateStateEvent setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public EvaluateStateEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
