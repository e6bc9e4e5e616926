/*
 * Offers a picker for the areas of one fence in a FenceGroup, using a single wheel. fenceIndex is
 * set by the constructor, bindData or updateSelection, and the user chooses only among that
 * fence's children. initData fills the wheel, or hides it when the fence has no children, and
 * resetAreaWheel does the same from index 0 when updateSelection moves to another fence. hasArea
 * chooses between pair and single callbacks in the wheel listener and on confirm. onCreate must
 * run first, because it looks up the views that the other methods write to.
 */
package belvivo.sdk.rp.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.time.TimeWheelView;
import belvivo.sdk.rp.R;

import java.util.ArrayList;

public class SingleFenceDialog extends FenceDialogBase implements View.OnClickListener {
    private TimeWheelView areaWheel;
    private ImageView topImage;
    private TextView titleView;
    private TextView subTitleView;
    /**
     * True when the current fence has children, which is also when the area wheel is visible.
     */
    private boolean hasArea;
    /**
     * No wheel here changes it; it moves only through the constructor, bindData and
     * updateSelection.
     */
    private int fenceIndex;
    private int areaIndex;

    /**
     * Reports only finished scrolls, because the selecting callback is left empty.
     */
    private final TimeWheelView.OnSelectListener areaSelectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void selecting(int position, String text) {
        }

        @Override
        public void endSelect(int position, String text) {
            // Only the child index changes here, and fenceIndex is reported as it stands.
            areaIndex = position;
            if (listener != null) {
                if (hasArea) {
                    listener.onPairChanged(fenceIndex, areaIndex);
                } else {
                    listener.onSingleChanged(fenceIndex);
                }
            }
        }
    };

    /**
     * Clears areaIndex to 0 because the children list belongs to the new fence index. The wheel is
     * hidden if the new fence has no children.
     */
    private void resetAreaWheel() {
        areaIndex = 0;
        ArrayList areaNames = buildAreaList();
        if (areaNames != null) {
            hasArea = true;
            areaWheel.setVisibility(View.VISIBLE);
            // refreshData is used here with an immediate setDefault(0), whereas the first fill in
            // initData uses setData with a posted call.
            areaWheel.refreshData(areaNames);
            areaWheel.setDefault(0);
        } else {
            hasArea = false;
            areaWheel.setVisibility(View.GONE);
        }
    }

    public SingleFenceDialog(@NonNull Context context, FenceGroup fenceGroup, int fenceIndex, int areaIndex) {
        super(context, fenceGroup);
        this.fenceIndex = fenceIndex;
        this.areaIndex = areaIndex;
    }

    /**
     * Returns the child names of the option at fenceIndex, or null when the group, options or
     * children are null or empty, or when fenceIndex is past the end. For example, with 2 options
     * and fenceIndex 2 it returns null. A null result hides the wheel.
     */
    private ArrayList<String> buildAreaList() {
        if (group == null || group.getOptions() == null || group.getOptions().size() == 0 || fenceIndex >= group.getOptions().size()) {
            return null;
        }
        FenceOption fenceOption = group.getOptions().get(fenceIndex);
        if (fenceOption == null || fenceOption.getChildren() == null || fenceOption.getChildren().size() == 0) {
            return null;
        }
        ArrayList areaNames = new ArrayList(fenceOption.getChildren().size());
        for (FenceOption option : fenceOption.getChildren()) {
            areaNames.add(option.getName());
        }
        return areaNames;
    }

    /**
     * The group's text wins, and the option's title or subtitle is used only when the group's is
     * empty. When both are empty, the view keeps its earlier text.
     */
    private void updateTitles() {
        if (group != null) {
            if (!TextUtils.isEmpty(group.getTitle())) {
                titleView.setText(group.getTitle());
            } else if (group.getOptions() != null && group.getOptions().size() > fenceIndex) {
                FenceOption fenceOption = group.getOptions().get(fenceIndex);
                if (!TextUtils.isEmpty(fenceOption.getTitle())) {
                    titleView.setText(fenceOption.getTitle());
                }
            }
            if (!TextUtils.isEmpty(group.getSubtitle())) {
                subTitleView.setText(group.getSubtitle());
            } else if (group.getOptions() != null && group.getOptions().size() > fenceIndex) {
                FenceOption fenceOption = group.getOptions().get(fenceIndex);
                if (!TextUtils.isEmpty(fenceOption.getSubtitle())) {
                    subTitleView.setText(fenceOption.getSubtitle());
                }
            }
        }
    }

    /**
     * An imageRes of 0 keeps whatever image is already shown.
     */
    private void updateIcon() {
        if (group != null && group.getOptions() != null && group.getOptions().size() > fenceIndex) {
            FenceOption fenceOption = group.getOptions().get(fenceIndex);
            if (fenceOption.getImageRes() != 0) {
                topImage.setImageResource(fenceOption.getImageRes());
            }
        }
    }

    /**
     * The setDefault call is posted to the wheel's message queue and reads areaIndex when it runs,
     * after this method has returned.
     */
    private void initData() {
        ArrayList areaNames = buildAreaList();
        if (areaNames != null) {
            hasArea = true;
            areaWheel.setVisibility(View.VISIBLE);
            areaWheel.setData(areaNames);
            areaWheel.post(new Runnable() {
                @Override
                public void run() {
                    areaWheel.setDefault(areaIndex);
                }
            });
        } else {
            hasArea = false;
            areaWheel.setVisibility(View.GONE);
        }
        updateIcon();
        updateTitles();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.sdk_recomend_dialog_sing_fence_new, null);
    }

    /**
     * Each button notifies the listener, if set, before dismissing. Confirm sends a pair only when
     * the fence has children, and otherwise sends the fence index alone.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rp_iv_close) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        } else if (view.getId() == R.id.rp_btn_confirm) {
            if (listener != null) {
                if (hasArea) {
                    listener.onPairConfirm(fenceIndex, areaIndex);
                } else {
                    listener.onSingleConfirm(fenceIndex);
                }
            }
            dismiss();
        } else if (view.getId() == R.id.rp_btn_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it,
            // and a dim amount of 0 removes background dimming.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setDimAmount(0.0f);
            window.clearFlags(2);
        }
        areaWheel = (TimeWheelView) findViewById(R.id.wheel_view_area);
        topImage = (ImageView) findViewById(R.id.iv_top_img);
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        areaWheel.setOnSelectListener(areaSelectListener);
        // initData writes to the views looked up just above, so it must come after those lookups.
        initData();
        findViewById(R.id.rp_iv_close).setOnClickListener(this);
        findViewById(R.id.rp_btn_confirm).setOnClickListener(this);
        findViewById(R.id.rp_btn_cancel).setOnClickListener(this);
    }

    @Override
    public void bindData(FenceGroup fenceGroup, int fenceIndex, int areaIndex) {
        // initData uses the views from onCreate, so this relies on the dialog already being
        // created.
        group = fenceGroup;
        this.fenceIndex = fenceIndex;
        this.areaIndex = areaIndex;
        initData();
    }

    @Override
    public void updateSelection(int fenceIndex, int areaIndex) {
        // The area resets only when the fence index actually changes. Otherwise the given
        // areaIndex is kept and the wheel is moved to it.
        boolean fenceChanged = this.fenceIndex != fenceIndex;
        this.fenceIndex = fenceIndex;
        this.areaIndex = areaIndex;
        if (fenceChanged) {
            resetAreaWheel();
        } else if (hasArea) {
            areaWheel.setDefault(areaIndex);
        }
        updateIcon();
        updateTitles();
    }
}
