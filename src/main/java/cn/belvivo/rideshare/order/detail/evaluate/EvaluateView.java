/*
 * Runs the rating panel inside a given root view. The user taps the good or bad side, picks tags
 * shown by an EvaluateTagAdapter if they want, and submits. The chosen side is held in
 * selectedType (-1 none, 1 good, 2 bad) and is sent as the score through SubmitListener, while
 * picked tags arrive through onTagsChanged. Picking a side plays a frame animation on its icon
 * and, after the animation's total length, swaps in that side's selector background. All of this
 * uses one main-thread handler whose pending work is cleared on every switch.
 */
package cn.belvivo.rideshare.order.detail.evaluate;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.FlowLayout;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateEntity;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import java.util.ArrayList;

public class EvaluateView implements View.OnClickListener, EvaluateTagAdapter.TagSelectionListener {
    private View rootView;
    private TextView titleView;
    private TextView cancelView;
    private TextView contentView;
    private LinearLayout goodContainer;
    private LinearLayout badContainer;

    private ImageView goodDriverView;
    private ImageView badDriverView;

    private UXLoadingButton submitButton;

    private ArrayList<EvaluateEntity> badTags = new ArrayList<>();
    private ArrayList<EvaluateEntity> goodTags = new ArrayList<>();

    private Context context;

    private FlowLayout flowLayout;
    private ArrayList<EvaluateEntity> selectedTags = new ArrayList<>();

    private SubmitListener submitListener;
    private DismissListener dismissListener;
    /**
     * Stays -1 until a side is tapped; submit clicks are ignored while it is -1.
     */
    private int selectedType = -1;
    private View rateItemView;
    private int role;
    private EvaluateTagAdapter tagAdapter;
    private RsLimitScrollView scrollView;
    private View outView;
    /**
     * Shared by every animation; destroy sets it to null and show creates a new one.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private RsPointsLoadingView loadingView;
    /**
     * Overlay raised over the disabled submit button; tapping it shows a prompt to pick a tag.
     */
    private View clickView;

    /**
     * Order matters: the views must be looked up before the listeners, the flow layout and the
     * content text use them.
     */
    public EvaluateView(View rootView, Context context, int role) {
        this.rootView = rootView;
        this.context = context;
        this.role = role;
        findViews();
        bindClickListeners();
        setupFlowLayout();
        showTitleForRole(role);

    }

    /**
     * 重置司机图标
     */
    private void resetDriverIcons() {
        stopAnimation(goodDriverView, -1);
        stopAnimation(badDriverView, -1);
    }

