package cn.belvivo.rideshare.trip.entity;

import androidx.annotation.Keep;

/**
 * Whether the rideshare runs in a city. Members are added as the pages that read them come into the build.
 */
@Keep
public class CheckCityResult {
}
