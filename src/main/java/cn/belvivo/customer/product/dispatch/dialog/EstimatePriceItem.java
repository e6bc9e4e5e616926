/*
 * Presents a CallMoreDialog built from a list of price estimates, a tag and a listener, as a type
 * 1 queue entry with priority 5. Besides showing the dialog, show records the tag through
 * CustomerSpCache and sends a tracking event. Because of that, both side effects happen only when
 * the queue actually puts the item on screen.
 */
package cn.belvivo.customer.product.dispatch.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.cache.CustomerSpCache;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.dispatch.cancel.CallMoreDialog;
import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;

import java.util.List;

public class EstimatePriceItem implements QueuedDialog {

    private CallMoreDialog dialog;

    /**
     * Kept for show, which records it as displayed; the same tag is also handed to the dialog.
     */
    private String tag;

    public EstimatePriceItem(Activity activity, List<EstimatePriceInfo> priceInfo, String tag, CallMoreDialog.CallMoreListener callMoreListener) {
        dialog = new CallMoreDialog(activity, priceInfo, tag, callMoreListener);
        this.tag = tag;
    }

    @Override
    public void setDismissCallback(DialogDismissCallback dismissCallback) {
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissCallback.onDialogDismissed(EstimatePriceItem.this);
                }
            });
        }
    }

    @Override
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public int getPriority() {
        // At 5 every other shown type 1 item replaces it except EstimateTipsItem, which also has
        // 5.
        return 5;
    }

    @Override
    public boolean isShowing() {
        return (dialog != null) && dialog.isShowing();
    }

    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();

            // Recorded after show rather than at construction, so an item the queue drops leaves
            // no record.
            CustomerSpCache.addDispatchShowInfo(this.tag);

            TrackUtil2.trackEvent("F057004", null);
        }
    }

    @Override
    public int getType() {
        return 1;
    }
}
