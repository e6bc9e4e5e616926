/*
 * Keeps at most one queued dialog as current and decides each new one's fate by type and priority.
 * A type 1 item takes over from a lower-priority current item or is dropped. Type 2 items wait:
 * one per priority in pendingDialogs and any more in waitingDialogs. The shared dismissCallback,
 * attached to each item as it is shown, clears currentDialog and shows the highest pending item.
 */
package cn.belvivo.customer.product.dispatch.queue;

import android.util.SparseArray;

import java.util.ArrayDeque;

public class DialogQueue {
    /**
     * The item last shown; it can stay set after it stops showing, which enqueue handles through
     * isShowing.
     */
    private QueuedDialog currentDialog;

    /**
     * One slot per priority; a second type 2 dialog with the same priority waits behind it in
     * waitingDialogs.
     */
    private SparseArray<QueuedDialog> pendingDialogs = new SparseArray<>();

    /**
     * FIFO overflow per priority, for type 2 items whose slot in pendingDialogs is already taken.
     */
    private SparseArray<ArrayDeque<QueuedDialog>> waitingDialogs = new SparseArray<>();

    private DialogDismissCallback dismissCallback = new DialogDismissCallback() {
        @Override
        public void onDialogDismissed(QueuedDialog item) {
            // A replaced item also reports here when closed, but currentDialog already points to
            // its successor by then, so nothing is cleared or popped.
            if (currentDialog == item) {
                currentDialog = null;
            }
            // keys are priorities, so the last entry is the highest-priority pending dialog
            if (currentDialog == null && pendingDialogs.size() > 0) {
                int index = pendingDialogs.size() - 1;
                int key = pendingDialogs.keyAt(index);
                QueuedDialog dialog = pendingDialogs.valueAt(index);
                if (dialog != null) {
                    pendingDialogs.removeAt(index);
                    // The next waiter of the same priority is moved into the slot just vacated.
                    ArrayDeque<QueuedDialog> queue = waitingDialogs.get(key);
                    if (queue != null && !queue.isEmpty()) {
                        pendingDialogs.put(key, queue.poll());
                    }
                    showDialog(dialog);
                }
            }
        }
    };

    private void showDialog(QueuedDialog item) {
        // Used for both immediate and pending items; every shown item gets the same
        // dismissCallback.
        currentDialog = item;
        item.show();
        item.setDismissCallback(dismissCallback);
    }

    public void enqueue(QueuedDialog dialog) {
        if (dialog == null) {
            return;
        }

        // type 1 replaces a lower-priority dialog on screen, type 2 waits until it is dismissed
        if (currentDialog == null || !currentDialog.isShowing()) {
            showDialog(dialog);
        } else if (dialog.getType() == 1) {
            if (dialog.getPriority() > currentDialog.getPriority()) {
                // The new item becomes current before the old one closes. Done the other way
                // round, the old item's dismissal would clear currentDialog and pop a pending
                // dialog over the new one. Example: with priority 8 current, 13 replaces it and 5
                // is dropped.
                QueuedDialog temp = currentDialog;
                showDialog(dialog);
                temp.close();
            }
        } else if (dialog.getType() == 2) {
            // Example: two type 2 items of priority 3 arrive while another dialog shows. The first
            // takes the slot and the second queues, to be promoted when the first is shown.
            if (pendingDialogs.get(dialog.getPriority()) != null) {
                ArrayDeque<QueuedDialog> queue = waitingDialogs.get(dialog.getPriority());
                if (queue == null) {
                    queue = new ArrayDeque<>();
                    waitingDialogs.put(dialog.getPriority(), queue);
                }
                queue.add(dialog);
            } else {
                pendingDialogs.put(dialog.getPriority(), dialog);
            }
        }
    }

}
