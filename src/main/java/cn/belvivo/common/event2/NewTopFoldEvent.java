package cn.belvivo.common.event2;

/**
 * Asks the new home layout to fold its expanded top cards.
 */
public class NewTopFoldEvent {
}
