/*
 * Shows a two-wheel picker over a FenceGroup: the first wheel lists the top-level options (fences)
 * and the second lists the children (areas) of the chosen fence, and the second is hidden when
 * that fence has none. fenceIndex, areaIndex and hasArea are the shared state. The wheel
 * callbacks, updateSelection and bindData change that state, and onClick reports it to the
 * SelectListener. A change of fence goes through resetAreaWheel, which rebuilds the area wheel
 * from index 0, and then the icon and titles are refreshed for that fence. onCreate must run
 * before the other view-touching methods, because it looks up the wheels, image and text views and
 * then fills them through initData.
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

public class FenceAreaDialog extends FenceDialogBase implements View.OnClickListener {
    private TimeWheelView fenceWheel;
    private TimeWheelView areaWheel;
    private ImageView topImage;
    private TextView titleView;
    private TextView subTitleView;
    /**
     * True when the current fence has at least one child. The two wheel listeners and onClick all
     * use it to choose between pair and single callbacks.
     */
    private boolean hasArea;
    private int fenceIndex;
    private int areaIndex;

    /**
     * Only a finished scroll changes state, because the selecting callback is left empty.
     */
    private final TimeWheelView.OnSelectListener fenceSelectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void selecting(int position, String text) {
        }

        @Override
        public void endSelect(int position, String text) {
            // setDefault reports the fence it moves to as well; the fence already shown needs no
            // reset, and resetting it again would recurse.
            if (position == fenceIndex) {
                return;
            }
            // fenceIndex must be set before resetAreaWheel, because buildAreaList and the fence
            // wheel's setDefault call both read it.
            fenceIndex = position;
            // resetAreaWheel recomputes hasArea and the area wheel visibility for the new fence.
            resetAreaWheel();
            // areaIndex has just been reset to 0, so a pair report here names the first child of
            // the new fence.
            if (listener != null) {
                if (hasArea) {
                    listener.onPairChanged(fenceIndex, areaIndex);
                } else {
                    listener.onSingleChanged(fenceIndex);
                }
            }
            // The icon and titles depend only on fenceIndex, so they follow the new fence.
            updateIcon();
            updateTitles();
        }
    };

    /**
     * An area change keeps the current fence and reports the new child index.
     */
    private final TimeWheelView.OnSelectListener areaSelectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void selecting(int position, String text) {
        }

        @Override
        public void endSelect(int position, String text) {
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
     * Called when the fence changes. The old area index may not exist in the new fence's children,
     * so it goes back to 0. With no children, the area wheel is hidden.
     */
    private void resetAreaWheel() {
        // Moves the fence wheel itself, which matters when the change came from updateSelection
        // rather than from a scroll of that wheel.
        fenceWheel.setDefault(fenceIndex);
        areaIndex = 0;
        ArrayList areaNames = buildAreaList();
        if (areaNames != null) {
            hasArea = true;
            areaWheel.setVisibility(View.VISIBLE);
            areaWheel.refreshData(areaNames);
            areaWheel.setDefault(0);
        } else {
            hasArea = false;
            areaWheel.setVisibility(View.GONE);
        }
    }

    public FenceAreaDialog(@NonNull Context context, FenceGroup fenceGroup, int fenceIndex, int areaIndex) {
        super(context, fenceGroup);
        this.fenceIndex = fenceIndex;
        this.areaIndex = areaIndex;
    }

    /**
     * Returns the child names of the option at fenceIndex. It returns null when the group, its
     * options or that option's children are null or empty, or when fenceIndex is past the end; for
     * example, with 3 options and fenceIndex 3 it returns null. Callers treat null as the signal
     * to hide the area wheel.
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
     * Names are added in option order, so a fence wheel position equals an index into
     * group.getOptions(). Returns null when there are no options, and the fence wheel is then left
     * without data.
     */
    private ArrayList<String> buildFenceList() {
        if (group == null || group.getOptions() == null || group.getOptions().size() == 0) {
            return null;
        }
        ArrayList<String> fenceNames = new ArrayList(group.getOptions().size());
        for (FenceOption option : group.getOptions()) {
            fenceNames.add(option.getName());
        }
        return fenceNames;
    }

    /**
     * The group's title and subtitle take priority, and the current option's own text is used only
     * when the group's is empty. For example, with an empty group title and the option at
     * fenceIndex 1 titled T, T is shown. When both are empty, the view keeps whatever text it had
     * before.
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
     * An imageRes of 0 leaves the previously shown image in place instead of clearing it.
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
     * Each setDefault is posted to the wheel's message queue, so it runs on the UI thread after
     * this method returns. The runnable reads fenceIndex or areaIndex at the moment it runs, not
     * when it was posted.
     */
    private void initData() {
        ArrayList fenceNames = buildFenceList();
        if (fenceNames != null) {
            fenceWheel.setData(fenceNames);
            fenceWheel.post(new Runnable() {
                @Override
                public void run() {
                    fenceWheel.setDefault(fenceIndex);
                }
            });
        }
        // hasArea is set here and in resetAreaWheel. In both places it must match whether
        // buildAreaList returned null.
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
        return LayoutInflater.from(getContext()).inflate(R.layout.sdk_recomend_dialog_fence_new, null);
    }

    /**
     * Each button notifies the listener, if one is set, before dismissing. Confirm sends the
     * current indexes as a pair only when the fence has children.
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
        // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog to the windows behind it, and a
        // dim amount of 0 leaves the background undimmed.
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setDimAmount(0.0f);
            window.clearFlags(2);
        }
        fenceWheel = (TimeWheelView) findViewById(R.id.wheel_view_fence);
        areaWheel = (TimeWheelView) findViewById(R.id.wheel_view_area);
        topImage = (ImageView) findViewById(R.id.iv_top_img);
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        fenceWheel.setOnSelectListener(fenceSelectListener);
        areaWheel.setOnSelectListener(areaSelectListener);
        // initData writes to the views found above, so it has to run after those lookups.
        initData();
        findViewById(R.id.rp_iv_close).setOnClickListener(this);
        findViewById(R.id.rp_btn_confirm).setOnClickListener(this);
        findViewById(R.id.rp_btn_cancel).setOnClickListener(this);
    }

    @Override
    public void bindData(FenceGroup fenceGroup, int fenceIndex, int areaIndex) {
        // initData reads the view fields assigned in onCreate, so bindData relies on the dialog
        // having been created already.
        group = fenceGroup;
        this.fenceIndex = fenceIndex;
        this.areaIndex = areaIndex;
        initData();
    }

    @Override
    public void updateSelection(int fenceIndex, int areaIndex) {
        // Worked example: with fence 0 showing, updateSelection(2, 3) first stores areaIndex 3,
        // then resetAreaWheel sets it back to 0. updateSelection(0, 3) keeps 3 and moves the area
        // wheel only if it is shown. Neither path calls the listener.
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