    /**
     * 安全地设置背景
     *
     * @param view 视图
     * @param resId 资源ID，-1表示跳过
     */
    private void setBackgroundIfValid(View view, int resId) {
        if (resId == -1) return;
        view.setBackgroundResource(resId);
    }


    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        // The bad side needs at least one picked tag and the good side needs none. So selectedType
        // 2 with an empty list disables submit and raises the overlay, while selectedType 1 with
        // no tags enables submit.
        if (EmptyUtils.isEmptyList(selectedTags) && selectedType == 2) {
            submitButton.setEnabled(false);
            clickView.setVisibility(View.VISIBLE);
        } else {
            submitButton.setEnabled(true);
            clickView.setVisibility(View.GONE);
        }
    }



    /**
     * 根据角色跟踪坏评价选择事件
     */
    private void trackBadSelect() {
        // Role 2 sends one event id and every other role sends another.
        if (role == 2) {
            TrackUtil2.trackEvent("S003015","");
        } else {
            TrackUtil2.trackEvent("S003017","");
        }
    }

    /**
     * 根据角色跟踪好评价选择事件
     */
    private void trackGoodSelect() {
        if (role == 2) {
            TrackUtil2.trackEvent("S003014","");
        } else {
            TrackUtil2.trackEvent("S003016","");
        }
    }

    private void setupFlowLayout() {
        flowLayout.setSpace(DensityUtil.dpToPx(9.0F), DensityUtil.dpToPx(8.0F));
        // 设置标签适配器
        tagAdapter = new EvaluateTagAdapter(context, goodTags, R.layout.rs_item_rate);
        // The adapter starts on the goodTags list present at construction. setGoodTags later only
        // swaps the field, so new lists reach the adapter through setTags when a side is tapped.
        tagAdapter.setSelectionListener(this);
        flowLayout.setAdapter(tagAdapter);
    }

    private void bindClickListeners() {
        cancelView.setOnClickListener(new ThrottledClickListener(this));
        submitButton.setOnClickListener(new ThrottledClickListener(this));
        goodContainer.setOnClickListener(new ThrottledClickListener(this));
        badContainer.setOnClickListener(new ThrottledClickListener(this));
        clickView.setOnClickListener(new ThrottledClickListener(this));
    }

    /**
     * Roles 1 and 2 set their own prompt text; any other role keeps the layout's text.
     */
    private void showTitleForRole(int role) {
        switch (role) {
            case 1:
                setContentText(context.getString(R.string.rs_to_evaluate_driver));
                break;
            case 2:
                setContentText(context.getString(R.string.rs_to_evaluate_passenger));
                break;
            default:
                break;
        }
    }

    private void findViews() {
        outView = rootView.findViewById(R.id.sv_rate_out);
        titleView = rootView.findViewById(R.id.rs_tv_rate_title);
        cancelView = rootView.findViewById(R.id.rs_tv_cancel_rate);
        contentView = rootView.findViewById(R.id.rs_tv_rate_content);
        submitButton = rootView.findViewById(R.id.rs_submit_rate);
        goodContainer = rootView.findViewById(R.id.ll_good_container);
        badContainer = rootView.findViewById(R.id.ll_bad_container);
        rateItemView = rootView.findViewById(R.id.rl_rate_item);
        scrollView = rootView.findViewById(R.id.sv_rate);
        loadingView = rootView.findViewById(R.id.rs_pl_load_view);
        goodDriverView = rootView.findViewById(R.id.rs_iv_good_driver);
        badDriverView = rootView.findViewById(R.id.rs_iv_bad_driver);
        clickView = rootView.findViewById(R.id.rs_v_click_view);
        flowLayout = rootView.findViewById(R.id.rs_flowlayout_rate);
    }

    /**
     * 显示提交按钮
     */
    private void showSubmitButton() {
        if (submitButton.getVisibility() != View.VISIBLE) {
            submitButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 播放动画
     *
     * @param imageView  ImageView 控件
     * @param container  动画完成后设为选中的容器
     * @param resId      帧动画资源ID
     * @param resId2     动画完成后的背景资源ID
     * @param type       对应的评价类型，类型已变化时不再更新
     */
    private void playLoadingAnimation(ImageView imageView, LinearLayout container,int resId, int resId2,  int type) {
        // resId must name a frame animation, because the background is cast to AnimationDrawable.
        // Clearing pending callbacks first means only the newest side switch can finish. The delay
        // is the sum of the frame durations, so 3 frames of 100 ms give 300 ms.
        handler.removeCallbacksAndMessages(null);
        imageView.setBackgroundResource(resId);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        int duration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The caller sets selectedType right after this method returns, so when this runs
                // it holds the side that started it, unless the user has switched sides since.
                if (selectedType != type){
                    return;
                }
                imageView.setBackgroundResource(resId2);
                imageView.setSelected(true);
                container.setSelected(true);
            }
        }, duration);
        animationDrawable.start();
    }

    /**
     * 停止并重置动画
     *
     * @param imageView 需要停止动画的ImageView
     * @param resId    动画停止后的背景资源ID，-1表示不设置背景
     */
    private void stopAnimation(ImageView imageView, int resId) {
        // Clears pending animation finishes even when imageView is null. A plain frame animation
        // is stopped and reset at once, while a selector is reset only when its current state is a
        // running frame animation. Both paths deselect the image's parent view, and a resId of -1
        // leaves the background unchanged.
        handler.removeCallbacksAndMessages(null);
        if (imageView == null) return;
        Drawable background = imageView.getBackground();

        // 处理直接设置的AnimationDrawable
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).stop();
            setBackgroundIfValid(imageView, resId);
            ((View)imageView.getParent()).setSelected(false);
            return;
        }
        // 处理StateListDrawable
        if (background instanceof StateListDrawable) {
            Drawable current = background.getCurrent();
            if (current == null) return;
            // 处理选中状态的动画
            if (current instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) current;
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    setBackgroundIfValid(imageView, resId);
                    ((View)imageView.getParent()).setSelected(false);
                }
            }
        }
    }

    public void finishSubmitLoading() {
        submitButton.stopLoading();
    }

    @Override
    public void onTagsChanged(ArrayList<EvaluateEntity> tags) {
        // Stores the adapter's live picked list, so later toggles are seen by submit without
        // another call.
        this.selectedTags = tags;
        updateSubmitState();
    }

    /**
     * Hides the panel and notifies the dismiss listener, which the presenter forwards to its
     * callback.
     */
    public void dismiss() {
        rootView.setVisibility(View.GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void hideSubmitButton() {
        if (submitButton != null) {
            submitButton.setVisibility(View.GONE);
        }
    }

    public boolean isVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * After this the handler is null until show runs again.
     */
    public void destroy() {
        Logger2.log("Evaluate", "onDestroy");
        resetDriverIcons();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public void stopSubmitLoading() {
        submitButton.stopLoading();
    }

    public void clearSelection() {
        goodContainer.setSelected(false);
        badContainer.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id. The good and bad branches return early when that side is
        // already selected, so a second tap does not replay the animation.
        if (v.getId() == R.id.rs_tv_cancel_rate) {
            dismiss();
            return;
        }

        if (v.getId() == R.id.rs_v_click_view) {
            ToastUtil.showMessage(context.getString(R.string.rs_select_to_evaluate));
            return;
        }
        // 提交
        if (v.getId() == R.id.rs_submit_rate) {
            // The score is the side type, 1 for good and 2 for bad; the listener runs before the
            // loading state starts.
            int score = selectedType;
            if (score == -1) { // 处理为空未选择
                return;
            }
            if (submitListener != null) {
                submitListener.onSubmit(score,selectedTags,"");
            }
            startSubmitLoading();
            return;
        }

        if (v.getId() == R.id.ll_good_container) {
            if (goodContainer.isSelected()) {
                return;
            }
            trackGoodSelect();
            showSubmitButton();
            // The other side's animation is stopped and its icon is reset to its selector before
            // the new animation plays.
            stopAnimation(badDriverView,R.drawable.rs_selector_rate_bad);
            playLoadingAnimation(goodDriverView, goodContainer,R.drawable.rs_frame_loading_good_driver, R.drawable.rs_selector_rate_good,1);
            selectedType = 1;
            goodContainer.setSelected(true);
            badContainer.setSelected(false);
            updateSubmitState();
            // Scrolls to the top and shows the tag area, then swaps in this side's tags, which
            // empties any picks made on the other side.
            scrollView.scrollTo(0, 0);
            rateItemView.setVisibility(View.VISIBLE);
            tagAdapter.setTags(goodTags);
            return;

        }
        if (v.getId() == R.id.ll_bad_container) {
            if (badContainer.isSelected()) {
                return;
            }
            trackBadSelect();
            showSubmitButton();
            stopAnimation(goodDriverView,R.drawable.rs_selector_rate_good);
            playLoadingAnimation(badDriverView, badContainer,R.drawable.rs_frame_loading_bad_driver, R.drawable.rs_selector_rate_bad,2);
            selectedType = 2;
            badContainer.setSelected(true);
            goodContainer.setSelected(false);
            updateSubmitState();
            scrollView.scrollTo(0, 0);
            rateItemView.setVisibility(View.VISIBLE);
            tagAdapter.setTags(badTags);
            return;
        }
    }

    public void setContentText(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        contentView.setText(content);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Only stores the list; the adapter receives it on the next side tap.
     */
    public void setBadTags(ArrayList<EvaluateEntity> badTags) {
        this.badTags = badTags;
    }

    public void setGoodTags(ArrayList<EvaluateEntity> goodTags) {
        this.goodTags = goodTags;
    }

    public void setRetryListener(RsPointsLoadingView.RetryListener listener) {
        // A null listener is ignored, so any earlier listener stays in place.
        if (listener == null) return;
        loadingView.setRetryListener(listener);
    }

    public void show() {
        // Recreates the handler that destroy drops, so the panel can be shown again after destroy.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        rootView.setVisibility(View.VISIBLE);
         SpringAnimator.springIn(outView);
    }

    public void startSubmitLoading() {
        submitButton.startLoading();
    }


    public interface SubmitListener {
        void onSubmit(int score, ArrayList<EvaluateEntity> tags,String content);
    }

    public interface DismissListener {
        void onDismiss();
    }


}
