package cn.belvivo.common.event2;

/**
 * Posted when something asks to go back to the home page (for example before opening a landing
 * page over it); the home page brings its root page back to the top.
 */
public class GoHomeEvent {
}
