package cn.belvivo.common.eventbusDTO;

/** A user signed in from the official-car H5 page: its main page shows the H5 page again. */
public class WebLoginSuccessEvent {
}
