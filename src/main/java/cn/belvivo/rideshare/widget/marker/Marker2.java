package cn.belvivo.rideshare.widget.marker;

/**
 * Marker
 */
public interface Marker2 {

}
