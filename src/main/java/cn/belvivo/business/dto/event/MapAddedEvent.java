package cn.belvivo.business.dto.event;

/**
 * Posted when the waiting page leaves the map, so that the confirm page draws its map elements again.
 */
public class MapAddedEvent {
}
