package cn.belvivo.rideshare.api.dto;

import androidx.annotation.Keep;

/**
 * The role's activity info of hotwheel-agg/roleActivityInfo. Members are added as the pages that read them come into the build.
 */
@Keep
public class RoleActivityInfoDTO {
}
