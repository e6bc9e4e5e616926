/*
 * Shows a confirmation dialog whose close, cancel and confirm controls each dismiss it and log
 * click event "F503007" with its own click_type. Only confirm writes true under
 * "SP_SAVE_USE_AGREEMENT" in CarePrefs, and a show event is logged when the dialog is built.
 */
package cn.belvivo.care.product.home.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import app.module.care.Layouts;
import app.module.care.ViewIds;
import app.module.care.prefs.CarePrefs;
import app.module.common.tools.track.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class UseAgreementDialog extends UXMiddleDialog implements View.OnClickListener {
    public UseAgreementDialog(@NonNull Context context) {
        super(context);

        // Logged on construction, so a dialog that is built but never shown is still counted.
        EventTracker.show("F503006");
    }

    @Override
    protected View createContentView() {
        View confirmView = LayoutInflater.from(mContext).inflate(Layouts.care_dialog_big_middle_confirm, null);
        confirmView.findViewById(ViewIds.iv_close).setOnClickListener(this);
        confirmView.findViewById(ViewIds.tv_cancel).setOnClickListener(this);
        confirmView.findViewById(ViewIds.tv_confirm).setOnClickListener(this);
        return confirmView;
    }

    @Override
    public void onClick(View v) {
        // click_type is "2" for close, "1" for cancel and "0" for confirm, all under the same
        // event id.
        if (v.getId() == ViewIds.iv_close) {
            dismiss();
            Map<String, String> map = new HashMap<>();
            map.put("click_type", "2");
            EventTracker.click("F503007", map);
        } else if (v.getId() == ViewIds.tv_cancel) {
            dismiss();
            Map<String, String> map = new HashMap<>();
            map.put("click_type", "1");
            EventTracker.click("F503007", map);

        } else if (v.getId() == ViewIds.tv_confirm) {
            dismiss();
            // Stored only on confirm; close and cancel leave any saved value unchanged.
            CarePrefs.put("SP_SAVE_USE_AGREEMENT", true);

            Map<String, String> map = new HashMap<>();
            map.put("click_type", "0");
            EventTracker.click("F503007", map);
        }
    }
}
