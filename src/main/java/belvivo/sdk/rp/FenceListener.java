package belvivo.sdk.rp;

/**
 * 围栏点位弹层的回调.
 */
public interface FenceListener {

    /** 弹层显示 */
    void onShow();

    /** 用户关闭弹层 */
    void onCancelClick();

    /** 用户确认选点 */
    void onConfirmClick();

    /** 用户在弹层里选择改用其他地址 */
    void onSelectAddressClick();
}
