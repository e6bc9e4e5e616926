package cn.belvivo.rideshare.trip.entity;

import androidx.annotation.Keep;

/**
 * The answer to publishing a route.
 */
@Keep
public class SubmitResult {
}
