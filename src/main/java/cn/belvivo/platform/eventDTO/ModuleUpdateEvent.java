package cn.belvivo.platform.eventDTO;

/**
 * Posted by "/main/updateModule" when the home page's city-related configuration should be loaded
 * again.
 */
public class ModuleUpdateEvent {
}
