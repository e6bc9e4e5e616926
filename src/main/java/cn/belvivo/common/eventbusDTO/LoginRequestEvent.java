package cn.belvivo.common.eventbusDTO;

/**
 * Posted by a business page that needs a signed-in user: the host opens the login for the
 * business and, once signed in, runs the action the page left.
 */
public class LoginRequestEvent {

    /** Business line asking for the login (1: 专车). */
    private final int bizId;
    /** Run after a successful login; null when the page only wants the user signed in. */
    private Runnable afterLoginAction;

    public LoginRequestEvent(int bizId) {
        this.bizId = bizId;
    }

    public int getBizId() {
        return bizId;
    }

    public Runnable getAfterLoginAction() {
        return afterLoginAction;
    }

    public void setAfterLoginAction(Runnable afterLoginAction) {
        this.afterLoginAction = afterLoginAction;
    }
}
