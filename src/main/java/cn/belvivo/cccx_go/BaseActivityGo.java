package cn.belvivo.cccx_go;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

/**
 * Base of the cccx_go pages. onCreate sets the layout of {@link #getLayoutId()}, then reads the
 * start intent ({@link #handleIntent}), prepares the data ({@link #initData}), finds the views
 * ({@link #initWidgets}), wires the listeners ({@link #initListeners}) and makes the views of
 * {@link #getClickableViews()} call {@link #onClick}. A layout with a "centerMessage" title view
 * shows the text of {@link #getCenterMessageRes()} there (0 leaves it as it is).
 */
public abstract class BaseActivityGo extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
        initData();
        TextView title = findView(R.id.centerMessage);
        if (title != null && getCenterMessageRes() != 0) {
            title.setText(getCenterMessageRes());
        }
        initWidgets();
        initListeners();
        View[] views = getClickableViews();
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * The activity the user sees now (any page of the app, not only cccx_go's), or null.
     */
    public static Activity getCurrentActivity() {
        return ActivityStateMonitor.getCurrentActivity();
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    protected abstract int getLayoutId();

    protected abstract void handleIntent(Intent intent);

    protected abstract void initData();

    protected abstract void initWidgets();

    protected abstract void initListeners();

    protected abstract View[] getClickableViews();

    protected abstract int getCenterMessageRes();
}
