package cn.belvivo.common.event2;

/**
 * Posted on the event bus to have a business home reload what it shows (its banners, the user's
 * unfinished orders).
 */
public class HomeRefreshEvent {
}
