/*
 * Builds and runs the driver rating panel: it inflates a layout, fills it from a BaseRateContent
 * and reports the user's choice through the host's RateActions. createView or update, given
 * content and an Activity, looks up the views, wires the listeners and fills the tag flow from the
 * good or bad list that rateType picks. Tapping the good or bad container switches rateType, swaps
 * the tag list and plays a frame animation whose end marks that choice selected. Submit state is
 * recomputed from the typed text, the selected tags and rateType, and a listener on the decor view
 * resizes the content when the soft keyboard shows or hides.
 */
package cn.belvivo.common.rate.element.impl;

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
import cn.belvivo.common.rate.ui.RateActions;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.travel.widget.LimitScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.FlowLayout;
import cn.belvivo.common.views.FlowTagAdapter;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.LinkedHashMap;

/**
 * Handles clicks for every wired view in the single onClick below, told apart by view id.
 */
public class RateElementPresenter<V extends RateActions> implements ViewSlot<V>, View.OnClickListener {
    private View rootView;
    private LinearLayout goodContainer;
    private LinearLayout badContainer;
    private FlowLayout flowLayout;
    private LimitScrollView limitScrollView;
    private ScrollView outerScrollView;
    private EditText ediText;
    private TextView countText;
    private UXLoadingButton submitButton;
    private TextView blackDriverText;
    private TextView goodBadText;
    private ImageView goodDriverIcon;
    private ImageView badDriverIcon;
    private View clickView;
    private View rateItemView;
    private FlowTagAdapter rateAdapter;
    /**
     * 1 is good rating and 2 is bad rating, set by the container clicks; it picks the tag list and
     * decides whether empty input disables submit.
     */
    private int rateType;
    private BaseRateContent rateContent;
    /**
     * Backing map of the FlowTagAdapter; setContent clears and refills it.
     */
    protected LinkedHashMap<String, String> rateMap;
    protected Context context;
    protected V view;
    private Handler handler;
    private View shadowView;
    private View cancelView;
    private Activity activity;
    /**
     * The current keyboard listener on the decor view, kept so bindListeners and the cancel click
     * can remove it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Kept so a repeated bindListeners can remove the earlier watcher before adding a new one.
     */
    private TextWatcher textWatcher;

