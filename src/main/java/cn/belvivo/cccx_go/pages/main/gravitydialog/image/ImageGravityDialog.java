/*
 * Image variant of the gravity dialog that also acts as the callback for its presenter's results.
 * The base setup creates and starts an ImageDialogPresenter, then builds an ImageGravityController
 * around that same presenter. Each callback passes the outcome on to the controller. Every
 * failure-type callback shows the same failed-message string and turns loading off, while success
 * shows the image, the result or the prize list.
 */
package cn.belvivo.cccx_go.pages.main.gravitydialog.image;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.ReceivePrizeListDTO;
import cn.belvivo.cccx_go.pages.main.gravitydialog.ImageDialogPresenter;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.BaseGravityDialog;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.GravityPresenter;
import cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogCallback;
import cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogModel;

import java.util.List;

public class ImageGravityDialog extends BaseGravityDialog implements GravityDialogCallback{


    public ImageGravityDialog(Context context) {
        super(context);
    }

    public ImageGravityDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageGravityDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected GravityPresenter createController() {
        return getImageController();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createImagePresenter();
    }

    /**
     * Creates the controller once and reuses it after that; the presenter cast holds because
     * createImagePresenter returns a GravityDialogModel, but a subclass that overrides
     * createPresenter with another type would fail here.
     */
    protected ImageGravityController getImageController() {
        if(controller == null) {
            controller = new ImageGravityController(this, (GravityDialogModel) presenter);
        }
        return (ImageGravityController) controller;
    }

    protected GravityDialogModel createImagePresenter() {
        return new ImageDialogPresenter();
    }

    @Override
    public void onSuccess(String url) {
        if(controller != null) {
            // An empty or null url counts as failure: onSuccess("") shows the error and stops
            // loading instead of calling showImage.
            if(TextUtils.isEmpty(url) || controller == null) {
                ((ImageGravityController) controller).showError(getString3(R.string.go_gravity_dialog_failed));
                ((ImageGravityController) controller).setLoading(false);
            } else {
                ((ImageGravityController) controller).showImage(url);
            }
        }
    }

    @Override
    public void onError(String message) {
        if(controller != null) {
            ((ImageGravityController) controller).showError(getString3(R.string.go_gravity_dialog_failed));
            ((ImageGravityController) controller).setLoading(false);
        }
    }

    @Override
    public void onResult(String message, int status) {
        if(controller != null) {
            // Only status 1 is passed on as a result: onResult("ok", 1) calls showResult, while
            // onResult("ok", 0) shows the error and stops loading.
            if(status != 1 || controller == null) {
                ((ImageGravityController) controller).showError(getString3(R.string.go_gravity_dialog_failed));
                ((ImageGravityController) controller).setLoading(false);
            } else {
                ((ImageGravityController) controller).showResult(message, status);
            }
        }
    }

    @Override
    public void onNetError(String message) {
        if(controller != null) {
            ((ImageGravityController) controller).showError(getString3(R.string.go_gravity_dialog_failed));
            ((ImageGravityController) controller).setLoading(false);
        }
    }

    /**
     * Prizes are forwarded as given, with no loading change or empty-list check here.
     */
    @Override
    public void onPrizes(List<ReceivePrizeListDTO.PrizesBean> prizes) {
        if(controller != null) {
            ((ImageGravityController) controller).showPrizes(prizes);
        }
    }

    @Override
    public void onTimeout(String message) {
        if(controller != null) {
            ((ImageGravityController) controller).showError(getString3(R.string.go_gravity_dialog_failed));
            ((ImageGravityController) controller).setLoading(false);
        }
    }

    /**
     * Overrides the base no-op so that generic failures reported through the view get the same
     * error display as the callback failures.
     */
    @Override
    public void onFailure(String msg) {
        if(controller != null) {
            ((ImageGravityController) controller).showError(getString3(R.string.go_gravity_dialog_failed));
            ((ImageGravityController) controller).setLoading(false);
        }

    }
}
