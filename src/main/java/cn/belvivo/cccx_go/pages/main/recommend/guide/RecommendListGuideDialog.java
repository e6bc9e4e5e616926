/*
 * Shows a guide dialog from the recommend-list guide layout and closes it by itself two seconds
 * after it appears. onInitViews must have set contentView before show runs, because show schedules
 * the dismiss through that view.
 */
package cn.belvivo.cccx_go.pages.main.recommend.guide;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseDialogGo;
import cn.belvivo.cccx_go.base.controller.BaseController;

public class RecommendListGuideDialog extends BaseDialogGo<BaseController, BasePresenter> {

    View contentView;

    public RecommendListGuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        contentView = findViewById(R.id.dialog_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_list_guide;
    }

    @Override
    public void show() {
        super.show();
        // The dismiss runs on the main thread 2000 ms after the dialog is shown.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }
}
