/*
 * Inflates the pin layout and sends every option and button click to one onClick. bigSelected
 * tracks the chosen widget size and starts at small. select keeps bigSelected and the selected
 * look of the two option views in step. The add button asks AppWidgetManager to pin the provider
 * for the chosen size on API 26 and above, logs whether the request went out, and then closes the
 * dialog.
 */
package cn.belvivo.appwidget.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import belvivo.sdk.log.Logger3;

import cn.belvivo.appwidget.R;
import cn.belvivo.appwidget.widget.MarketAppWidget;
import cn.belvivo.appwidget.widget.MarketLayoutBigAppWidget;

/**
 * Shown where the launcher lets the app pin a widget: the user picks the small or the big market
 * widget and "添加到桌面" asks the launcher to place it.
 */
public class PinWidgetDialog extends Dialog implements View.OnClickListener {

    /**
     * Read only when the add button is tapped to choose between the big and small provider.
     */
    private boolean bigSelected;
    private View smallOption;
    private View bigOption;

    public PinWidgetDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw_dialog_pin_widget);
        smallOption = findViewById(R.id.aw_dialog_widget_small_layout);
        bigOption = findViewById(R.id.aw_dialog_widget_select_big);
        smallOption.setOnClickListener(this);
        findViewById(R.id.aw_dialog_widget_select_small).setOnClickListener(this);
        bigOption.setOnClickListener(this);
        findViewById(R.id.aw_dialog_widget_add).setOnClickListener(this);
        findViewById(R.id.aw_dialog_select_close).setOnClickListener(this);
        // Small is the default each time the dialog is created.
        select(false);
    }

    private void select(boolean big) {
        bigSelected = big;
        smallOption.setSelected(!big);
        bigOption.setSelected(big);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Either the small layout or its select view picks small. Only the big select view, which
        // is also bigOption, picks big.
        if (id == R.id.aw_dialog_widget_small_layout || id == R.id.aw_dialog_widget_select_small) {
            select(false);
        } else if (id == R.id.aw_dialog_widget_select_big) {
            select(true);
        } else if (id == R.id.aw_dialog_widget_add) {
            // Below API 26 no request is made and the tap only closes the dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Class<?> provider = bigSelected ? MarketLayoutBigAppWidget.class : MarketAppWidget.class;
                boolean asked = AppWidgetManager.getInstance(getContext())
                        .requestPinAppWidget(new ComponentName(getContext(), provider), null, null);
                // asked only tells whether the request reached the launcher, not whether the user
                // placed the widget.
                Logger3.i("WidgetTAG", "请求添加小组件 " + provider.getSimpleName() + ": " + asked);
            }
            dismiss();
        } else if (id == R.id.aw_dialog_select_close) {
            dismiss();
        }
    }
}
