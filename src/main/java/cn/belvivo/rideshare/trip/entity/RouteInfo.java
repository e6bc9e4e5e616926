package cn.belvivo.rideshare.trip.entity;

import androidx.annotation.Keep;

/**
 * A published route. Members are added as the pages that read them come into the build.
 */
@Keep
public class RouteInfo {
}
