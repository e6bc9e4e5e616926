/*
 * Shows a bottom-sheet dialog where the user rates a driver good or bad, picks tags from a
 * three-column grid, types an optional comment and may flag the driver for blacklisting, then
 * hands everything to an OnRateDriverListener. onCreate binds the views, builds the adapter over
 * the evaluations list and calls initData, which applies the RateDriver's starting type through
 * applyRateType; the good and bad buttons call applyRateType again later. Every change to type,
 * tags or text ends in updateSubmitState, which either enables submit or shows clickView, whose
 * tap gives a toast prompt. A global-layout listener, added in onStart and removed in onStop, pads
 * the host activity's content view while the keyboard is open. After a submit, the caller ends the
 * loading state with finishSubmit.
 */
package cn.belvivo.common.rate.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.R;
import cn.belvivo.common.travel.over.evaluation.EvaluationAdapter;
import cn.belvivo.common.travel.model.Evaluation;
import cn.belvivo.common.travel.model.ui.RateDriver;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.over.RateButton;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends UXTempBottomDialog, which gets its content from createContentView. The dialog is its own
 * click listener for the rate buttons, the close icon, the blacklist text, submit and the click
 * view.
 */
public class RateDriverDialog extends UXTempBottomDialog implements View.OnClickListener {

    private Activity activity;

    private ImageView closeButton;

    private TextView couponText;

    private RateButton goodButton;

    private RateButton badButton;

    private View rateItemLayout;

    private TextView goodBadTitle;

    private RecyclerView recycleView;

    private EditText commentInput;

    private TextView countText;

    private TextView blackDriverText;

    private CustomLoadingButton submitButton;

    private View clickView;

    private TextView titleView;

    private NestedScrollView scrollView;

    private String title;

    private EvaluationAdapter adapter;

    public OnRateDriverListener rateListener;

    /**
     * Tags currently shown. This is the same list object given to the adapter in onCreate, so it
     * is cleared and refilled in place. Its items are the Evaluation objects of rateDriver's good
     * or bad list, and submit reads their selected flags.
     */
    private List<Evaluation> evaluations = new ArrayList<>();

    private RateDriver rateDriver;

    private HashMap<String, String> trackParams;

    /**
     * False unless the three-argument constructor sets it. It is read only in onCreate, for
     * tv_anonymous and both buttons' setNew, so it must be set before the dialog is created.
     */
    private boolean anonymous;

    /**
     * 1 means good, 2 means bad, and any other value means neither. It is set only by
     * applyRateType and passed unchanged to onRateDriver.
     */
    private int rateType;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Bottom padding of the content view, captured when the listener is built and before any
     * keyboard padding. It is restored when the keyboard hides and again in onStop.
     */
    private int defaultPaddingBottom;

