package cn.belvivo.common.module.sos.eventbus;

/**
 * Asks the pages on screen to refresh what they show from the server (the home page reloads its
 * weather, the trip pages their state).
 */
public class RefreshInterfaceDTO {
}
