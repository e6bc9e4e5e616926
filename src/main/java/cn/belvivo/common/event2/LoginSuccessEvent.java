package cn.belvivo.common.event2;

/**
 * Posted on the default EventBus once a fresh login has been set up (LoginManager.onUserLogin with
 * routing); a session restored at start does not post it.
 */
public class LoginSuccessEvent {
}
