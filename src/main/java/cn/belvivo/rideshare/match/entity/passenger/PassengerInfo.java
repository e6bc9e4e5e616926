package cn.belvivo.rideshare.match.entity.passenger;

import androidx.annotation.Keep;

/**
 * The passenger of a matched route. Members are added as the pages that read them come into the build.
 */
@Keep
public class PassengerInfo {
}
