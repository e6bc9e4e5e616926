/*
 * Rating panel slot. The user picks a good or bad rating, chooses tags from a flow layout filled
 * from the matching map of BaseRateContent, types a comment and can toggle blocking the driver.
 * Whether submit is allowed is worked out again on every text change, tag change and rating
 * switch, from rateType, the selected tags and the comment. When submit is off, a mask is shown
 * that answers taps with a toast. A global layout listener on the window detects the soft keyboard
 * and pads the content above it. createView or update(content, activity) wires everything through
 * initViews and bindContent. Submit and cancel go back to the host.
 */
package cn.belvivo.valet.pages.order.rate.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.R;
import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.travel.widget.LimitScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.FlowLayout;
import cn.belvivo.common.views.FlowTagAdapter;
import cn.belvivo.valet.pages.order.rate.presenter.RateHost;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.LinkedHashMap;

/**
 * Works as a ViewSlot: createView inflates the layout once, and update can rebuild or reset it
 * later; clicks on the main controls all arrive in onClick.
 */
public class RateContentView<V extends RateHost> implements ViewSlot<V>, View.OnClickListener {
    private View rootView;
    private FlowLayout tagLayout;
    private LimitScrollView contentScroll;
    private View cancelView;
    private EditText commentInput;
    private TextView countText;
    private UXLoadingButton submitButton;
    private TextView blackDriverText;
    private TextView goodBadHint;
    private LinearLayout goodContainer, badContainer;
    private Activity activity;
    private ImageView goodDriverIcon, badDriverIcon;
    /**
     * The same map instance is handed to the adapter in initViews and is refilled in place by
     * bindContent.
     */
    private LinkedHashMap<String, String> selectedTags;//当前评价类型的标签列表
    private View clickMask;//点击拦截view
    private View itemLayout;
    protected Context context;
    private View scrollShadow;//滚动时候的阴影
    private ScrollView outerScroll;
    private FlowTagAdapter tagAdapter;
    private BaseRateContent content;
    /**
     * Switching rating in onClick gives the adapter the content's good or bad map directly, not
     * this map.
     */
    private int rateType;//评价类型,1：好评，2：差评
    /**
     * Runs the delayed end of the choice animation; it is created lazily in playLoadingAnimation
     * if createView has not set it yet.
     */
    private Handler handler;
    protected V host;
    /**
     * Every call looks the views up again, builds a fresh tag map and adapter, and then binds
     * listeners. bindContent must follow, or the new adapter has no tags.
     */
    private void initViews() {
        goodContainer = rootView.findViewById(R.id.ll_good_container);
        badContainer = rootView.findViewById(R.id.ll_bad_container);
        tagLayout = rootView.findViewById(R.id.flowlayout_rate);
        contentScroll = rootView.findViewById(R.id.sv_rate);
        outerScroll = rootView.findViewById(R.id.sv_rate_out);
        commentInput = rootView.findViewById(R.id.et_rate);
        countText = rootView.findViewById(R.id.tv_rate_count);
        submitButton = rootView.findViewById(R.id.load_rate);
        blackDriverText = rootView.findViewById(R.id.tv_black_driver);
        itemLayout = rootView.findViewById(R.id.rl_rate_item);
        cancelView = rootView.findViewById(R.id.tv_cancel_rate);
        goodDriverIcon = rootView.findViewById(R.id.iv_good_driver);
        badDriverIcon = rootView.findViewById(R.id.iv_bad_driver);
        clickMask = rootView.findViewById(R.id.v_click_view);
        goodBadHint = rootView.findViewById(R.id.tv_good_bad);
        scrollShadow = rootView.findViewById(R.id.v_rate_shadow);
        //初始化标签列表布局
        tagLayout.setSpace(DensityUtil.dpToPx(9.0f), DensityUtil.dpToPx(8.0f));
        selectedTags = new LinkedHashMap<>();
        tagAdapter = new FlowTagAdapter(context, selectedTags, R.layout.common_travel_item_rate_view);
        tagLayout.setAdapter(tagAdapter);
        // Long presses on the comment box are not handled.
        commentInput.setLongClickable(false);
        bindListeners();
    }

