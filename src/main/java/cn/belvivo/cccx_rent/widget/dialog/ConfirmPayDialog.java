/*
 * A dialog fragment built in code: it shows the new return time from the DelayReturnDTO and a
 * confirm text that closes the dialog and then calls the listener. setDelayReturn has to come
 * before the view is created, since onCreateView reads it once.
 */
package cn.belvivo.cccx_rent.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.belvivo.cccx_rent.dto.DelayReturnDTO;
import cn.belvivo.cccx_rent.utils.DateUtil2;

/**
 * A change of the return time that costs nothing more: the new return time, to confirm.
 */
public class ConfirmPayDialog extends DialogFragment {

    public interface ConfirmListener {
        void onConfirm();
    }

    private ConfirmListener confirmListener;
    /**
     * Null shows the label with no time.
     */
    private DelayReturnDTO delayReturn;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setDelayReturn(DelayReturnDTO delayReturn) {
        this.delayReturn = delayReturn;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        TextView time = new TextView(inflater.getContext());
        // The time is formatted by DateUtil2.formatDateTime when the view is built; later calls to
        // setDelayReturn don't update it.
        time.setText("新的还车时间  " + (delayReturn == null ? "" : DateUtil2.formatDateTime(delayReturn.getDelayReturnTime())));
        content.addView(time);
        TextView confirm = new TextView(inflater.getContext());
        confirm.setText("确认修改");
        confirm.setOnClickListener(v -> {
            // Dismiss runs before the callback, so a listener that opens another dialog does so
            // while this one is closing.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        content.addView(confirm);
        return content;
    }
}
