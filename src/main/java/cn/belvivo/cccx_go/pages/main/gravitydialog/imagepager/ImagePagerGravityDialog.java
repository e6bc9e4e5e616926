/*
 * Paged-image variant of the gravity dialog, pairing an ImageDialogPresenter with an
 * ImagePagerController. The base setup creates and starts the presenter first, so
 * createPagerController receives it already attached to this view.
 */
package cn.belvivo.cccx_go.pages.main.gravitydialog.imagepager;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.pages.main.gravitydialog.ImageDialogPresenter;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.BaseGravityDialog;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.GravityPresenter;
import cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogModel;

public class ImagePagerGravityDialog extends BaseGravityDialog {


    public ImagePagerGravityDialog(Context context) {
        super(context);
    }

    public ImagePagerGravityDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagePagerGravityDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected GravityPresenter createController() {
        return createPagerController();
    }
    @Override
    protected BasePresenter createPresenter() {
        return createPagerPresenter();
    }

    /**
     * Builds a new controller on every call, unlike the reuse check in the single-image dialog;
     * the cast needs createPagerPresenter to keep returning a GravityDialogModel.
     */
    protected ImagePagerController createPagerController() {
        return new ImagePagerController(this, (GravityDialogModel) presenter);
    }

    protected GravityDialogModel createPagerPresenter() {
        return new ImageDialogPresenter();
    }
}