    /**
     * 绑定监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        goodContainer.setOnClickListener(this);
        badContainer.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        blackDriverText.setOnClickListener(this);
        clickMask.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Each touch on the outer scroll lets the comment box's parent intercept touches again.
        // Returning false lets the scroll view handle the touch as usual.
        outerScroll.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                //允许父布局拦截触摸事件
                commentInput.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        // Shows the initial character count before any typing happens.
        countText.setText(MessageFormat.format(CommonUtil.getContext().getString(R.string.common_travel_et_count_rate), String.valueOf(commentInput.getText().length())));
        // 解决软键盘弹起问题，让内容随之弹起
        if (activity != null) {
            final View decorView = activity.getWindow().getDecorView();
            final View contentView = activity.findViewById(android.R.id.content);
            // Removes the listener left by an earlier call, because update() can run initViews
            // again and listeners would otherwise stack on the window.
            if (layoutListener != null) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = createLayoutListener(decorView, contentView);
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        // Same reason as for the layout listener: only one comment watcher stays attached.
        if (commentWatcher != null) {
            commentInput.removeTextChangedListener(commentWatcher);
        }
        commentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Submit rule: any comment text enables it. With an empty comment, selected tags
                // enable it. With no comment and no tags it is disabled, except for a good rating,
                // where the state is left unchanged. For example, in a bad rating with no tags,
                // deleting the last character shows the mask.
                countText.setText(MessageFormat.format(CommonUtil.getContext().getString(R.string.common_travel_et_count_rate), String.valueOf(s.length())));
                if (!TextUtils.isEmpty(s.toString())) {
                    setSubmitEnabled(true);
                } else {
                    if (tagAdapter == null || TextUtils.isEmpty(tagAdapter.getSelectedTexts())) {
                        if (rateType != 1) {
                            setSubmitEnabled(false);
                        }
                    } else {
                        setSubmitEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        commentInput.addTextChangedListener(commentWatcher);
        tagAdapter.setOnTagSelectListener(new FlowTagAdapter.OnTagSelectListener() {
            @Override
            public void onTagSelected(boolean isCompleted, String key, String value) {
                // The same submit rule runs when a tag is toggled, so the tag and text paths
                // always agree.
                if (!TextUtils.isEmpty(commentInput.getText().toString())) {
                    setSubmitEnabled(true);
                } else {
                    if (tagAdapter == null || TextUtils.isEmpty(tagAdapter.getSelectedTexts())) {
                        if (rateType != 1) {
                            setSubmitEnabled(false);
                        }
                    } else {
                        setSubmitEnabled(true);
                    }
                }
            }
        });
        contentScroll.setOverScrolledListener(new LimitScrollView.OverScrollListener() {
            @Override
            public void onOverScroll(boolean topOver, boolean bottomOver) {
                // The shadow is hidden once the tag list is scrolled to the bottom and shown again
                // otherwise.
                if (bottomOver) {
                    scrollShadow.setVisibility(View.GONE);
                } else {
                    scrollShadow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private TextWatcher commentWatcher;

    /**
     * The shadow and scrolling switch on above six tags. Seven tag views turn on scrolling and
     * show the shadow; six or fewer turn both off.
     */
    private void updateScrollShadow() {
        //列表中的标签View超过一定数目的时候,显示阴影,否则不显示
        if (tagAdapter == null || CollectionUtils.isEmpty(tagAdapter.getTagViews()) || tagAdapter.getTagViews().size() <= 6) {
            contentScroll.setmIsScrolled(false);
            scrollShadow.setVisibility(View.GONE);
        } else {
            contentScroll.setmIsScrolled(true);
            scrollShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the content view's bottom padding at creation time so it can be restored. The
     * listener is also stored in layoutListener so the next bindListeners can remove it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(final View decorView,
                                                                         final View contentView) {
        final int bottomPadding = contentView.getPaddingBottom();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);

                int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                //虚拟键盘的高度（原理：屏幕高度减去可见区域底部到屏幕顶端的高度）
                int keyboardHeight = screenHeight - r.bottom;
                if (keyboardHeight > 0) {
                    //软键盘弹起
                    if (contentView.getPaddingBottom() != keyboardHeight - DensityUtil.dpToPx(20.0f)) {
                        contentView.setPadding(0, 0, 0,
                                keyboardHeight - DensityUtil.dpToPx(20.0f));
                        //滚动到评价输入框
                        outerScroll.post(new Runnable() {
                            @Override
                            public void run() {
                                outerScroll.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                        // With text present, the input keeps its current size; this return also
                        // skips the setSelected(true) below.
                        if (!TextUtils.isEmpty(commentInput.getText())) {
                            return;
                        }
                        // With the keyboard up and an empty comment, the box grows to 88 dp, text
                        // is top-aligned, and bottom padding leaves room for the counter.
                        commentInput.getLayoutParams().height = DensityUtil.dpToPx(88.0f);
                        commentInput.setPadding(commentInput.getPaddingLeft(), commentInput.getPaddingTop(), commentInput.getPaddingRight(), DensityUtil.dpToPx(25.0f));
                        ((RelativeLayout.LayoutParams) countText.getLayoutParams()).bottomMargin = DensityUtil.dpToPx(8.0f);
                        commentInput.setGravity(Gravity.TOP);
                    }
                    commentInput.setSelected(true);
                } else {
                    //软键盘收起
                    if (contentView.getPaddingBottom() != bottomPadding) {
                        // On keyboard close the captured padding is restored, and an empty box
                        // shrinks back to 44 dp with centred text.
                        contentView.setPadding(0, 0, 0, bottomPadding);
                        if (!TextUtils.isEmpty(commentInput.getText())) {
                            return;
                        }
                        commentInput.getLayoutParams().height = DensityUtil.dpToPx(44.0f);
                        commentInput.setPadding(commentInput.getPaddingLeft(), commentInput.getPaddingTop(), commentInput.getPaddingRight(), DensityUtil.dpToPx(10.0f));
                        commentInput.setGravity(Gravity.CENTER_VERTICAL);
                        ((RelativeLayout.LayoutParams) countText.getLayoutParams()).bottomMargin = DensityUtil.dpToPx(13.0f);
                    }
                    // Once the keyboard is down, the selected state simply follows whether a
                    // comment has been typed.
                    commentInput.setSelected(!TextUtils.isEmpty(commentInput.getText().toString()));
                }
            }
        };
        return layoutListener;
    }

    /**
     * 设置是否可以提交点击
     *
     * @param isEnable
     */
    private void setSubmitEnabled(boolean isEnable) {
        // When submit is disabled the mask is visible, and taps on it reach onClick's v_click_view
        // branch, which shows the choose-a-rating toast.
        if (isEnable) {
            //设置评价按钮可以点击
            clickMask.setVisibility(View.GONE);
        } else {
            //设置评价按钮不能点击
            clickMask.setVisibility(View.VISIBLE);
        }
        submitButton.setEnabled(isEnable);
    }

    /**
     * 播放动画后显示静态图标
     *
     * @param imageView
     * @param layout
     * @param startBg
     * @param endBg
     */
    private void playLoadingAnimation(final ImageView imageView, final LinearLayout layout, int startBg, final int endBg) {
        // Clears any pending end-of-animation task first, so a quick switch between ratings cannot
        // apply the earlier choice's final state.
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacksAndMessages(null);
        imageView.setBackgroundResource(startBg);
        // The start drawable must be a frame animation, because its background is cast to
        // AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        int duration = 0;
        // The total running time is the sum of all frame durations; ten frames of 40 ms give 400
        // ms.
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the animation, the static selector is shown and the icon and container are
                // marked selected. Only a good rating turns submit on at this point.
                imageView.setBackgroundResource(endBg);
                imageView.setSelected(true);
                layout.setSelected(true);
                if (rateType == 1) {
                    setSubmitEnabled(true);
                }
            }
        }, duration);
        animationDrawable.start();
    }

    @Override
    public void update(Object... objects) {
        // Given arguments, objects[0] must be the BaseRateContent and objects[1] the Activity.
        // With no arguments, only the submit button is reset.
        if (!CollectionUtils.isEmpty(objects)) {
            BaseRateContent content = (BaseRateContent) objects[0];
            Activity _activity = (Activity) objects[1];

            WeakReference<Activity> reference = new WeakReference<>(_activity);

            activity = reference.get();

            // initViews runs again here, which creates a new adapter and replaces the listeners.
            initViews();

            bindContent(content);
        } else {
            resetSubmit();
        }
    }

    @Override
    public View createView(V host, Object... objects) {
        // The context is taken from the host, so the host must be ready before inflation.
        this.host = host;
        context = host.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.common_travel_element_rate_content_view, null);

        // With no content, the root stays hidden until update supplies it.
        if (!CollectionUtils.isEmpty(objects)) {
            BaseRateContent content = (BaseRateContent) objects[0];
            activity = (Activity) objects[1];

            initViews();

            bindContent(content);
        } else {
            rootView.setVisibility(View.GONE);
        }
        // rateType and the handler are set only after the first bind has run.
        rateType = 1;
        handler = new Handler();
        return rootView;
    }

    /**
     * 绑定评价内容
     *
     * @param content
     */
    void bindContent(BaseRateContent content) {
        // Null content leaves the panel unchanged.
        if (content == null) return;
        this.content = content;
        // A driver who is already blocked gets a disabled toggle with fixed text and no icon, so
        // it cannot be selected again.
        if (content.getIsBlack() == 1) {
            blackDriverText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            blackDriverText.setText("已拉黑该司机");
            blackDriverText.setSelected(false);
            blackDriverText.setEnabled(false);
        }
        if (selectedTags == null) {
            this.selectedTags = new LinkedHashMap<>();
        }
        selectedTags.clear();
        // Only the map for the current rateType is loaded; a null map leaves the adapter with no
        // tags.
        if (rateType == 1) {
            if (content.getmGoodList() != null) {
                selectedTags.putAll(content.getmGoodList());
            }
        } else {
            if (content.getmBadList() != null) {
                selectedTags.putAll(content.getmBadList());
            }
        }
        tagAdapter.setTags(selectedTags);
        updateScrollShadow();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_good_container) {
            // A container counts as selected only when its animation ends, so tapping again during
            // the animation runs this branch again.
            if (goodContainer.isSelected()) {
                return;
            }
            rateType = 1;
            commentInput.setHint(R.string.common_travel_good_driver);
            goodBadHint.setText(R.string.common_travel_good_hint);
            blackDriverText.setSelected(false);
            if (content != null) {
                tagAdapter.setTags(content.getmGoodList());
                updateScrollShadow();
            }
            blackDriverText.setVisibility(View.GONE);
            contentScroll.scrollTo(0, 0);
            badDriverIcon.setBackgroundResource(R.drawable.common_travel_selector_rate_bad);
            badContainer.setSelected(false);
            badDriverIcon.setSelected(false);
            itemLayout.setVisibility(View.VISIBLE);
            // A good rating can be submitted right away, even without tags or a comment.
            setSubmitEnabled(true);

            playLoadingAnimation(goodDriverIcon, goodContainer, R.drawable.common_travel_frame_loading_good_driver,
                    R.drawable.common_travel_selector_rate_good);

        } else if (v.getId() == R.id.ll_bad_container) {
            if (badContainer.isSelected()) {
                return;
            }
            rateType = 2;
            commentInput.setHint(R.string.common_travel_rate_driver);
            goodBadHint.setText(R.string.common_travel_not_good_hint);
            blackDriverText.setVisibility(View.VISIBLE);
            if (content != null) {
                tagAdapter.setTags(content.getmBadList());
                updateScrollShadow();
            }

            contentScroll.scrollTo(0, 0);
            goodDriverIcon.setBackgroundResource(R.drawable.common_travel_selector_rate_good);
            goodContainer.setSelected(false);
            goodDriverIcon.setSelected(false);
            itemLayout.setVisibility(View.VISIBLE);

            playLoadingAnimation(badDriverIcon, badContainer, R.drawable.common_travel_frame_loading_bad_driver,
                    R.drawable.common_travel_selector_rate_bad);

            // A bad rating starts disabled, and only existing comment text enables it at once;
            // otherwise the tag and text listeners decide.
            setSubmitEnabled(false);
            if (!TextUtils.isEmpty(commentInput.getText().toString())) {
                setSubmitEnabled(true);
            }
        } else if (v.getId() == R.id.tv_black_driver) {
            // This flag is sent as 1 or 0 on submit.
            blackDriverText.setSelected(!blackDriverText.isSelected());
        } else if (v.getId() == R.id.v_click_view) {
            //不可评论状态
            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.common_travel_choose_item));
        } else if (v.getId() == R.id.load_rate) {
            // The button stays in its loading state until resetSubmit is called, for example
            // through update() with no arguments.
            submitButton.startLoading();
            // Hands the rating type, the selected tags and their texts, the comment and the block
            // flag to the host.
            host.showOrderInfo(rateType, tagAdapter.getSelectedTags(), commentInput.getText().toString(), tagAdapter.getSelectedTexts(), blackDriverText.isSelected() ? 1 : 0);
        } else if (v.getId() == R.id.tv_cancel_rate) {
            //取消包括完成调用
            host.onSubmitSuccess();
        }
    }

    public void resetSubmit() {
        // Turns submit back on, hides the mask and stops the button's loading animation.
        setSubmitEnabled(true);
        submitButton.stopLoading();
    }
}
