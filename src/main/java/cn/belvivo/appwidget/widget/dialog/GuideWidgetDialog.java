package cn.belvivo.appwidget.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import cn.belvivo.appwidget.R;

/**
 * Shown where the launcher can't be asked to pin a widget: a picture of how to add the widget from
 * the launcher by hand.
 */
public class GuideWidgetDialog extends Dialog implements View.OnClickListener {

    public GuideWidgetDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw_dialog_guide_widget);
        findViewById(R.id.aw_dialog_guide_close).setOnClickListener(this);
        findViewById(R.id.aw_dialog_widget_set).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
