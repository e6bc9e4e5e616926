/*
 * Holds a user profile with public fields, named codes for the auth type and the photo audit
 * state, and implements Serializable so it can be written with Java serialization.
 */
package cn.belvivo.cccx_go.dto;

import java.io.Serializable;

public class GoFormatPersonDTO implements Serializable {
    public String userId;
    public String userPhoto;
    public String userPhotoId;
    public String userName;
    public String userNickname;
    /**
     * A boxed Long, so unlike the other numeric fields it can be null when unset.
     */
    public Long birthday;
    public String cityCode;//城市编码
    public String cityName;//城市名称
    public String motto;//签名
    public String backgroundId;//地图背景id
    public boolean isBanPublish;//是否被禁言
    public boolean isSilent;    //是否禁言地图
    public int photoStatus;//头像上传后状态:0：通过 1：不通过 2：审核中，
    public int extraAuthType;//用户黄马甲类型
    public int gender;//性别
    /**
     * Same values as PublisherBean's AUTH_TYPE_ constants in GoFormatContentDTO.
     */
    public static final int AUTH_TYPE_NORMAL = 0;
    public static final int AUTH_TYPE_FASHION = 1;
    public static final int AUTH_TYPE_MERCHANT = 2;
    public static final int PHOTO_STATUS_PASS = 0;
    public static final int PHOTO_STATUS_UNPASS = 1;
    public static final int PHOTO_STATUS_CHECKING = 2;


}
