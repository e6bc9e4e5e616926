/*
 * Lets the user pick who can see a post: all users (1) or the second option (2). The previous
 * choice from the arguments decides which check mark shows. Tapping either row returns type 4 with
 * the chosen value to the host activity and closes it. A show event is reported when the fragment
 * is created.
 */
package cn.belvivo.cccx_go.pages.publishitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.belvivo.cccx_go.BaseSimpleFragmentGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.embedment.core.SendDataUtil;

public class WhoLookFragment extends BaseSimpleFragmentGo {
    private ImageView allLookCheck;
    private ImageView onlyLookCheck;
    private LinearLayout allLookButton;
    private LinearLayout onlyLookButton;
    //用于记录之前已选择的可见类型(默认/全部用户可见)
    private int lookType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_who_look;
    }

    @Override
    protected View[] getClickableViews() {
        return new View[] {allLookButton, onlyLookButton};
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 埋点,谁可以看 show
        SendDataUtil.show("Z003039",null);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // PublishItemActivity puts this key with a default of 1 when its caller gave none.
        lookType = arguments.getInt("whoLook");
    }

    @Override
    protected void initWidgets() {
        allLookCheck = (ImageView) findView(R.id.all_look_select);
        onlyLookCheck = (ImageView) findView(R.id.only_look_select);
        allLookButton = (LinearLayout) findView(R.id.btn_all_look);
        onlyLookButton = (LinearLayout) findView(R.id.btn_only_look);
        // Values other than 1 or 2 leave both check marks as the layout set them.
        if (lookType == 1) {
            allLookCheck.setVisibility(View.VISIBLE);
        } else if (lookType == 2) {
            onlyLookCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first, then the tapped row decides the result.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_all_look) {
            // Type 4 lets the caller tell this result apart from the strategy (1) and label (2)
            // pages; whoLook is 1 here and 2 for the other row.
            Intent intent = new Intent();
            intent.putExtra("type", 4);
            intent.putExtra("whoLook", 1);
            _mActivity.setResult(Activity.RESULT_OK, intent);
            _mActivity.finish();
        } else if (i == R.id.btn_only_look) {
            Intent intent = new Intent();
            intent.putExtra("type", 4);
            intent.putExtra("whoLook", 2);
            _mActivity.setResult(Activity.RESULT_OK, intent);
            _mActivity.finish();
        }
    }
}
