/*
 * Bottom dialog that lists items through MallRecommendAdapter under a title and subtitle, then
 * scrolls to and highlights the selected entry. The views and adapter are built in onCreate from
 * the values given to the constructor. For that reason updateTitles, updateItems and
 * setSelectedIndex rely on onCreate having run. Row taps flow from the adapter into
 * onItemSelected, which records the index and forwards it to MallDialogListener. Confirming a row,
 * closing or cancelling dismisses the dialog, and close and cancel are reported to the listener
 * first.
 */
package belvivo.sdk.rp.widget.mall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.rp.R;

import java.util.List;

public class MallRecommendDialog extends UXTempBottomDialog implements View.OnClickListener, MallRecommendAdapter.ItemSelectListener {
    private int selectedIndex;
    private List<MallRecommendAdapter.MallItem> items;
    private RecyclerView recyclerView;
    private MallRecommendAdapter adapter;
    private String title;
    private String subTitle;
    private TextView titleView;
    private TextView subTitleView;
    private MallDialogListener listener;
    public MallRecommendDialog(@NonNull Context context, List<MallRecommendAdapter.MallItem> items, int selectedIndex, String title, String subTitle) {
        super(context);
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.title = title;
        this.subTitle = subTitle;
    }

    /**
     * 更新标题
     */
    public void updateTitles(String title, String subTitle){
        this.title = title;
        this.subTitle = subTitle;
        // Writes straight to the views, so the dialog must already be created; the fields are kept
        // too, so a later onCreate shows the same text.
        titleView.setText(title);
        subTitleView.setText(subTitle);
    }

    @Override
    public void onItemSelected(int index) {
        this.selectedIndex = index;
        if (listener != null) {
            listener.onSelectionChanged(index);
        }
    }

    @Override
    public void onItemConfirm(int selectedIndex) {
        // Dismisses without notifying the listener; the chosen index was already forwarded through
        // onItemSelected.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Close and cancel differ only in which listener callback runs before the dialog goes
        // away.
        if (v.getId() == R.id.rp_iv_close) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        } else if (v.getId() == R.id.rp_btn_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.sdk_recomend_dialog_mall, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Touches outside the dialog window pass through to the windows behind it, so the
            // screen underneath stays usable while the list is open.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            // 设置遮罩透明
            window.setDimAmount(0.0f);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        titleView.setText(title);
        subTitleView.setText(subTitle);

        recyclerView = findViewById(R.id.rv_list);
        // The adapter starts from the same list and index the dialog holds, and the dialog
        // receives its row events.
        adapter = new MallRecommendAdapter(getContext(), items, selectedIndex);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new RpLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // RpLinearLayoutManager makes this a slower smooth scroll that brings the selected row
        // into view.
        recyclerView.smoothScrollToPosition(selectedIndex);

        findViewById(R.id.rp_iv_close).setOnClickListener(this);
        findViewById(R.id.rp_btn_cancel).setOnClickListener(this);
    }

    public void updateItems(List<MallRecommendAdapter.MallItem> items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        adapter.updateData(items, selectedIndex);
        // Scrolls to the new selection after the adapter has rebound all rows with the new list.
        recyclerView.smoothScrollToPosition(selectedIndex);
    }

    public void setListener(MallDialogListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Does nothing when the index is unchanged, so repeating the current selection neither
        // rebinds rows nor scrolls.
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            adapter.setSelectedIndex(selectedIndex);
            recyclerView.smoothScrollToPosition(selectedIndex);
        }
    }

    public interface MallDialogListener {
        void onCancel();

        void onSelectionChanged(int index);

        void onClose();
    }
}
