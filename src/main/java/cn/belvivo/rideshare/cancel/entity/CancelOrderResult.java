package cn.belvivo.rideshare.cancel.entity;

import androidx.annotation.Keep;

/**
 * The answer to cancelling an order. Members are added as the pages that read them come into the build.
 */
@Keep
public class CancelOrderResult {
}
