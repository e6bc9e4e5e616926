/*
 * Shows a promotional picture in a bottom dialog without a dimmed background. An optional
 * special-car row can be toggled on and off, and callers read its state afterwards through
 * isSelected and isCarLayoutVisible. When the popup sets an auto-close time, a skip label counts
 * down once per second and closes the dialog at zero. Tapping the picture area or the skip label
 * stops that countdown and closes the dialog. Sizes are fixed in dp on foldable devices and
 * derived from screen width elsewhere.
 */
package cn.belvivo.zy.product.service.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.FoldScreenUtil;
import cn.belvivo.zy.R;

public class SpecialCarDialog extends UXTempBottomDialog implements View.OnClickListener {
    private CommonPopUpInfo.Content popupContent;
    private int popupType;
    /**
     * The row is shown and tappable only when this flag is true and popupType is 1.
     */
    private boolean showCarOption;
    /**
     * When the row is not shown, this chooses GONE over INVISIBLE and also picks the taller height
     * ratio in resizeLayouts.
     */
    private boolean hideCarOption;

    /**
     * Starts true and flips on each tap of the row; nothing else changes it.
     */
    private boolean selected = true;

    private ImageView carImage;
    private View carLayout;
    private TextView skipText;

    /**
     * Seconds left before auto-close, seeded from autoCloseTime and decremented by countdownTask.
     */
    private long countdown;
    /**
     * Runs once per second and closes the dialog when the count reaches 0. For example, an
     * autoCloseTime of 3 shows 3, then 2, then 1, and dismisses on the third tick. Closing early
     * through the confirm area or the skip label removes the pending post.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown > 0) {
                skipText.setText("跳过 " + countdown);
                skipText.postDelayed(this, 1000);
            } else {
                dismiss();
            }
        }
    };

    public SpecialCarDialog(@NonNull Context context, CommonPopUpInfo.Content content, int popupType, boolean showCarOption, boolean hideCarOption) {
        super(context);
        this.popupContent = content;
        this.popupType = popupType;
        this.showCarOption = showCarOption;
        this.hideCarOption = hideCarOption;
    }

    /**
     * On foldables both layouts get 375 by 581 dp. Elsewhere only the background changes: it takes
     * the full screen width, with a height of 1.55 times the width when hideCarOption is set and
     * 1.36 times otherwise. For 1080 px that is 1674 or 1468. Any exception is printed and leaves
     * the sizes as they are.
     */
    private void resizeLayouts(FrameLayout bgLayout, FrameLayout container) {
        try {
            if (FoldScreenUtil.isFoldable()) {
                ViewGroup.LayoutParams containerParams = container.getLayoutParams();
                containerParams.width = DensityUtil.dp(375);
                containerParams.height = DensityUtil.dp(581);
                container.setLayoutParams(containerParams);

                ViewGroup.LayoutParams bgParams = bgLayout.getLayoutParams();
                bgParams.width = DensityUtil.dp(375);
                bgParams.height = DensityUtil.dp(581);
                bgLayout.setLayoutParams(bgParams);
            } else {
                Resources resources = getContext().getResources();
                DisplayMetrics metrics = resources.getDisplayMetrics();
                if (metrics.widthPixels > 0) {
                    int height = hideCarOption ? (int) (metrics.widthPixels * 1.55f) : (int) (metrics.widthPixels * 1.36f);
                    ViewGroup.LayoutParams bgParams = bgLayout.getLayoutParams();
                    bgParams.width = metrics.widthPixels;
                    bgParams.height = height;
                    bgLayout.setLayoutParams(bgParams);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * carLayout is assigned in createContentView, so call this only after the content view exists.
     */
    public boolean isCarLayoutVisible() {
        return carLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    protected View createContentView() {
        View view;
        if (FoldScreenUtil.isFoldable()) {
            view = View.inflate(getContext(), R.layout.zy_dialog_service_special_car_fold, null);
        } else {
            view = View.inflate(getContext(), R.layout.zy_dialog_service_special_car, null);
        }

        FrameLayout containerLayout = view.findViewById(R.id.fl_container);
        FrameLayout bgLayout = view.findViewById(R.id.fl_bg);
        resizeLayouts(bgLayout, containerLayout);

        UXImageView imageView = view.findViewById(R.id.iv_img);
        ImageLoader.from(imageView).setWebp(true).scaleType(ImageView.ScaleType.FIT_XY).load(popupContent.getPicUrl()).commit();

        carImage = view.findViewById(R.id.iv_special_car);
        skipText = view.findViewById(R.id.tv_skip);

        view.findViewById(R.id.v_click).setOnClickListener(this);

        carLayout = view.findViewById(R.id.ll_special_car);
        // The row gets a click listener only in this branch, so selected can change only while the
        // row is visible.
        if (showCarOption && popupType == 1) {
            carLayout.setVisibility(View.VISIBLE);
            carLayout.setOnClickListener(this);
        } else {
            if (hideCarOption) {
                carLayout.setVisibility(View.GONE);
            } else {
                carLayout.setVisibility(View.INVISIBLE);
            }
        }

        // A time of zero or less hides the skip label and starts no timer.
        if (popupContent.getAutoCloseTime() > 0) {
            countdown = popupContent.getAutoCloseTime();
            skipText.setText("跳过 " + countdown);
            skipText.setVisibility(View.VISIBLE);
            skipText.setOnClickListener(this);

            // The first tick runs one second after the content is built.
            skipText.postDelayed(countdownTask, 1000);
        } else {
            skipText.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.v_click) {
            // The pending tick is removed first so that no queued countdownTask runs after the
            // dialog has closed.
            skipText.removeCallbacks(countdownTask);
            dismiss();
        } else if (v.getId() == R.id.ll_special_car) {
            // Only the checkbox icon is swapped; no callback fires, so callers must query
            // isSelected.
            selected = !selected;
            if (selected) {
                carImage.setImageResource(R.drawable.zy_icon_select_selected);
            } else {
                carImage.setImageResource(R.drawable.zy_icon_select_selected_disabled);
            }
        } else if (v.getId() == R.id.tv_skip) {
            skipText.removeCallbacks(countdownTask);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Turns off background dimming for this bottom dialog; getWindow can return null, so
            // it is checked first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
