package cn.belvivo.common.event2;

/**
 * Asks the home page to close its side drawer if it is open.
 */
public class CloseDrawerEvent {
}
