package cn.belvivo.rideshare.api.dto;

import androidx.annotation.Keep;

/**
 * The driver-recruitment info of hotwheel-auth/getRecruitmentInfoRespV4. Members are added as the pages that read them come into the build.
 */
@Keep
public class RecruitmentInfoDTO {
}
