package cn.belvivo.cccx_go.pages.go_circle;

import android.content.Intent;
import android.view.View;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;

/**
 * The circle page on its own, outside the home's pager (minimal: only the home's foreground check
 * names it; no route or link opens it).
 */
public class GoCircleActivity extends BaseActivityGo {

    @Override
    protected int getLayoutId() {
        return R.layout.go_activity_circle;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initWidgets() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.go_circle_fl_container, new GoCircleFragment())
                .commitAllowingStateLoss();
    }

    @Override
    protected View[] getClickableViews() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }
}
