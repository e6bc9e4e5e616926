package cn.belvivo.mall.event;

/**
 * Posted when the login screen a shop page opened is closed without signing in
 * ("/mall/service/loginCancel"); the shop pages then tell their page that no one signs in.
 */
public class LoginCancelEvent {
}
