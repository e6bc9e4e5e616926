/*
 * Contract a dialog must meet to be scheduled by DialogQueue.
 */
package cn.belvivo.common.popup.queue;

/**
 *
 * 可加入队列的弹窗
 *
 */

public interface QueuedDialog {

    /**
     *优先级
     */
    int getPriority();

    /**
     * 类型：1 优先级更高时替换当前弹窗，2 排队等待
     */
    int getType();

    boolean isShowing();

    /**
     * 显示弹窗
     */
    void show();

    /**
     * 关闭弹窗
     */
    void close();

    /**
     * The queue passes its listener here, and the dialog must call it on close.
     */
    void setDismissListener(DialogDismissListener listener);

}
