/*
 * Title-and-text variant of the gravity dialog, which supplies a TitleContentController and its
 * own content layout id on top of the base setup.
 */
package cn.belvivo.cccx_go.pages.main.gravitydialog.describe;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.BaseGravityDialog;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.GravityPresenter;

public class TitleContentGravityDialog extends BaseGravityDialog {
    public TitleContentGravityDialog(Context context) {
        super(context);
    }

    public TitleContentGravityDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleContentGravityDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * createPresenter keeps the base null default here, so the controller is built with a null
     * presenter; the null check reuses a controller that already exists.
     */
    @Override
    protected GravityPresenter createController() {
        if(controller == null) {
            controller = new TitleContentController(this, presenter);
        }
        return controller;
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_text_content_gravity;
    }

}
