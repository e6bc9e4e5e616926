package cn.belvivo.common.eventbusDTO;

/**
 * Posted by a business home when it has just shown the unfinished-order dialog, so other popups of
 * the home hold back while the user decides.
 */
public class EventUnfinishOrderChanged {
}
