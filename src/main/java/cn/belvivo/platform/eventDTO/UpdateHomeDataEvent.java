package cn.belvivo.platform.eventDTO;

/**
 * Asks the home page to query its adverts again.
 */
public class UpdateHomeDataEvent {
}
