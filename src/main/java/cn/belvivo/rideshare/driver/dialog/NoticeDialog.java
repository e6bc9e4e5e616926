/*
 * Shows a centered notice dialog whose content comes from the rs_driver_confirm layout; the
 * confirm button is its only way out, since back presses are ignored.
 */
package cn.belvivo.rideshare.driver.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import cn.belvivo.rideshare.R;

public class NoticeDialog extends UXMiddleDialog{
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

        // The button is looked up through the window after super.onCreate, when the content view
        // is already attached.
        Button button =  getWindow().findViewById(R.id.rs_driving_sure_know);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The empty body does not call super, so the back key neither cancels nor dismisses the
     * dialog.
     */
    @Override
    public void onBackPressed() {

    }
}
