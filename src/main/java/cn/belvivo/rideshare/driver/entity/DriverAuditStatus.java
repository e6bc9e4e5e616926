package cn.belvivo.rideshare.driver.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Serializable, so it can be passed in a Bundle; the codes below are compared against auditStatus.
 */
@Keep
public class DriverAuditStatus implements Serializable {
    /**
     * 档其他接口在DriverPanelApi_status 返回此审核Status status时需要进行先登录，然后送出不同结果，而后再等审核成功后重新登录登录认证通过后返回 audit_status =2000
     * 需要进行身份证等重新上传审核，补充材料重新开始，并文案提示。等待审核成功需要重新登陆才能开车状态同正常治愈状态 其他接口在DriverPanelApi_status 返回此审核Status status时需要进行先登录，然后送出不同结果，而后再等审核成功后重新登录
     */
    public static final int AUDIT_UPDATA_FAIL = 2004;

    /**
     * 同以前的AUDIT_UPDATA_FAIL 不同的是 2005 对应 title 和 desa 表述的是 行驶证有效期小于2年是用户修改
     */
    public static final int AUDIT_FAIL_LESS_THAN_TWO_YEAR = 2005;
    /**
     * 车辆信息提交 司机信息未提交 登陆成功时弹框若为此状态 不开放车状态 其余状态下车正常
     */
    public static final int CAR_INFO_COMMITTED_DRIVER_INFO_UN_COMMITTED = 1001;

    /**
     * 未车辆信息未注册直接登录时弹框handle返回错误码(code == 1001)，同一般车主错误码 且提示需跳转
     */
    public static final int UN_SUBMIT = 1000;

    /**
     * 车和司机补传审核中 登陆成功时 若为此状态 不开放车状态 其余状态下车正常 新的车和司机上传
     */
    public static final int AUDITING = 2000;

    /**
     * 车和司机补传审核失败 登陆成功时 若为此状态 不开放车状态 其余状态下车正常 新的车和司机上传
     */
    public static final int AUDIT_FAIL = 2001;


    /**
     * 司机行驶证过期 登陆成功时 若为此状态 不开放车状态 其余状态下车正常
     */
    public static final int TRAVEL_LICENSE_EXPIRED = 2002;

    /**
     * 司机驾驶证过期 登陆成功时 若为此状态 不开放车状态 其余状态下车正常
     */
    public static final int DRIVING_LICENCE_EXPIRED = 2003;

    /**
     * 完成审核跳转业务首页 审核成功时 登陆成功时 若为此状态 开放车状态
     */

    public static final int AUDIT_SUCCESS = 3000;

    /**
     * 审核成功但是城市未开发  登陆成功时 若为此状态 提示审核成功，无法接单等
     */
    public static final int AUDIT_SUCCESS_AND_CITY_NOT_WORK = 2990;


    /**
     * 审核失败 登陆成功时 若为此状态 不开放车状态 其余状态下车正常
     */
    public static final int AUDIT_REFUSE = 3001;

    /**
     * 司机年龄超龄 登陆成功时 若为此状态 不开放车状态 其余状态下车正常
     */
    public static final int AGE_BEYOND = 3002;

    /**
     * Holds one of the codes above; an unset field reads 0, which matches none of them.
     */
    private int auditStatus;
    private String title;
    private String desc;

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Meant for logging; a null title or desc prints as "null" and never throws.
     */
    @Override
    public String toString() {
        return "auditStatus：" + auditStatus + " title:" + title + " desc:" + desc;
    }
}
