/*
 * Shows an activity's picture in a gravity dialog and turns a tap on it into a prize request. The
 * tap is dropped while a request is outstanding, when there is no model or when activityCode is
 * empty. Otherwise the loading view appears and the model is asked for that activity's prizes. The
 * request ends through showResult, which writes its text under the picture, or through showPrizes,
 * which hands the prizes to the dialog's click listener. Either one hides the loading view and
 * lets the next tap through.
 */
package cn.belvivo.cccx_go.pages.main.gravitydialog.image;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GravityDialogDTO;
import cn.belvivo.cccx_go.dto.ReceivePrizeListDTO;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.BaseGravityDialog;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.GravityPresenter;
import cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogCallback;
import cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogModel;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;

/**
 * The picture of an activity: a tap takes the activity's prizes (once at a time) and hands them to
 * the dialog's click listener; a failure or a result is written under the picture.
 */
public class ImageGravityController extends GravityPresenter<GravityDialogModel> {

    private final CCImageView image;
    private final TextView message;
    private final View loading;
    /**
     * Set by setLoading only; true from the tap's request until showResult or showPrizes, and it
     * blocks repeated taps meanwhile.
     */
    private boolean isLoading;

    public ImageGravityController(BaseGravityDialog dialog, GravityDialogModel model) {
        super(dialog, model);
        image = contentView.findViewById(R.id.gravity_dialog_image);
        message = contentView.findViewById(R.id.gravity_dialog_message);
        loading = contentView.findViewById(R.id.gravity_dialog_loading);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receivePrizes();
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_image_content_gravity;
    }

    @Override
    public void initView(GravityDialogDTO data) {
        // Data or activity missing gives a null url; the dialog is cast to GravityDialogCallback,
        // so it must implement it.
        String url = data != null && data.getActivity() != null ? data.getActivity().getImageUrl() : null;
        ((GravityDialogCallback) dialog).onSuccess(url);
    }

    private void receivePrizes() {
        if (isLoading || model == null || TextUtils.isEmpty(activityCode)) {
            return;
        }
        setLoading(true);
        model.receivePrizes(activityCode);
    }

    public void showImage(String url) {
        // Hiding the message keeps an earlier error from staying over a newly loaded picture.
        message.setVisibility(View.GONE);
        ImageLoader2.with(image).load(url).show();
    }

    public void showError(String text) {
        message.setVisibility(View.VISIBLE);
        message.setText(text);
    }

    public void showResult(String text, int status) {
        // The result is written through showError, so it shows in the same message view a failure
        // uses.
        setLoading(false);
        showError(text);
    }

    public void showPrizes(List<ReceivePrizeListDTO.PrizesBean> prizes) {
        setLoading(false);
        // With no listener set, the prizes are dropped once loading is cleared.
        if (clickListener != null) {
            clickListener.onDialogClick(dialog, activityCode, prizes);
        }
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        this.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
