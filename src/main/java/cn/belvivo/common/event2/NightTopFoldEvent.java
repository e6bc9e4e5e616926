package cn.belvivo.common.event2;

/**
 * Asks the home page to fold its expanded top area (the night scene does not keep it open).
 */
public class NightTopFoldEvent {
}
