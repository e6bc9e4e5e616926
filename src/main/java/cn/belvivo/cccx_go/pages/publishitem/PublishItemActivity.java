/*
 * Hosts one small editing page chosen by the intent's type extra: 1 for strategy text, 2 for a
 * label, 4 for visibility, while 3 only sets the title. initWidgets sets the title bar and loads
 * the matching fragment with the previous value from the intent. The label and visibility pages
 * return their own result and finish. For a strategy, this activity's save button pulls the text
 * from the fragment, checks its length and returns it.
 */
package cn.belvivo.cccx_go.pages.publishitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.BaseFragmentGo;
import cn.belvivo.cccx_go.R;

// 主要用于添加攻略和选取标签
public class PublishItemActivity extends BaseActivityGo {

    /**
     * Replaced in handleIntent by the intent's type extra, which defaults to 0 there.
     */
    private int type = 1;
    /**
     * Set only for type 1, so onClick can read its text; it stays null for the other types.
     */
    private AddStrategyFragment strategyFragment;

    private TextView cancelButton;
    private TextView titleView;
    private TextView rightButton;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{cancelButton, rightButton};
    }

    @Override
    protected void initWidgets() {

        cancelButton = (TextView) findView(R.id.btn_cancle);
        titleView = (TextView) findView(R.id.tv_center);
        rightButton = (TextView) findView(R.id.btn_right);

        BaseFragmentGo fragment = null;

        // Each case copies the previous value from the incoming intent into the fragment's
        // arguments, under the key that fragment reads in handleArguments.
        switch (type) {
            case 1:
                titleView.setText("添加攻略");
                rightButton.setText("保存");
                sv(rightButton);
                strategyFragment = new AddStrategyFragment();
                fragment = strategyFragment;
                //设置参数: 传递已输入的攻略文字
                Bundle args = new Bundle();
                args.putSerializable("strategy", getIntent().getStringExtra("strategy"));
                fragment.setArguments(args);
                break;
            case 2:
                titleView.setText("添加标签");
                sg(rightButton);
                fragment = new AddLabelFragment();
                Bundle labelBundle = new Bundle();
                // -1 when no label was chosen before, which marks no row in AddLabelFragment.
                labelBundle.putSerializable("label", getIntent().getIntExtra("label", -1));
                //设置参数: 传递已选择的标签
                fragment.setArguments(labelBundle);
                break;
            case 3:
                titleView.setText("选取关联景点");
                sg(rightButton);
                break;
            case 4:
                titleView.setText("谁可以看");
                sg(rightButton);
                fragment = new WhoLookFragment();
                Bundle whoLookBundle = new Bundle();
                // Defaults to 1, the all-users option in WhoLookFragment.
                whoLookBundle.putSerializable("whoLook", getIntent().getIntExtra("whoLook", 1));
                //设置参数: 传递已选择的可见类型
                fragment.setArguments(whoLookBundle);
                break;
        }

        loadRootFragment(R.id.container, fragment);
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_item;
    }

    @Override
    protected void handleIntent(Intent intent) {
        type = intent.getIntExtra("type", 0);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_cancle) {
            finish();

        } else if (i == R.id.btn_right) {
            // 攻略页保存逻辑
            if (strategyFragment != null) {
                // Length counts chars, so exactly 1000 saves, while 1001 shows the dialog and
                // keeps the page open.
                if (strategyFragment.reportPage().toString().length() > 1000) {
                    DialogUtil.showSingle(this, "你输入的攻略过长，不能超过1000个字");
                } else {
                    Intent intent = new Intent();
                    // Type 1 tells the caller that this result is strategy text, alongside type 2
                    // from the label page and 4 from the visibility page.
                    intent.putExtra("type", 1);
                    intent.putExtra("strategy", strategyFragment.reportPage().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard that the strategy EditText may have opened.
        hideInputForce();
    }
}
