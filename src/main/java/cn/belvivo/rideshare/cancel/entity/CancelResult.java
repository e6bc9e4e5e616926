package cn.belvivo.rideshare.cancel.entity;

import androidx.annotation.Keep;

/**
 * The answer to cancelling a route. Members are added as the pages that read them come into the build.
 */
@Keep
public class CancelResult {
}
