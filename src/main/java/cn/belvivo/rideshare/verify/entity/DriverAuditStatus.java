/*
 * Carries a driver's audit status code with a title, description, operate status, submit source
 * and error details, and defines the status codes that code is compared against.
 * getTrackAuditStatus folds those codes into a small set of numbers for event tracking; toString
 * gives a short log form.
 */
package cn.belvivo.rideshare.verify.entity;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.entity.ErrorInfo;

import java.io.Serializable;

@Keep
public class DriverAuditStatus implements Serializable {
    //未提交信息
    public static final int UN_SUBMIT = 1000;

    //审核中
    public static final int AUDITING = 2000;
    // 审核失败
    public static final int AUDIT_FAILD = 2003;

    //审核成功但城市未开通
    public static final int AUDIT_SUCCESS_AND_CITY_NOT_WORK = 2990;
    // 行驶证过期
    public static final int TRAVEL_EXPIRED = 2002;
    // 行驶证过期
    public static final int TRAVEL_LICENSE_EXPIRED = 2002;
    // 驾驶证过期
    public static final int DRIVING_LICENCE_EXPIRED = 2003;

    //审核失败
    public static final int AUDIT_FAIL = 2001;
    // 审核更新失败
    public static final int AUDIT_UPDATA_FAIL = 2004;
    //车辆信息已提交，司机信息未提交
    public static final int CAR_INFO_COMMITTED_DRIVER_INFO_UN_COMMITTED = 1001;
    //审核失败，驾龄不足两年
    public static final int AUDIT_FAIL_LESS_THAN_TWO_YEAR = 2005;

    //审核成功
    public static final int AUDIT_SUCCESS = 3000;


    //审核拒绝
    public static final int AUDIT_REFUSE = 3001;

    // 年龄超限
    public static final int AGE_BEYOND = 3002;

    /**
     * 审核拒绝但可以修改
     */
    public static final int AUDIT_REFUSE_CAN_BE_MODIFIED = 3003;

    /**
     * Compared against the constants above; the default 0 matches none of them.
     */
    private int auditStatus;
    private String desc;
    private String title;
    private int operateStatus;
    private int submitSource;
    private ErrorInfo errorInfo;

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(int operateStatus) {
        this.operateStatus = operateStatus;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setSubmitSource(int submitSource) {
        this.submitSource = submitSource;
    }

    public int getSubmitSource() {
        return submitSource;
    }

    // 埋点用
    public int getTrackAuditStatus() {
        // Maps 1000 to 1, 2000 to 2, 2990 to 3 and 3000 to 4, and maps 2001 to 2005 plus 3001 and
        // 3002 to 5. Anything else gives -1, including 1001, 3003 and the default 0. Several names
        // share values: 2002 is both TRAVEL_EXPIRED and TRAVEL_LICENSE_EXPIRED, and 2003 is both
        // AUDIT_FAILD and DRIVING_LICENCE_EXPIRED. Only one name per value may appear as a case
        // label, so a status of 2003 maps to 5 under either name.
        switch (auditStatus) {
            case UN_SUBMIT:
                return 1;
            case AUDITING:
                return 2;
            case AUDIT_FAIL:
            case TRAVEL_EXPIRED:
            case DRIVING_LICENCE_EXPIRED:
            case AUDIT_UPDATA_FAIL:
            case AUDIT_FAIL_LESS_THAN_TWO_YEAR:
                return 5;
            case AUDIT_SUCCESS_AND_CITY_NOT_WORK:
                return 3;
            case AUDIT_SUCCESS:
                return 4;
            case AUDIT_REFUSE:
            case AGE_BEYOND:
                return 5;
            default:
                return -1;
        }
    }

    @Override
    public String toString() {
        // Includes only auditStatus, title and desc; operateStatus, submitSource and errorInfo are
        // left out.
        return "auditStatus：" + auditStatus + " title:" + title + " desc:" + desc;
    }
}