    /**
     * Builds the listener that pads the activity content view while the soft keyboard is up. The
     * result is also kept in layoutListener. It is added to the decor view in onStart and is
     * removed in onStop, which also restores the content view's padding.
     */
    private ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(View root, View ctx) {
        defaultPaddingBottom = ctx.getPaddingBottom();

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int screenHeight = root.getContext().getResources().getDisplayMetrics().heightPixels;
                // Display height minus the visible frame's bottom is the covered height, taken as
                // the keyboard. Example: a 2340-pixel screen with frame bottom 1500 gives 840, so
                // the content padding becomes 840 minus 20dp.
                int heightDifference = screenHeight - rect.bottom;
                if (heightDifference > 0) {
                    // keyboard visible
                    int currentPaddingBottom = ctx.getPaddingBottom();
                    // Global layout fires many times. This check keeps the resize from being
                    // redone while the padding already equals the one set below, which is 20dp
                    // smaller than the difference.
                    if (currentPaddingBottom != heightDifference - DensityUtil.dpToPx(20)) {
                        ctx.setPadding(0, 0, 0, heightDifference - DensityUtil.dpToPx(20));
                        // When the input already has text, only the padding changes. The resize
                        // and the setSelected call below are skipped for this pass.
                        if (!TextUtils.isEmpty(commentInput.getText())) {
                            return;
                        }
                        // An empty input grows to 88dp with top-aligned text, 25dp bottom padding
                        // and an 8dp counter margin. The keyboard-gone branch puts back 44dp,
                        // 10dp, centred text and 13dp.
                        commentInput.getLayoutParams().height = DensityUtil.dpToPx(88);
                        commentInput.setPadding(commentInput.getPaddingLeft(), commentInput.getPaddingTop(), commentInput.getPaddingRight(), DensityUtil.dpToPx(25));
                        ((RelativeLayout.LayoutParams) countText.getLayoutParams()).bottomMargin = DensityUtil.dpToPx(8);
                        commentInput.setGravity(Gravity.TOP);
                    }
                    // Reached on every keyboard-up pass with an empty input or an unchanged
                    // padding, so the input stays marked selected.
                    commentInput.setSelected(true);
                } else {
                    // keyboard gone
                    int bottomPadding = ctx.getPaddingBottom();
                    // Only a return from keyboard padding resets anything, so repeated layouts
                    // with the keyboard hidden leave everything as it is.
                    if (bottomPadding != defaultPaddingBottom) {
                        ctx.setPadding(0, 0, 0, defaultPaddingBottom);
                        // A non-empty comment keeps the enlarged 88dp layout after the keyboard
                        // closes.
                        if (!TextUtils.isEmpty(commentInput.getText())) {
                            return;
                        }
                        commentInput.getLayoutParams().height = DensityUtil.dpToPx(44);
                        commentInput.setPadding(commentInput.getPaddingLeft(), commentInput.getPaddingTop(), commentInput.getPaddingRight(), DensityUtil.dpToPx(10));
                        commentInput.setGravity(Gravity.CENTER_VERTICAL);
                        ((RelativeLayout.LayoutParams) countText.getLayoutParams()).bottomMargin = DensityUtil.dpToPx(13);
                    }
                    commentInput.setSelected(!TextUtils.isEmpty(commentInput.getText().toString()));
                }
            }

        };

        return layoutListener;
    }

    public RateDriverDialog(@NonNull Activity context, RateDriver rateDriver) {
        super(context);
        this.rateDriver = rateDriver;
        this.activity = context;
    }

    /**
     * Like the two-argument form, but also sets anonymous. Dialog onCreate runs on first show, so
     * the value must be chosen here rather than later.
     */
    public RateDriverDialog(@NonNull Activity context, RateDriver rateDriver, boolean anonymous) {
        super(context);
        this.rateDriver = rateDriver;
        this.activity = context;
        this.anonymous = anonymous;
    }

    /**
     * Unselects every tag in the list. The flags live on rateDriver's own Evaluation objects, so
     * without this a choice made under one type would reappear when switching back.
     */
    private void resetSelection(List<Evaluation> list) {
        if (!CollectionUtils.isEmpty(list)) {
            for (Evaluation e : list) {
                e.setSelected(false);
            }
        }
    }

    private void updateSubmitState() {
        boolean isEnable;

        // A good rating may be submitted with no tags or text. A bad or unset rating needs a
        // comment or at least one selected tag.
        isEnable = rateType == 1 || !TextUtils.isEmpty(commentInput.getText().toString()) || hasSelection();
        // clickView is visible exactly while submit is disabled, so a tap lands on it and shows
        // the prompt toast instead of submitting.
        clickView.setVisibility(isEnable ? View.GONE : View.VISIBLE);

        submitButton.setEnabled(isEnable);
    }

    /**
     * Does nothing without a RateDriver, which leaves rateType at 0 and no button set.
     */
    private void initData() {
        if (rateDriver == null) {
            return;
        }
        String title = rateDriver.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(rateDriver.getTitle());
        }
        applyRateType(rateDriver.getType());
    }

    /**
     * Switches the dialog to a rating type. It drops old tag choices, loads that type's tags, sets
     * the buttons, title, hint, adapter colour mode and blacklist option, and then recomputes
     * submit.
     */
    private void applyRateType(int newType) {
        rateType = newType;
        evaluations.clear();
        resetSelection(rateDriver.getGoodList());
        resetSelection(rateDriver.getBadList());
        if (rateType == 1) {//好评
            goodButton.setButtonStatus(true, true);
            badButton.setButtonStatus(false, false);
            goodBadTitle.setText("司机哪方面服务比较好？");
            commentInput.setHint("表扬一下司机吧");
            if (!CollectionUtils.isEmpty(rateDriver.getGoodList())) {
                evaluations.addAll(rateDriver.getGoodList());
            }
            adapter.setGreenMode(true);
            adapter.notifyDataSetChanged();
            blackDriverText.setVisibility(View.GONE);
            rateItemLayout.setVisibility(View.VISIBLE);
            // A good rating never carries the blacklist flag, because isBlack is read from this
            // view's selected state.
            blackDriverText.setSelected(false);
        } else if (rateType == 2) {
            badButton.setButtonStatus(true, true);
            goodButton.setButtonStatus(false, false);
            goodBadTitle.setText("您觉得哪些方面有待提升？");
            commentInput.setHint("您的评价将会匿名延迟提交");
            if (!CollectionUtils.isEmpty(rateDriver.getBadList())) {
                evaluations.addAll(rateDriver.getBadList());
            }
            adapter.setGreenMode(false);
            adapter.notifyDataSetChanged();
            rateItemLayout.setVisibility(View.VISIBLE);
            // isNotShowIsBlack hides the option. Otherwise, an already-blacklisted driver gets a
            // disabled, unselected label with no icon, so it sends 0.
            if (rateDriver.isNotShowIsBlack()) {
                blackDriverText.setVisibility(View.GONE);
            } else {
                if (rateDriver.isBlack()) {
                    blackDriverText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    blackDriverText.setText("已拉黑该司机");
                    blackDriverText.setSelected(false);
                    blackDriverText.setEnabled(false);
                }
                blackDriverText.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other type leaves both buttons unset and evaluations empty. In that case only
            // comment text can enable submit.
            goodButton.setButtonStatus(false, false);
            badButton.setButtonStatus(false, false);
        }
        updateSubmitState();
    }

    /**
     * Joins selected tag ids with commas in list order. Example: with ids 3 and 7 selected it
     * builds "3,7,", then removes the trailing comma to return "3,7". With nothing selected it
     * returns an empty string.
     */
    public String getSelectedIds() {
        StringBuilder sb = new StringBuilder();
        Evaluation evaluation;
        for (int i = 0; i < evaluations.size(); i++) {
            evaluation = evaluations.get(i);
            if (evaluation.isSelected()) {
                sb.append(evaluation.getId());
                sb.append(",");
            }
        }

        if (sb.lastIndexOf(",") != -1) {
            sb.deleteCharAt(sb.lastIndexOf(","));
        }

        return sb.toString();
    }

    /**
     * Same approach as getSelectedIds, but joins tag contents with '#'. For example, two selected
     * contents A and B give "A#B".
     */
    public String getSelectedContents() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < evaluations.size(); i++) {
            if (evaluations.get(i).isSelected()) {
                sb.append(evaluations.get(i).getContent());
                sb.append("#");
            }
        }
        if (sb.lastIndexOf("#") != -1) {
            sb.deleteCharAt(sb.lastIndexOf("#"));
        }
        return sb.toString();
    }

    public boolean hasSelection() {
        if (!CollectionUtils.isEmpty(evaluations)) {
            for (Evaluation m : evaluations) {
                if (m.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Stops the button's loading state and recomputes whether submit is enabled. The null check
     * covers a call before onCreate has bound the views.
     */
    public void finishSubmit() {
        if (submitButton != null) {
            submitButton.hideLoading();
            updateSubmitState();
        }
    }

    public void setRateListener(OnRateDriverListener listener) {
        rateListener = listener;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.common_travel_dialog_rate_driver, null, false);
    }

    public void setTrackParams(HashMap<String, String> trackParams) {
        this.trackParams = trackParams;
    }

    /**
     * Stored for onCreate and also applied at once when the view already exists. An empty title
     * leaves the current text.
     */
    public void setTitle(String title) {
        this.title = title;
        if (!TextUtils.isEmpty(title) && titleView != null) titleView.setText(title);
    }

    /** The red-packet line shown once rated (the zy taxi's finished page); the same line as the coupon text. */
    public void setRedWarn(String redWarn) {
        if (couponText != null) setCouponText(redWarn);
    }

    /**
     * Shows the coupon line only for non-empty text and hides it otherwise. couponText is bound in
     * onCreate, so this must be called after it.
     */
    public void setCouponText(String text) {
        if (!TextUtils.isEmpty(text)) {
            couponText.setVisibility(View.VISIBLE);
            couponText.setText(text);
        } else {
            couponText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rate_bad) {
            applyRateType(2);
        } else if (v.getId() == R.id.rate_good) {
            applyRateType(1);
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
            // The caller's map is changed in place, with result and Remarks set to "0", before the
            // close event is tracked. Nothing is tracked when no params were set.
            if (trackParams != null) {
                trackParams.put("result", "0");
                trackParams.put("Remarks", "0");
                TrackUtil2.trackEventWithParams("F050063", trackParams);
            }
        } else if (v.getId() == R.id.tv_black_driver) {
            // Clearing the flag happens at once. Setting it needs confirmation, and only the
            // left-button callback selects it.
            if (blackDriverText.isSelected()) {
                blackDriverText.setSelected(false);
            } else {
                DialogUtil.show(activity, CommonUtil.getContext().getString(R.string.common_travel_rate_black_list), CommonUtil.getContext().getString(R.string.common_travel_black_confirm)
                        , CommonUtil.getContext().getString(R.string.common_travel_rate_not_black), new DialogUtil.ClickListener() {
                            @Override
                            public void onRightClicked() {
                            }

                            @Override
                            public void onLeftClicked() {
                                super.onLeftClicked();
                                blackDriverText.setSelected(true);
                            }
                        });
            }

        } else if (v.getId() == R.id.load_rate) {
            // Without a listener, a submit tap does nothing. Otherwise loading stays on until
            // finishSubmit, and the blacklist flag is sent as 1 when selected and 0 when not.
            if (rateListener != null) {
                submitButton.showLoading();
                rateListener.onRateDriver(rateType, getSelectedIds(), getSelectedContents(), commentInput.getText().toString(), blackDriverText.isSelected() ? 1 : 0);
            }
        } else if (v.getId() == R.id.v_click_view) {
            ToastUtil.showMessage("请选择标签或自定义评价后提交");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeButton = findViewById(R.id.iv_close);
        couponText = findViewById(R.id.tv_rate_coupon);
        goodButton = findViewById(R.id.rate_good);
        badButton = findViewById(R.id.rate_bad);
        badButton.setNew(anonymous);
        goodButton.setNew(anonymous);
        rateItemLayout = findViewById(R.id.rl_rate_item);
        goodBadTitle = findViewById(R.id.tv_good_bad);
        recycleView = findViewById(R.id.recycle_view);
        commentInput = findViewById(R.id.et_rate);
        countText = findViewById(R.id.tv_rate_count);
        blackDriverText = findViewById(R.id.tv_black_driver);
        submitButton = findViewById(R.id.load_rate);
        clickView = findViewById(R.id.v_click_view);
        titleView = findViewById(R.id.tv_title);
        scrollView = findViewById(R.id.scroll_view);
        findViewById(R.id.tv_anonymous).setVisibility(anonymous ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The adapter receives the evaluations list itself. A tag tap toggles that Evaluation's
        // flag, redraws the grid and rechecks submit.
        adapter = new EvaluationAdapter(R.layout.common_travel_rate_item_view, evaluations);
        adapter.setClickListener(new EvaluationAdapter.OnEvaluationClickListener() {
            @Override
            public void onEvaluationClick(Evaluation data) {
                data.setSelected(!data.isSelected());
                adapter.notifyDataSetChanged();
                updateSubmitState();
            }
        });

        // Three tags per row.
        recycleView.setLayoutManager(new GridLayoutManager(CommonUtil.getContext(), 3));
        recycleView.setAdapter(adapter);
        // Must run after every view and the adapter are bound, since applyRateType touches them
        // all.
        initData();
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        goodButton.setOnClickListener(this);
        badButton.setOnClickListener(this);
        commentInput.setLongClickable(false);
        clickView.setOnClickListener(this);
        // String.valueOf keeps MessageFormat from formatting the count as a locale number with
        // grouping, such as 1,000.
        countText.setText(MessageFormat.format("{0}/100", String.valueOf(commentInput.getText().length())));

        View root = activity.getWindow().getDecorView();
        View ctx = activity.findViewById(android.R.id.content);
        // Only builds and stores the listener. It takes effect once onStart adds it to the decor
        // view.
        createLayoutListener(root, ctx);
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countText.setText(MessageFormat.format("{0}/100", String.valueOf(s.length())));
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        blackDriverText.setOnClickListener(this);
        // The coupon line starts from the RateDriver's red-warn text and is hidden when there is
        // none. setCouponText or setRedWarn can replace it later.
        setCouponText(rateDriver != null ? rateDriver.getRedWarn() : null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // layoutListener is built in onCreate, which runs before onStart.
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            // The listener no longer sees the keyboard close, so the keyboard padding is undone here.
            View ctx = activity.findViewById(android.R.id.content);
            if (ctx.getPaddingBottom() != defaultPaddingBottom) {
                ctx.setPadding(0, 0, 0, defaultPaddingBottom);
            }
        }
    }

    /**
     * Receives a submit: the rate type (1 good, 2 bad), comma-joined selected ids as param,
     * '#'-joined selected contents as titleList, the comment text, and 1 or 0 for the blacklist
     * flag.
     */
    public interface OnRateDriverListener {
        void onRateDriver(int rateType, String param, String titleList, String desc, int isBlack);
    }

}
