/*
 * Gravity dialog whose content is a RecyclerView layout. It supplies that layout id, plus a
 * RecyclerViewGravityPresenter built from the dialog and its presenter field on first request and
 * reused afterwards.
 */
package cn.belvivo.cccx_go.pages.main.gravitydialog.recyclerview;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.BaseGravityDialog;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.GravityPresenter;
import cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogModel;

public class RecyclerViewGravityDialog extends BaseGravityDialog {
    public RecyclerViewGravityDialog(Context context) {
        super(context);
    }

    public RecyclerViewGravityDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewGravityDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getContentId() {
        return R.layout.dialog_recyclerview_content_gravity;
    }

    @Override
    protected GravityPresenter createController() {
        return setupLayout();
    }

    /**
     * The controller field is created on first call and cached, so repeated createController calls
     * return the same instance. The presenter must be a GravityDialogModel, or the cast throws
     * ClassCastException.
     */
    protected RecyclerViewGravityPresenter setupLayout() {
        // 首次调用时创建
        if (controller == null) {
            controller = new RecyclerViewGravityPresenter(this, (GravityDialogModel) presenter);
        }
        return (RecyclerViewGravityPresenter) controller;
    }
}
