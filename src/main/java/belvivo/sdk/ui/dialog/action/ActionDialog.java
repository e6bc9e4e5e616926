/*
 * Builds an action sheet in code and sets it as the AlertDialog's view: a vertical LinearLayout
 * with a ListView of the actions and a footer Button. The answered flag links the click handlers
 * to the dismiss listener. A row or footer click sets it before dismissing, so onDismiss reports
 * onCancel only when the sheet closed some other way, such as a back press or a touch outside.
 */
package belvivo.sdk.ui.dialog.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

/**
 * Action sheet: one row per action and a footer button (e.g. "取消") under them. A row reports its
 * position and text, the footer reports its text, and closing the sheet any other way reports
 * onCancel.
 */
public class ActionDialog extends AlertDialog {

    public interface OnActionListener {
        void onItemClick(int position, String value);

        void onCancel();

        void onFooterClick(String footer);
    }

    /**
     * Once set, the flag stays true for the life of this dialog.
     */
    private boolean answered;

    public ActionDialog(Activity activity, final String footer, final List<String> actions, final OnActionListener listener) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, actions));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onDismiss reads this flag after the dialog is dismissed, so it must be true
                // before dismiss is called; otherwise a row click could also report onCancel.
                answered = true;
                dismiss();
                // listener must not be null: it is called here and in the other two handlers with
                // no null check.
                listener.onItemClick(position, actions.get(position));
            }
        });
        root.addView(listView);
        Button footerButton = new Button(activity);
        footerButton.setText(footer);
        footerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answered = true;
                dismiss();
                listener.onFooterClick(footer);
            }
        });
        root.addView(footerButton);
        setView(root);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!answered) {
                    listener.onCancel();
                }
            }
        });
    }
}
