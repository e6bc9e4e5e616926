/*
 * Shows a bottom sheet that stacks the views of its SafetyCard objects in one content layout and
 * passes the dialog's lifecycle on to those cards. Card views are added once in onCreate. Each
 * card's show runs on every show of the dialog, and each card's onDestroy runs when the dialog
 * leaves its window.
 */
package cn.belvivo.rideshare.order.detail.safety;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;


import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

import cn.belvivo.rideshare.order.detail.center.SafetyCard;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import java.util.ArrayList;

/**
 * @description 安全弹窗
 */
public class SafetyDialog extends UXBottomDialog implements View.OnClickListener {

    /**
     * Cards whose views go into the content layout. The list is read when onCreate builds the
     * layout, and a view can have only one parent.
     */
    private ArrayList<SafetyCard> safetyCards = new ArrayList<>();
    public SafetyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        return View.inflate(this.getContext(), R.layout.rs_dialog_safety, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        // Taps on the close button pass through ThrottledClickListener before they reach onClick,
        // which dismisses the dialog.
        findViewById(R.id.rs_safety_close).setOnClickListener(new ThrottledClickListener(this));

        //循环添加控件
        LinearLayout content = findViewById(R.id.rs_safety_content);
        for (SafetyCard safetyCard : safetyCards) {
            View cardView = safetyCard.getView();
            content.addView(cardView);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // super.show runs first, so on first display onCreate has already added each card's view
        // before that card's show is called.
        if (!CollectionUtils.isEmpty(safetyCards)){
            for (SafetyCard safetyCard : safetyCards) {
                safetyCard.show();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The cards are released before the base class handles the detach.
        if (!CollectionUtils.isEmpty(safetyCards)){
            for (SafetyCard safetyCard : safetyCards) {
                safetyCard.onDestroy();
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rs_safety_close) {
            dismiss();
        }
    }
}
