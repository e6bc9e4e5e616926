package cn.belvivo.rideshare.trip.entity;

import androidx.annotation.Keep;

/**
 * The answer to publishing a route. Members are added as the pages that read them come into the build.
 */
@Keep
public class SubmitResult {
}
