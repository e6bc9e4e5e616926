package cn.belvivo.common.event2;

/**
 * Posted just before the app ends its process, so open activities can close first.
 */
public class AppExitEvent {
}
