package cn.belvivo.common.event2;

/**
 * Posted on the event bus when the home's notice bar shows the dialog of the user's unfinished
 * orders (NoticeView).
 */
public class UnFinishOrderDialogEvent {
}
