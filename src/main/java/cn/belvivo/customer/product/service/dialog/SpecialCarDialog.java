/*
 * Shows a bottom dialog with an image from popUpContent, an optional select toggle and an optional
 * skip countdown, without dimming the screen behind it. The toggle is visible and clickable only
 * when the dialog is selectable and displayType is 1. When autoCloseTime is positive, a Runnable
 * posted on skipText counts down once per second and dismisses the dialog at zero. After it
 * closes, callers can read isConfirmed, isSelected and isSelectViewVisible to learn how it was
 * closed and what the toggle held.
 */
package cn.belvivo.customer.product.service.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.utils.FoldScreenUtil;
import cn.belvivo.vip.R;

public class SpecialCarDialog extends UXTempBottomDialog implements View.OnClickListener {

    private CommonPopUpInfo.Content popUpContent;
    /**
     * Only value 1, together with selectable, shows the toggle.
     */
    private int displayType;
    private boolean selectable;
    /**
     * Starts true and flips on each toggle tap; it keeps its value even when the toggle is hidden,
     * so callers can pair it with isSelectViewVisible.
     */
    private boolean selected = true;

    private ImageView selectIcon;
    private TextView skipText;
    private View selectView;
    /**
     * Seeded from autoCloseTime. For example, 3 shows "跳过 3", then 2 after one second and 1 after
     * two, and dismisses after three seconds when the decrement reaches 0.
     */
    private long countdownSeconds;
    /**
     * Ticks once per second on skipText; on reaching 0 it dismisses. Closing early through the
     * confirm area or the skip label removes the callback.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds > 0) {
                skipText.setText("跳过 " + countdownSeconds);
                skipText.postDelayed(this, 1000);
            } else {
                dismiss();
            }
        }
    };

    /**
     * Set only by the v_click branch, so a skip or an auto-close leaves it false.
     */
    private boolean confirmed;

    public SpecialCarDialog(@NonNull Context context, CommonPopUpInfo.Content popUpContent, int displayType, boolean selectable) {
        super(context);
        this.popUpContent = popUpContent;
        this.displayType = displayType;
        this.selectable = selectable;
    }

    @Override
    protected View createContentView() {
        View rootView;
        //折叠屏处理
        if (FoldScreenUtil.isFoldable()) {
            rootView = View.inflate(getContext(), R.layout.customer_dialog_service_special_car_fold, null);
        } else {
            rootView = View.inflate(getContext(), R.layout.customer_dialog_service_special_car, null);
        }
        View vBg = rootView.findViewById(R.id.fl_bg);
        adjustViewSize(vBg);
        UXImageView ivImg = rootView.findViewById(R.id.iv_img);
        ImageLoader.from(ivImg)
                .autoPlay(true)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .url(popUpContent.getPicUrl())
                .show();
        selectIcon = rootView.findViewById(R.id.iv_special_car);
        skipText = rootView.findViewById(R.id.tv_skip);
        rootView.findViewById(R.id.v_click).setOnClickListener(this);
        selectView = rootView.findViewById(R.id.ll_special_car);
        // INVISIBLE keeps the toggle's space in the layout, and no click listener is attached, so
        // its branch in onClick cannot run.
        if (!selectable || displayType != 1) {
            selectView.setVisibility(View.INVISIBLE);
        } else {
            selectView.setVisibility(View.VISIBLE);
            selectView.setOnClickListener(this);
        }
        //处理跳过
        if (popUpContent.getAutoCloseTime() > 0) {
            countdownSeconds = popUpContent.getAutoCloseTime();
            skipText.setText("跳过 " + countdownSeconds);
            skipText.setVisibility(View.VISIBLE);
            skipText.setOnClickListener(this);
            // The first tick runs one second after the content view is created, and the label
            // already shows the full count.
            skipText.postDelayed(countdownTask, 1000);
        } else {
            skipText.setVisibility(View.GONE);
        }
        return rootView;
    }

    private void adjustViewSize(View view) {
        try {
            // On foldable devices the fold layout keeps its own size.
            if (FoldScreenUtil.isFoldable()) return;

            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            if (width > 0) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = displayMetrics.widthPixels;

                // Full display width with a height 1.36 times it. For example, 1080 px wide gives
                // 1468 px high after truncation.
                layoutParams.height = (int) (width * 1.36F);

                view.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSelected() {
        return selected;
    }

    /** Whether the dialog was closed with its confirm button (not skipped). */
    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isSelectViewVisible() {
        // Valid only after createContentView has assigned selectView.
        return selectView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.v_click) {
            confirmed = true;
            // The pending tick is removed before dismissing, so it cannot run on the closed
            // dialog.
            skipText.removeCallbacks(countdownTask);
            dismiss();
        } else if (view.getId() == R.id.ll_special_car) {
            // The icon switches between the selected and the disabled-selected drawable to match
            // the new state.
            selected = !selected;
            if (selected) {
                selectIcon.setImageResource(R.drawable.customer_icon_select_selected);
            } else {
                selectIcon.setImageResource(R.drawable.customer_icon_select_selected_disabled);
            }
        } else if (view.getId() == R.id.tv_skip) {
            // Skipping stops the countdown but leaves confirmed false.
            skipText.removeCallbacks(countdownTask);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog at full brightness.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
