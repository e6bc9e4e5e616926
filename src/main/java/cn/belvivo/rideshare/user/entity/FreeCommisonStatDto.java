package cn.belvivo.rideshare.user.entity;

import androidx.annotation.Keep;

/**
 * The driver's commission-free status. Members are added as the pages that read them come into the build.
 */
@Keep
public class FreeCommisonStatDto {
}
