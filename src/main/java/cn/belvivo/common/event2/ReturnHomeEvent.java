package cn.belvivo.common.event2;

/**
 * Posted on the event bus to bring a business home back to the front, its later pages popped.
 */
public class ReturnHomeEvent {
}
