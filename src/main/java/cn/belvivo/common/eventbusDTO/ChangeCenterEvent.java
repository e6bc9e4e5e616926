package cn.belvivo.common.eventbusDTO;

/** The errand home moved the map's centre point (after it lifted the pin above the bottom panel). */
public class ChangeCenterEvent {
}
