/*
 * Provides a dialog title bar that inflates its layout into itself, shows a title from the
 * dialogTitleNameRent XML attribute and wires a close button. Pressing close dismisses the dialog
 * given through setDialog or setDialogAndListener, then calls the close listener; each step is
 * skipped when its reference is null. Both references are set after construction, so a press
 * before then does nothing.
 */
package cn.belvivo.cccx_rent.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.utils.LogUtil;

/**
 * titleView
 */

public class RentDialogTitleView extends RelativeLayout {
    private TextView titleText;
    private Dialog dialog;
    private OnCloseListener closeListener;

    public RentDialogTitleView(Context context) {
        this(context, null);
    }

    public RentDialogTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentDialogTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RentDialogTitleView);
        // Inflation and the lookups in initViews must come before setTitle, which writes into
        // titleText.
        LayoutInflater.from(context).inflate(R.layout.rent_view_top_dialog_title_bar, this, true);
        initViews();
        // When the attribute is absent, the title is set to null, which a TextView shows as empty
        // text.
        String titleName = typedArray.getString(R.styleable.RentDialogTitleView_dialogTitleNameRent);
        LogUtil.log("RentDialogTitleView", "RentDialogTitleView titleName " + titleName);
        setTitle(titleName);
        typedArray.recycle();

    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.view_title_text);
        findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Replaces both references at once; passing null for either turns off that part of the close
     * action.
     */
    public void setDialogAndListener(Dialog dialog, OnCloseListener closeListener) {
        this.dialog = dialog;
        this.closeListener = closeListener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
