package cn.belvivo.common.travel.model;

import cn.belvivo.common.DTO.AdInfo;

/**
 * An ad of an ad slot's extra info (see AdManager.fetchExtInfos); it is shown like any other ad.
 */
public class AdExtInfo extends AdInfo {
}
