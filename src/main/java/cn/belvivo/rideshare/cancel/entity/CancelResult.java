package cn.belvivo.rideshare.cancel.entity;

import androidx.annotation.Keep;

/**
 * The answer to cancelling a route.
 */
@Keep
public class CancelResult {
}
