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

    /** A page of no business line asking for the login (the mall's shop pages). */
    public LoginRequestEvent() {
        this(0);
    }

    /** The screen asking for the login, which the login opens over. */
    public LoginRequestEvent(android.content.Context context) {
        this(0);
        this.context = context;
    }

    private android.content.Context context;

    public android.content.Context getContext() {
        return context;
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
