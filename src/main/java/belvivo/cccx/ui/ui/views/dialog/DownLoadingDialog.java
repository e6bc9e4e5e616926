/*
 * Shows download progress as a 0–100 percentage, from the byte counts given at construction and
 * then through update(). Views may not exist yet when update() runs. The counts are stored anyway
 * and drawn once createContentView binds the bar. Back and outside taps are disabled. It closes
 * only through the hide button (optional updates), or by itself once the known total is reached.
 * Retry only reports to the callback and leaves the dialog open.
 */
package belvivo.cccx.ui.ui.views.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

/**
 * Shows the progress of the apk download. Its button starts the download again (DownloadClickCallback);
 * an optional update can also be hidden to download in the background. It closes itself when the
 * download reaches its size.
 */
public class DownLoadingDialog extends UXMiddleDialog {

    private final boolean forceUpdate;
    private final DownloadClickCallback callback;
    private long downloaded;
    private long total;

    private ProgressBar progressBar;
    private TextView percentView;

    public DownLoadingDialog(@NonNull Context context, long downloaded, long total, boolean forceUpdate,
                             DownloadClickCallback callback) {
        super(context);
        this.downloaded = downloaded;
        this.total = total;
        this.forceUpdate = forceUpdate;
        this.callback = callback;
        // Neither back nor an outside tap can close it, so a forced update has no way out but
        // completing.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cccx_ui_dialog_downloading, null);
        progressBar = view.findViewById(R.id.cccx_ui_downloading_progress);
        percentView = view.findViewById(R.id.cccx_ui_downloading_percent);
        TextView retryView = view.findViewById(R.id.cccx_ui_downloading_retry);
        TextView hideView = view.findViewById(R.id.cccx_ui_downloading_hide);
        // The bar works in percent, matching the value computed in showProgress, not in bytes.
        progressBar.setMax(100);
        hideView.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does not dismiss; the dialog stays to show the restarted progress.
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Draws the counts stored by the constructor or by an update() that came before the views
        // existed.
        showProgress();
        return view;
    }

    /**
     * @param downloaded bytes loaded so far
     * @param total      size of the apk; 0 or less while unknown
     */
    public void update(long downloaded, long total) {
        // Stored even before the content is built; showProgress then returns early and the values
        // are drawn later.
        this.downloaded = downloaded;
        this.total = total;
        showProgress();
        // Closes only when the size is known and reached. isShowing keeps a hidden (background)
        // dialog from being dismissed again.
        if (total > 0 && downloaded >= total && isShowing()) {
            dismiss();
        }
    }

    private void showProgress() {
        if (progressBar == null) {
            return;
        }
        // E.g. 5,242,880 of 10,485,760 bytes gives 50. A count past the total is capped at 100,
        // and an unknown total (0 or less) shows 0.
        int percent = total > 0 ? (int) Math.min(100, downloaded * 100 / total) : 0;
        progressBar.setProgress(percent);
        percentView.setText(percent + "%");
    }

    public interface DownloadClickCallback {
        void onClick();
    }
}
