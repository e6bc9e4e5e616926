/*
 * Shows one QueuedDialog at a time and decides what happens to dialogs that arrive while another
 * is on screen. A type-1 dialog with higher priority replaces the current one at once. A
 * lower-priority type-1 dialog, or one of any other type, is dropped. Type-2 dialogs are parked by
 * priority and shown one by one as each dismissal arrives through the shared dismiss listener.
 * That listener is attached in showDialog, so the queue advances only when a dialog it showed
 * reports dismissal.
 */
package cn.belvivo.common.popup.queue;

import android.util.SparseArray;

import java.util.ArrayDeque;

/**
 * 弹窗队列管理
 *
 */

public class DialogQueue {

    /**
     * The dialog last shown through showDialog; set to null when that same dialog reports
     * dismissal.
     */
    private QueuedDialog current;

    /**
     * Holds at most one type-2 dialog per priority key; SparseArray keeps keys in ascending order,
     * so the last entry is the highest priority.
     */
    private SparseArray<QueuedDialog> pending = new SparseArray<>();

    /**
     * Overflow FIFO per priority for type-2 dialogs that found their pending slot already taken.
     */
    private SparseArray<ArrayDeque<QueuedDialog>> waiting = new SparseArray<>();

    /**
     * Marks the dialog as current before showing it, so a dismissal reported for any other dialog
     * cannot clear it.
     */
    private void showDialog(QueuedDialog createdDialog) {
        current = createdDialog;
        createdDialog.show();
        createdDialog.setDismissListener(dismissListener);
    }

    /**
     * 把弹窗放在队列中
     *
     * @param dialog
     */
    public void enqueue(QueuedDialog dialog) {
        if (dialog == null) {
            return;
        }

        // With nothing on screen, any type is shown at once without consulting pending.
        if (current != null && current.isShowing()) {
            //弹窗正在显示
            if (dialog.getType() == 1) {
                //弹窗优先级高的插入队列
                if (dialog.getPriority() > current.getPriority()) {
                    // The new dialog becomes current before the old one closes, so when the old
                    // one reports dismissal it no longer matches current and nothing is pulled
                    // from pending.
                    QueuedDialog currentDialog = current;
                    showDialog(dialog);
                    currentDialog.close();
                }
            } else if (dialog.getType() == 2) {
                //登记到阻塞列队中
                if (pending.get(dialog.getPriority()) != null) {
                    ArrayDeque<QueuedDialog> queue = waiting.get(dialog.getPriority());
                    if (queue == null) {
                        queue = new ArrayDeque<>();
                        waiting.put(dialog.getPriority(), queue);
                    }
                    queue.add(dialog);
                } else {
                    pending.put(dialog.getPriority(), dialog);
                }
            }
        } else {
            showDialog(dialog);
        }
    }

    /**
     * 弹窗被销毁后 监听事件
     */
    private DialogDismissListener dismissListener = new DialogDismissListener() {
        @Override
        public void onDismiss(QueuedDialog dialog) {
            if (current == dialog) {
                current = null;
            }

            // Picks the highest priority: with pending keys {1, 5}, index is 1 and the dialog
            // under key 5 is shown.
            if (current == null && pending.size() > 0) {
                int index = pending.size() - 1;
                int key = pending.keyAt(index);
                QueuedDialog next = pending.valueAt(index);
                if (next != null) {
                    pending.removeAt(index);
                    ArrayDeque<QueuedDialog> queue = waiting.get(key);
                    if (queue != null && !queue.isEmpty()) {
                        // Refills the slot from its FIFO, so dialogs of equal priority keep
                        // arrival order.
                        pending.put(key, queue.poll());
                    }
                    showDialog(next);
                }
            }
        }
    };
}
