package cn.belvivo.rideshare.order.detail.entity;

import androidx.annotation.Keep;

/**
 * The driver's position on a trip. Members are added as the pages that read them come into the build.
 */
@Keep
public class VendorDriverLocation {
}
