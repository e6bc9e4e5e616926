package cn.belvivo.rideshare.trip.usualtravel;

import androidx.annotation.Keep;

/**
 * A common route of the user. Members are added as the pages that read them come into the build.
 */
@Keep
public class UsualTravelInfo {
}
