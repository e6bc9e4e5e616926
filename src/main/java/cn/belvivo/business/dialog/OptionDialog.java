package cn.belvivo.business.dialog;

import android.content.Context;

import java.util.List;

import cn.belvivo.common.travel.widget.TimeWheelDialog;

/**
 * A wheel of text options to pick one from (the flight page holds one, unused).
 */
public class OptionDialog extends TimeWheelDialog {

    public OptionDialog(Context context, List<String> options) {
        super(context, options);
    }
}
