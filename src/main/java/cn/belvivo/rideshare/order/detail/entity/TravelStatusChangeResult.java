package cn.belvivo.rideshare.order.detail.entity;

import androidx.annotation.Keep;

/**
 * The answer to a call that moves a trip to another status. Members are added as the pages that read them come into the build.
 */
@Keep
public class TravelStatusChangeResult {
}
