package cn.belvivo.rideshare.user.entity;

import androidx.annotation.Keep;

/**
 * A user's credit score. Members are added as the pages that read them come into the build.
 */
@Keep
public class CreditScore {
}
