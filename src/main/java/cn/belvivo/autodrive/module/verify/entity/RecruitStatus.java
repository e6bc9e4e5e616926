package cn.belvivo.autodrive.module.verify.entity;

import java.io.Serializable;

/**
 * Answer of robotaxi-profile/queryRecruitStatus.
 */
public class RecruitStatus implements Serializable {
}
