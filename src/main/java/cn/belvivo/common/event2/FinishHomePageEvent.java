package cn.belvivo.common.event2;

/**
 * Asks the home page to finish its activity.
 */
public class FinishHomePageEvent {
}
