package cn.belvivo.rideshare.match.entity.nearby;

import androidx.annotation.Keep;

/**
 * The user of a nearby route. Members are added as the pages that read them come into the build.
 */
@Keep
public class NearbyUserInfo {
}
