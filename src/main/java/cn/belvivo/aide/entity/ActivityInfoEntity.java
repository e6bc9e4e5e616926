/*
 * Serializable holder for an activity's code, name, type, guide image, jump address and image, all
 * as strings.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;

public class ActivityInfoEntity  implements Serializable {
    // 活动code
    public String activityCode;
    // 活动名称
    public String activityName;
    // 活动类型
    public String activityType;
    // 引导图
    public String guidePhoto;
    // 跳转地址
    public String jumpUrl;
    // 图片
    public String photo;
}
