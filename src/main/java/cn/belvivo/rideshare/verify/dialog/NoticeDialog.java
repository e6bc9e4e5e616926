/*
 * Centered notice dialog that shows the rs_driver_confirm layout and is dismissed when its
 * rs_driving_sure_know button is tapped.
 */
package cn.belvivo.rideshare.verify.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import cn.belvivo.rideshare.R;

public class NoticeDialog extends UXMiddleDialog {

    public NoticeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.rs_driver_confirm, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button is looked up in the dialog window after super.onCreate, and the cast assumes
        // the view with that id is a Button.
        Window window = getWindow();
        ((Button)window.findViewById(R.id.rs_driving_sure_know)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    // The back key does not close this dialog.
    @Override
    public void onBackPressed() {
    }
}
