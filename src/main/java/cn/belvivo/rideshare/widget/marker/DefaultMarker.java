package cn.belvivo.rideshare.widget.marker;

/**
 * 默认Marker
 */
public class DefaultMarker implements Marker2 {

}
