package cn.belvivo.aide.event;

/**
 * The user's errand orders changed (one was called or modified); the home reloads its unfinished
 * order.
 */
public class RefreshOrderEvent {
}
