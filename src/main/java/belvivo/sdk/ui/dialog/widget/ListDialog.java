/*
 * Shows a list of strings in an AlertDialog's ListView. It copies the list to an array once, so
 * clicks and show reports use the same snapshot even if the list changes later. On show, every row
 * is reported to the show listener in order. A row click reports its position and text and then
 * dismisses the dialog. onClose is reported on every dismissal, including the one after a click.
 */
package belvivo.sdk.ui.dialog.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 列表弹窗：逐行展示条目，点击条目回调并关闭，关闭弹窗时回调 onClose。
 */
public class ListDialog extends AlertDialog {

    public interface OnItemClickListener {
        void onItemClick(int position, String text);

        void onClose();
    }

    /**
     * 弹窗显示时，每个条目回调一次
     */
    public interface OnItemShowListener {
        void onItemShow(int position, String text);
    }

    public ListDialog(Context context, final List<String> items, final OnItemClickListener clickListener,
                      final OnItemShowListener showListener) {
        super(context);
        // items must not be null, because toArray is called on it; this is why DialogUtil2 checks
        // for null first.
        final String[] texts = items.toArray(new String[0]);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickListener != null) {
                    clickListener.onItemClick(position, texts[position]);
                }
                dismiss();
            }
        });
        setView(listView);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (showListener == null) {
                    return;
                }
                // Reports every row, not only the rows visible on screen: a list of 30 gives 30
                // onItemShow calls even if only 8 fit.
                for (int i = 0; i < texts.length; i++) {
                    showListener.onItemShow(i, texts[i]);
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null) {
                    clickListener.onClose();
                }
            }
        });
    }
}
