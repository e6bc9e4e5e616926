package cn.belvivo.business.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belvivo.business.R;
import cn.belvivo.common.base.BaseActivity;

/**
 * Base of the official cars' own activities. A page that sets its layout before calling
 * onCreate gets its title bar's back button (bt_back) sent to onClick; the title bar's colour and
 * centre title are set through setToolbarColor and setCenterTitle.
 */
public class BusinessBaseActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View back = findViewById(R.id.bt_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /** Colours the title bar, e.g. "#f3f3f3". */
    protected void setToolbarColor(String color) {
        View toolbar = findViewById(R.id.business_title_bar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.parseColor(color));
        }
    }

    protected void setCenterTitle(String title) {
        View titleView = findViewById(R.id.tv_center_title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }
}
