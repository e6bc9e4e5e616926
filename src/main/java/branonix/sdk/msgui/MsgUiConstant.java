package branonix.sdk.msgui;

/**
 * Constants of the floating message window.
 */
public class MsgUiConstant {

    /** How long a message stays shown unless the caller sets another time (ms): the manager's default interval. */
    public static final long DEFAULT_DISPLAY_TIME = 5000L;
}