    @Override
    public View createView(V view, Object... object) {
        this.view = view;
        this.context = view.getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.common_travel_element_rate_content_view, null);
        // A non-empty array must hold the content at index 0 and the Activity at index 1; with no
        // arguments the panel is inflated but hidden and its views are never looked up.
        if (!CollectionUtils.isEmpty(object)) {
            BaseRateContent baseRateContent = (BaseRateContent) object[0];
            Activity activity = (Activity) object[1];
            this.activity = new WeakReference<>(activity).get();
            initViews();
            setContent(baseRateContent);
        } else {
            rootView.setVisibility(View.GONE);
        }
        // The panel starts in good rating; the handler posts the end step of the icon animations.
        rateType = 1;
        handler = new Handler();
        return rootView;
    }

    private void initViews() {
        goodContainer = rootView.findViewById(R.id.ll_good_container);
        badContainer = rootView.findViewById(R.id.ll_bad_container);
        flowLayout = rootView.findViewById(R.id.flowlayout_rate);
        limitScrollView = rootView.findViewById(R.id.sv_rate);
        outerScrollView = rootView.findViewById(R.id.sv_rate_out);
        ediText = rootView.findViewById(R.id.et_rate);
        countText = rootView.findViewById(R.id.tv_rate_count);
        submitButton = rootView.findViewById(R.id.load_rate);
        blackDriverText = rootView.findViewById(R.id.tv_black_driver);
        rateItemView = rootView.findViewById(R.id.rl_rate_item);
        cancelView = rootView.findViewById(R.id.tv_cancel_rate);
        goodDriverIcon = rootView.findViewById(R.id.iv_good_driver);
        badDriverIcon = rootView.findViewById(R.id.iv_bad_driver);
        clickView = rootView.findViewById(R.id.v_click_view);
        goodBadText = rootView.findViewById(R.id.tv_good_bad);
        shadowView = rootView.findViewById(R.id.v_rate_shadow);

        // Tag spacing of 9dp and 8dp, converted to pixels.
        flowLayout.setSpace(DensityUtil.dp2px(9.0f), DensityUtil.dp2px(8.0f));
        // Each call builds a fresh map and adapter, so tags from earlier content are not kept.
        rateMap = new LinkedHashMap<>();
        rateAdapter = new FlowTagAdapter(context, rateMap, R.layout.common_travel_item_rate_view);
        flowLayout.setAdapter(rateAdapter);
        ediText.setLongClickable(false);
        bindListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        goodContainer.setOnClickListener(this);
        badContainer.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        blackDriverText.setOnClickListener(this);
        clickView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Each touch on the outer scroll view lets the input's parent intercept again, so a drag
        // there scrolls the outer view; returning false leaves the event to normal handling.
        outerScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ediText.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        // The counter starts from the current input length, e.g. 0 for an empty field.
        countText.setText(MessageFormat.format(CommonUtil.getContext().getString(R.string.common_travel_et_count_rate), String.valueOf(ediText.getText().length())));
        if (activity != null) {
            final View decorView = activity.getWindow().getDecorView();
            final View contentView = activity.findViewById(android.R.id.content);
            // The previous listener is removed before a new one is added on each initViews call.
            if (layoutListener != null) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            // createLayoutListener also stores the new listener in layoutListener, which the
            // removal above and the cancel click rely on.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(createLayoutListener(decorView, contentView));
        }

        // Without this removal, each update call would stack another watcher on the same input.
        if (textWatcher != null) {
            ediText.removeTextChangedListener(textWatcher);
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countText.setText(MessageFormat.format(CommonUtil.getContext().getString(R.string.common_travel_et_count_rate), String.valueOf(s.length())));

                // Submit is enabled when text is typed or any tag is selected; with neither, it is
                // disabled only for bad rating, so a good rating can be sent empty.
                if (!TextUtils.isEmpty(s.toString())) {
                    setSubmitEnabled(true);
                } else if (rateAdapter != null && !TextUtils.isEmpty(rateAdapter.getSelectedTexts())) {
                    setSubmitEnabled(true);
                } else if (rateType != 1) {
                    setSubmitEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ediText.addTextChangedListener(textWatcher);

        rateAdapter.setOnTagSelectListener(new FlowTagAdapter.OnTagSelectListener() {
            @Override
            public void onTagSelected(boolean isAll, String text, String id) {
                // Same rule as the text watcher, checked after each tag change.
                if (!TextUtils.isEmpty(ediText.getText().toString())) {
                    setSubmitEnabled(true);
                } else if (rateAdapter != null && !TextUtils.isEmpty(rateAdapter.getSelectedTexts())) {
                    setSubmitEnabled(true);
                } else if (rateType != 1) {
                    setSubmitEnabled(false);
                }
            }
        });

        limitScrollView.setOverScrolledListener(new LimitScrollView.OverScrollListener() {
            @Override
            public void onOverScroll(boolean topOverScrolled, boolean bottomOverScrolled) {
                // The shadow is hidden while the tag list sits at its top or bottom edge, and
                // shown in between.
                if (topOverScrolled || bottomOverScrolled) {
                    shadowView.setVisibility(View.GONE);
                } else {
                    shadowView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(final View decorView, final View contentView) {
        // Captured once, so the keyboard-hidden branch can restore the padding the content had
        // before any adjustment.
        final int originPaddingBottom = contentView.getPaddingBottom();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int keyboardHeight = screenHeight - r.bottom;
                // Example: a screen height of 2400px and a visible frame bottom of 1500px give a
                // keyboard of 900px, so the content gets 900px minus 20dp of bottom padding.
                if (keyboardHeight > 0) {
                    // Skipped when padding already equals the keyboard height minus 20dp, the
                    // value set below.
                    if (contentView.getPaddingBottom() != keyboardHeight - DensityUtil.dp2px(20.0f)) {
                        // setPadding starts another layout pass that calls this listener again;
                        // the equality check then skips this block, so the resize runs once per
                        // keyboard show.
                        contentView.setPadding(0, 0, 0, keyboardHeight - DensityUtil.dp2px(20.0f));
                        // Posting waits until the new padding is laid out, so the outer view
                        // scrolls to its real bottom.
                        outerScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                outerScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });

                        // An empty input grows from 44dp to 88dp with top gravity and room for the
                        // counter; if text is already typed, the listener returns here and size
                        // and selection stay as they are.
                        if (TextUtils.isEmpty(ediText.getText())) {
                            ediText.getLayoutParams().height = DensityUtil.dp2px(88.0f);
                            ediText.setPadding(ediText.getPaddingLeft(), ediText.getPaddingTop(), ediText.getPaddingRight(), DensityUtil.dp2px(25.0f));
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) countText.getLayoutParams();
                            params.bottomMargin = DensityUtil.dp2px(8.0f);
                            ediText.setGravity(Gravity.TOP);
                        } else {
                            return;
                        }
                    }
                    ediText.setSelected(true);
                } else {
                    // With the keyboard hidden, the captured padding is restored, and an empty
                    // input goes back to 44dp with 10dp bottom padding and a 13dp counter margin.
                    if (contentView.getPaddingBottom() != originPaddingBottom) {
                        contentView.setPadding(0, 0, 0, originPaddingBottom);

                        if (TextUtils.isEmpty(ediText.getText())) {
                            ediText.getLayoutParams().height = DensityUtil.dp2px(44.0f);
                            ediText.setPadding(ediText.getPaddingLeft(), ediText.getPaddingTop(), ediText.getPaddingRight(), DensityUtil.dp2px(10.0f));
                            ediText.setGravity(Gravity.CENTER_VERTICAL);
                            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) countText.getLayoutParams();
                            params1.bottomMargin = DensityUtil.dp2px(13.0f);
                        } else {
                            return;
                        }
                    }
                    // With the keyboard down, the input looks active only when it holds text.
                    ediText.setSelected(!TextUtils.isEmpty(ediText.getText().toString()));
                }
            }
        };
        return layoutListener;
    }

    void setContent(BaseRateContent baseRateContent) {
        // Null content leaves the current tags and state as they are.
        if (baseRateContent == null) return;
        rateContent = baseRateContent;
        // An isBlack of 1 shows the driver as already blocked and disables the block toggle, so it
        // can't be selected for submit.
        if (baseRateContent.getIsBlack() == 1) {
            blackDriverText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            blackDriverText.setText("已拉黑该司机");
            blackDriverText.setSelected(false);
            blackDriverText.setEnabled(false);
        }
        if (rateMap == null) {
            rateMap = new LinkedHashMap<>();
        }
        rateMap.clear();
        // Good tags when rateType is 1, bad tags for any other value.
        if (rateType == 1) {
            rateMap.putAll(baseRateContent.getmGoodList());
        } else {
            rateMap.putAll(baseRateContent.getmBadList());
        }
        rateAdapter.setTags(rateMap);
        // Runs after setTags so it counts the new tag views.
        updateShadow();
    }

    @Override
    public void update(Object... object) {
        if (!CollectionUtils.isEmpty(object)) {
            BaseRateContent baseRateContent = (BaseRateContent) object[0];
            Activity activity = (Activity) object[1];
            this.activity = new WeakReference<>(activity).get();
            initViews();
            setContent(baseRateContent);
        } else {
            // With no arguments, only the submit button is reset: re-enabled and its loading
            // stopped.
            resetLoading();
        }
    }

    private void updateShadow() {
        // More than six tags, e.g. seven, turn on scrolling in the tag area and show the shadow;
        // six or fewer fit without scrolling.
        if (rateAdapter != null && !CollectionUtils.isEmpty(rateAdapter.getTagViews()) && rateAdapter.getTagViews().size() > 6) {
            //大于6个，加下阴影，滚动起来
            limitScrollView.setmIsScrolled(true);
            shadowView.setVisibility(View.VISIBLE);
        } else {
            limitScrollView.setmIsScrolled(false);
            shadowView.setVisibility(View.GONE);
        }

    }

    private void setSubmitEnabled(boolean isEnabled) {
        // When disabled, clickView is shown, and clicking it shows the choose-item toast.
        if (isEnabled) {
            clickView.setVisibility(View.GONE);
        } else {
            clickView.setVisibility(View.VISIBLE);
        }
        submitButton.setEnabled(isEnabled);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_good_container) {
            //说明：好评
            if (goodContainer.isSelected()) return;

            rateType = 1;
            ediText.setHint(R.string.common_travel_good_driver);
            //改变好评字体
            goodBadText.setText(R.string.common_travel_good_hint);
            // Good rating clears and hides the block toggle, so a block chosen under bad rating is
            // not sent.
            blackDriverText.setSelected(false);
            if (rateContent != null) {
                rateAdapter.setTags(rateContent.getmGoodList());
                updateShadow();
            }
            blackDriverText.setVisibility(View.GONE);
            limitScrollView.scrollTo(0, 0);

            //改变差评被选中钱的样式
            badDriverIcon.setBackgroundResource(R.drawable.common_travel_selector_rate_bad);
            badContainer.setSelected(false);
            badDriverIcon.setSelected(false);
            rateItemView.setVisibility(View.VISIBLE);
            // Good rating can be submitted at once, with no text or tags.
            setSubmitEnabled(true);
            playLoadingAnimation(goodDriverIcon, goodContainer, R.drawable.common_travel_frame_loading_good_driver,
                    R.drawable.common_travel_selector_rate_good);
        } else if (v.getId() == R.id.ll_bad_container) {
            //说明：差评
            if (badContainer.isSelected()) return;

            rateType = 2;
            ediText.setHint(R.string.common_travel_rate_driver);
            //改变差评字体
            goodBadText.setText(R.string.common_travel_not_good_hint);
            // The block toggle is offered only for bad rating.
            blackDriverText.setVisibility(View.VISIBLE);

            if (rateContent != null) {
                rateAdapter.setTags(rateContent.getmBadList());
                updateShadow();
            }

            limitScrollView.scrollTo(0, 0);
            //改变好评被选中钱的样式
            goodDriverIcon.setBackgroundResource(R.drawable.common_travel_selector_rate_good);
            goodContainer.setSelected(false);
            goodDriverIcon.setSelected(false);
            rateItemView.setVisibility(View.VISIBLE);
            playLoadingAnimation(badDriverIcon, badContainer, R.drawable.common_travel_frame_loading_bad_driver,
                    R.drawable.common_travel_selector_rate_bad);
            // Bad rating starts disabled and is enabled here only if text is already typed;
            // selecting a tag enables it through the tag listener.
            setSubmitEnabled(false);
            if (!TextUtils.isEmpty(ediText.getText().toString())) {
                setSubmitEnabled(true);
            }
        } else if (v.getId() == R.id.tv_black_driver) {
            // Toggles the block choice, which is sent as 1 or 0 on submit.
            blackDriverText.setSelected(!blackDriverText.isSelected());
        } else if (v.getId() == R.id.v_click_view) {
            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.common_travel_choose_item));
        } else if (v.getId() == R.id.load_rate) {
            // Loading lasts until update is called with no arguments, which runs resetLoading.
            submitButton.startLoading();
            // Sends rating type, selected tags, typed text, selected tag texts and the block flag
            // (1 when selected).
            view.showOrderInfo(rateType, rateAdapter.getSelectedTags(), ediText.getText().toString(), rateAdapter.getSelectedTexts(),
                    blackDriverText.isSelected() ? 1 : 0);
        } else if (v.getId() == R.id.tv_cancel_rate) {
            // The keyboard listener is removed before closing, so it stops resizing this panel's
            // views.
            if (activity != null && layoutListener != null) {
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            view.closeRate();
        }
    }

    public void resetLoading() {
        setSubmitEnabled(true);
        submitButton.stopLoading();
    }

    /**
     * 播放动画
     */
    private void playLoadingAnimation(final ImageView imageView, final LinearLayout linearLayout, int loadingAni, final int endAni) {
        if (handler == null) {
            handler = new Handler();
        }
        // Cancels a pending end step from an earlier tap, so only the latest choice gets marked
        // selected.
        handler.removeCallbacksAndMessages(null);
        imageView.setBackgroundResource(loadingAni);
        // loadingAni must be a frame animation drawable, or this cast throws ClassCastException.
        final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        int duration = 0;
        // The delay is the sum of the frame durations, e.g. 8 frames of 50ms give 400ms; with no
        // frames it is 0 and the end step runs without delay.
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setBackgroundResource(endAni);
                imageView.setSelected(true);
                linearLayout.setSelected(true);
                // The end of the bad-rating animation leaves submit as the bad branch set it.
                if (rateType == 1) {
                    setSubmitEnabled(true);
                }
            }
        }, duration);

        animationDrawable.start();
    }

}
