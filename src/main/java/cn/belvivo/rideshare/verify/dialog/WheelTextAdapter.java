package cn.belvivo.rideshare.verify.dialog;

import android.content.Context;

import belvivo.cccx.ui.ui.views.wheel.WheelViewAdapter;

import java.util.List;

/**
 * The date wheels' items: the texts of a list (read each time, so a list filled later shows), their item layout and
 * text size.
 */
public class WheelTextAdapter implements WheelViewAdapter {

    private final Context context;
    private final List<String> items;
    private int itemResource;
    private int textSize;

    public WheelTextAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return items.get(index);
    }

    @Override
    public int getTextSize() {
        return textSize;
    }
}
