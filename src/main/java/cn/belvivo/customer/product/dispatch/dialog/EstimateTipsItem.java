/*
 * Presents a GuideCallMoreDialog, built from lead-guide tips, price estimates, a tag and a
 * selection listener, as a type 1 queue entry with priority 5. When shown it stores true under its
 * tag in CustomerSpCache.
 */
package cn.belvivo.customer.product.dispatch.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import cn.belvivo.cache.CustomerSpCache;
import cn.belvivo.customer.model.LeadGuideCallTips;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.dispatch.cancel.GuideCallMoreDialog;
import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;

import java.util.List;

public class EstimateTipsItem implements QueuedDialog {

    private GuideCallMoreDialog dialog;

    /**
     * Cache key written on show; the dialog receives the same tag.
     */
    private String tag;

    public EstimateTipsItem(Activity activity, LeadGuideCallTips leadGuideCallTips, List<EstimatePriceInfo> priceInfoList, String tag, GuideCallMoreDialog.SelectionListener listener) {
        dialog = new GuideCallMoreDialog(activity, leadGuideCallTips, priceInfoList, tag, listener);
        this.tag = tag;
    }

    @Override
    public void setDismissCallback(DialogDismissCallback dismissCallback) {
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissCallback.onDialogDismissed(EstimateTipsItem.this);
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
        // Ties with EstimatePriceItem, so neither replaces the other. Whichever is enqueued while
        // the other shows is dropped.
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
            // Written only after show, so a tips item the queue discarded does not set the flag.
            CustomerSpCache.getCache().putBoolean(this.tag, true);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

}
