/*
 * Lists a contact's numbers in a bottom dialog, one 50dp row each, between a grey title row and a
 * cancel row. A single dismiss listener reports every way the dialog closes. A number tap first
 * sets mChosen, so that listener stays silent and only onOk is heard. Any other close, including
 * the cancel row, ends in onExit.
 */
package belvivo.cccx.ui.ui.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

import java.util.List;

/**
 * Bottom dialog listing the numbers of a contact that has several: tapping one closes the dialog
 * and hands it to {@link CallBack#onOk}; "取消" or closing it otherwise calls {@link CallBack#onExit}.
 */
public class ContactNumSelectDialog extends UXBottomDialog {
    private final List<String> mNumbers;
    private final CallBack mCallBack;
    /**
     * Set once a number has been picked and never cleared, so onExit is suppressed for this dialog
     * from then on.
     */
    private boolean mChosen;

    public ContactNumSelectDialog(@NonNull Context context, List<String> numbers, CallBack callBack) {
        super(context);
        mNumbers = numbers;
        mCallBack = callBack;
        // Registered at construction, so onExit fires for any dismissal without a choice: the
        // cancel row, or any other close the base dialog allows.
        setOnDismissListener(dialog -> {
            if (!mChosen && mCallBack != null) {
                mCallBack.onExit();
            }
        });
    }

    @Override
    protected View createContentView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The title row gets no listener, so tapping it does nothing.
        root.addView(item("选择号码", 14, Color.parseColor("#FF999999"), null));
        // A null list still shows the title and cancel rows, leaving only onExit reachable.
        if (mNumbers != null) {
            for (final String number : mNumbers) {
                root.addView(item(number, 16, Color.parseColor("#FF333333"), v -> {
                    // Must be set before dismiss() so the dismiss listener sees the choice and
                    // skips onExit.
                    mChosen = true;
                    dismiss();
                    if (mCallBack != null) {
                        mCallBack.onOk(number);
                    }
                }));
            }
        }
        // Cancel only dismisses; onExit then comes from the dismiss listener, so it is not called
        // twice.
        root.addView(item("取消", 16, Color.parseColor("#FF666666"), v -> dismiss()));
        return root;
    }

    private TextView item(String text, int sp, int color, View.OnClickListener listener) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // 50dp converted to pixels, e.g. 150px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mContext.getResources().getDisplayMetrics());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    public interface CallBack {
        void onOk(String number);

        void onExit();
    }
}
