/*
 * Shows a centred dialog with a title, a subtitle and a confirm button. createContentView inflates
 * the layout, sets only the card's width, fills both texts and wires confirm, which is the one
 * close path handled here.
 */
package cn.belvivo.common.route.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import cn.belvivo.R;

public class MultiTextMidDialog extends UXMiddleDialog implements View.OnClickListener {
    private String mainTitle;
    private String subTitle;

    public MultiTextMidDialog(@NonNull Context holder, String mainTitle, String subTitle) {
        super(holder);
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
        // Taps outside the card do not close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sets only the width, 77% of the screen width, e.g. 1080 px gives 831; the height stays as
     * the layout defines it. A zero width skips resizing, and exceptions are printed.
     */
    private void fitBackgroundWidth(View cvBg) {

        try {
            int windowWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.77f);
            if (windowWidth > 0) {
                ViewGroup.LayoutParams params = cvBg.getLayoutParams();
                params.width = windowWidth;
                cvBg.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.common_travel_dialog_common_multi_mid, null);
        View cvBg = view.findViewById(R.id.cv_bg);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSubTitle = view.findViewById(R.id.tv_sub_title);
        fitBackgroundWidth(cvBg);
        tvTitle.setText(mainTitle);
        tvSubTitle.setText(subTitle);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            dismiss();
        }
    }
}
