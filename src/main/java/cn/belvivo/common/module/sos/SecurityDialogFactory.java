/*
 * Collects a trip's safety settings in the nested Builder, whose create() wraps that same Builder
 * in a factory. The factory then builds a fresh SosAlarmDialog from it on each request.
 * makeSecurityDialogAsyn defers the work to the main thread, while createNoTravelDialog does it at
 * once on the caller's thread. Both skip the listener entirely when the activity is null or
 * finishing, or when the listener is null, so a caller cannot count on the callback arriving.
 */
package cn.belvivo.common.module.sos;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import cn.belvivo.common.module.sos.dialog.SosAlarmDialog;
import cn.belvivo.common.module.sos.enums.SecurityBizType;

/**
 * Builds the safety-center dialog of a trip (SosAlarmDialog) from what the page knows about the
 * order, driver and car; the dialog is handed over on the main thread once the activity can
 * still show it.
 */
public class SecurityDialogFactory {

    /**
     * This is the very Builder passed to create(), not a copy: changes made to it later, directly
     * or through getBuilder(), are read by dialogs built afterwards.
     */
    private final Builder builder;

    /**
     * Private, so a factory is only made through Builder.create().
     */
    private SecurityDialogFactory(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Creates the dialog and hands it to the listener; nothing is handed over when the activity
     * is gone.
     */
    public void makeSecurityDialogAsyn(final Activity activity, final DialogCreateListener listener) {
        // Posting to the main Looper means the dialog is built and handed over on the main thread,
        // and always after this method has returned, even when it is called from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted task runs rather than when it was posted, since the
                // activity may finish in between; in that case the listener is never called.
                if (activity == null || activity.isFinishing() || listener == null) {
                    return;
                }
                // Each call builds a new dialog; showing it is left to the listener.
                listener.onCreateDialog(new SosAlarmDialog(activity, builder));
            }
        });
    }

    /**
     * The dialog without a trip (the safety center opened from a home): created at once and handed
     * to the listener; nothing is handed over when the activity is gone.
     */
    public void createNoTravelDialog(Activity activity, DialogCreateListener listener) {
        // Same checks as the posted path, but made at once, and the listener is called before this
        // method returns.
        if (activity == null || activity.isFinishing() || listener == null) {
            return;
        }
        listener.onCreateDialog(new SosAlarmDialog(activity, builder));
    }

    /**
     * The listener gets the created dialog and decides whether and when to show it.
     */
    public interface DialogCreateListener {
        void onCreateDialog(Dialog dialog);
    }

    /**
     * Taps on the dialog's functions (the option bit) and its dismissal.
     */
    public interface DialogOperateListener {
        void onFunctionClick(int optionType);

        void onSosDialogDismiss();
    }

    /**
     * Every setter returns the builder for chaining, and create() needs none of them to have been
     * called. Unset fields stay null, 0 or false, so serviceOptions and bottomOptions of 0 mean no
     * bits set.
     */
    public static class Builder {
        /** 用户类型（1 乘客） */
        private String uType;
        /** 业务线编号 */
        private String bizNo;
        /**
         * Set independently of bizNo; nothing here derives one from the other.
         */
        private SecurityBizType securityBizType;
        private String orderNo;
        private String orderType;
        private String orderStatus;
        /** 皮肤名 */
        private String skinName;
        /** 车辆描述 */
        private String carInfo;
        /** 司机描述 */
        private String driverInfo;
        /** 弹窗里展示的功能（按位） */
        private int serviceOptions;
        /** 底部按钮（按位） */
        private int bottomOptions;
        /** 分享行程按钮的文字 */
        private String shareAbilityDesc;
        /** 保险说明链接 */
        private String insuranceUrl;
        /** 异常状态时展示紧急求助 */
        private boolean processErrorStatusWithUrgentHelp;
        private DialogOperateListener dialogOperateListener;

        public Builder setUType(String uType) {
            this.uType = uType;
            return this;
        }

        public String getUType() {
            return uType;
        }

        public Builder setBizNo(String bizNo) {
            this.bizNo = bizNo;
            return this;
        }

        public String getBizNo() {
            return bizNo;
        }

        public Builder setSecurityBizType(SecurityBizType securityBizType) {
            this.securityBizType = securityBizType;
            return this;
        }

        public SecurityBizType getSecurityBizType() {
            return securityBizType;
        }

        public Builder setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public String getOrderNo() {
            return orderNo;
        }

        /** 派单中尚无订单号时，以需求单号标识行程 */
        private String demandNo;

        public Builder setDemandNo(String demandNo) {
            this.demandNo = demandNo;
            return this;
        }

        public String getDemandNo() {
            return demandNo;
        }

        public Builder setOrderType(String orderType) {
            this.orderType = orderType;
            return this;
        }

        public String getOrderType() {
            return orderType;
        }

        public Builder setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
            return this;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public Builder setSkinName(String skinName) {
            this.skinName = skinName;
            return this;
        }

        public String getSkinName() {
            return skinName;
        }

        public Builder setCarInfo(String carInfo) {
            this.carInfo = carInfo;
            return this;
        }

        public String getCarInfo() {
            return carInfo;
        }

        public Builder setDriverInfo(String driverInfo) {
            this.driverInfo = driverInfo;
            return this;
        }

        public String getDriverInfo() {
            return driverInfo;
        }

        /**
         * Options combine bitwise, so, for example, flags 1 and 4 are passed together as 1 | 4 =
         * 5.
         */
        public Builder setServiceOptions(int serviceOptions) {
            this.serviceOptions = serviceOptions;
            return this;
        }

        public int getServiceOptions() {
            return serviceOptions;
        }

        public Builder setBottomOptions(int bottomOptions) {
            this.bottomOptions = bottomOptions;
            return this;
        }

        public int getBottomOptions() {
            return bottomOptions;
        }

        public Builder setShareAbilityDesc(String shareAbilityDesc) {
            this.shareAbilityDesc = shareAbilityDesc;
            return this;
        }

        public String getShareAbilityDesc() {
            return shareAbilityDesc;
        }

        public Builder setInsuranceUrl(String insuranceUrl) {
            this.insuranceUrl = insuranceUrl;
            return this;
        }

        public String getInsuranceUrl() {
            return insuranceUrl;
        }

        public Builder setProcessErrorStatusWithUrgentHelp(boolean processErrorStatusWithUrgentHelp) {
            this.processErrorStatusWithUrgentHelp = processErrorStatusWithUrgentHelp;
            return this;
        }

        public boolean getProcessErrorStatusWithUrgentHelp() {
            return processErrorStatusWithUrgentHelp;
        }

        /**
         * Kept here for the dialog built from this builder to read through
         * getDialogOperateListener().
         */
        public Builder setDialogOperateListener(DialogOperateListener dialogOperateListener) {
            this.dialogOperateListener = dialogOperateListener;
            return this;
        }

        public DialogOperateListener getDialogOperateListener() {
            return dialogOperateListener;
        }

        /**
         * Each call makes a new factory, but all of them share this one builder and see its later
         * changes.
         */
        public SecurityDialogFactory create() {
            return new SecurityDialogFactory(this);
        }
    }
}
