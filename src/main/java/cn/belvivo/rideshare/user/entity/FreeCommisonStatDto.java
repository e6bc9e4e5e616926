package cn.belvivo.rideshare.user.entity;

import androidx.annotation.Keep;

/**
 * The driver's commission-free status.
 */
@Keep
public class FreeCommisonStatDto {
}
