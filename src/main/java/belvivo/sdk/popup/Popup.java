package belvivo.sdk.popup;

/**
 * Popup 弹窗接口，定义弹窗基本对象与基本能力
 */
public interface Popup {

    /**
     * 展示当前弹窗
     */
    void show();

    /**
     * 关闭当前弹窗
     */
    void close();

    /**
     * 获取当前弹窗的标识
     */
    String getIdentifier();

    /**
     * 当前弹窗被其他弹窗中断
     */
    void interrupt(Popup interrupter);

    /**
     * 当前弹窗被丢弃
     */
    void discard();

    /**
     * 获取弹窗子优先级
     */
    int getSubPriority();

    /**
     * 获取弹窗主优先级
     */
    PopupPriority getPriority();

}
