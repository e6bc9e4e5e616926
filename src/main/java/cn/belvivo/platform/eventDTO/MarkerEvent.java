package cn.belvivo.platform.eventDTO;

public class MarkerEvent {
}
