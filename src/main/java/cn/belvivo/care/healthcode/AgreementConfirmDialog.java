/*
 * Shows a centred confirmation dialog with close, cancel and confirm controls, and logs a show
 * event as soon as it is constructed. Each control dismisses the dialog and logs the same click
 * event; the click_type value tells them apart: close is 2, cancel is 1 and confirm is 0. Only
 * confirm saves anything: it stores TRUE under the SP_SAVE_USE_AGREEMENT preference key.
 */
package cn.belvivo.care.healthcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import cn.belvivo.care.R;
import cn.belvivo.care.util.CareSpUtil;
import cn.belvivo.common.travel.util.TravelTrackUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 大协议确定弹框
 */
public class AgreementConfirmDialog extends UXMiddleDialog  implements View.OnClickListener {


    public AgreementConfirmDialog(@NonNull Context context) {
        super(context);

        // Logged in the constructor, so a dialog that is built but never shown still records it.
        TravelTrackUtil.trackShow("F503006");

    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater
            .from(mContext).inflate(R.layout.care_dialog_big_middle_confirm, null);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_close){
            dismiss();

            Map<String, String> map = new HashMap<>();
            map.put("click_type", "2");
            TravelTrackUtil.trackClick("F503007", map);

        }else if(view.getId() == R.id.tv_cancel){
            dismiss();
            Map<String, String> map = new HashMap<>();
            map.put("click_type", "1");
            TravelTrackUtil.trackClick("F503007", map);

        }else if(view.getId() == R.id.tv_confirm){
            dismiss();
            // Written only on confirm; close and cancel leave the stored flag as it was.
            CareSpUtil.putValue("SP_SAVE_USE_AGREEMENT", Boolean.TRUE);
            Map<String, String> map = new HashMap<>();
            map.put("click_type", "0");
            TravelTrackUtil.trackClick("F503007", map);

        }
    }
}
