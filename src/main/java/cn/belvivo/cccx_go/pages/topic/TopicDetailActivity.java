/*
 * A topic's page that shows the topic's code with a leading "#" and a back button. start puts the
 * code into the intent, handleIntent reads it back into topicCode, and initWidgets writes the
 * label from it.
 */
package cn.belvivo.cccx_go.pages.topic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

/**
 * A topic's page, opened from a content's "#topic" with the topic's code.
 */
public class TopicDetailActivity extends BaseActivityGo {

    private String topicCode;
    private View backView;

    public static void start(Activity activity, String topicCode) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        // The extra's key must match the one handleIntent reads, or the page gets a null code.
        intent.putExtra("topicCode", topicCode);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.go_activity_topic_detail;
    }

    @Override
    protected void handleIntent(Intent intent) {
        topicCode = intent.getStringExtra("topicCode");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initWidgets() {
        backView = findView(R.id.go_topic_detail_iv_back);
        // A null code passes null rather than the string "#null" that concatenation would produce.
        ViewUtil.setTextVisible((TextView) findView(R.id.go_topic_detail_tv_code), topicCode == null ? null : "#" + topicCode);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected View[] getClickableViews() {
        // The back view is the only clickable view, so it is the only one onClick tests for.
        return new View[]{backView};
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // The view is matched by identity against the one found in initWidgets.
        if (v == backView) {
            finish();
        }
    }
}
