package cn.belvivo.platform.eventDTO;

public class PlaceholderEvent {
}
