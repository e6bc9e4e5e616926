/*
 * Marker event whose type alone carries the signal; it has no fields or state.
 */
package cn.belvivo.cccx_go.dto.eventbusDTO;

public class PublishSuccessToastEvent {
}
