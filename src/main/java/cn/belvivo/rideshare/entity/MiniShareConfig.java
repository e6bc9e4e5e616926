package cn.belvivo.rideshare.entity;

import androidx.annotation.Keep;

/**
 * How a route is shared to the WeChat mini-program. Members are added as the pages that read them come into the build.
 */
@Keep
public class MiniShareConfig {
}
