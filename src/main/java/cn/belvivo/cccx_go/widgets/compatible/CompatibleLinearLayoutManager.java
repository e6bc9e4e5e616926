package cn.belvivo.cccx_go.widgets.compatible;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the Go list pages (the common list asks it for the last row
 * shown to load the next page in time).
 */
public class CompatibleLinearLayoutManager extends LinearLayoutManager {

    public CompatibleLinearLayoutManager(Context context) {
        super(context);
    }
}
