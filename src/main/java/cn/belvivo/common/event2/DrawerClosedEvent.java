package cn.belvivo.common.event2;

/**
 * Posted by the home page once its side drawer has closed.
 */
public class DrawerClosedEvent {
}
