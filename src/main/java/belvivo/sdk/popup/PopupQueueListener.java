/*
 * Receives PopupQueueManager events for popups being inserted, shown, replaced, discarded and
 * removed, and lets the listener veto a show by returning false from canShow. Insertion reports
 * whether another popup shares the priority, and removal and closing carry a fromInterfere flag.
 * Only onPopupWillClose and onPopupClosed have empty default bodies, so implementers may skip them
 * while every other method must be written.
 */
package belvivo.sdk.popup;

import androidx.annotation.NonNull;

public interface PopupQueueListener {

    /**
     * 弹窗展示后触发
     */
    void onPopupShown(@NonNull PopupQueueManager manager, @NonNull Popup popup);

    /**
     * 队列为空时触发
     */
    void onQueueEmpty(PopupQueueManager manager);

    /**
     * 弹窗进入队列时触发
     */
    void onPopupInserted(PopupQueueManager manager, Popup popup, boolean hasSamePriority);

    /**
     * 弹窗被移除队列时触发
     */
    void onPopupRemoved(PopupQueueManager manager, Popup popup, boolean fromInterfere);

    /**
     * 询问弹窗是否可以展示
     */
    boolean canShow(@NonNull PopupQueueManager manager, @NonNull Popup popup);

    /**
     * 当前弹窗被新弹窗中断时触发
     */
    void onPopupReplaced(@NonNull PopupQueueManager manager, @NonNull Popup oldPopup, @NonNull Popup newPopup);

    /**
     * 弹窗被丢弃时触发
     */
    void onPopupDiscarded(@NonNull PopupQueueManager manager, @NonNull Popup popup);

    /**
     * 弹窗即将关闭时触发（被中断或被移除）
     */
    default void onPopupWillClose(@NonNull PopupQueueManager manager, @NonNull Popup popup, boolean fromInterfere) {
    }

    /**
     * 弹窗关闭后触发
     */
    default void onPopupClosed(@NonNull PopupQueueManager manager, @NonNull Popup popup, boolean fromInterfere) {
    }
}
