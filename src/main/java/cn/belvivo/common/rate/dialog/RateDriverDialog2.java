/*
 * Shows a bottom dialog where the user rates a driver good or bad, toggles tags, writes an
 * optional comment, can choose to block the driver, and submits through RateDriverListener.
 * onCreate binds the views, puts the tag grid over the evaluations list, applies the RateDriver's
 * starting type and fills the coupon or subtitle line. applyRateType switches between good and
 * bad: it refills the tags, clears their selection, restyles the views and ends with
 * refreshSubmitState. A layout listener on the activity's decor view, added in onStart and removed
 * in onStop, detects the soft keyboard and moves the content above it. After a submit, the caller
 * uses resetSubmitButton to stop the loading state.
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.Tracker;

import cn.belvivo.R;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.travel.over.evaluation.EvaluationAdapter;
import cn.belvivo.common.travel.model.Evaluation;
import cn.belvivo.common.travel.model.ui.RateDriver;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.over.RateNewButton;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RateDriverDialog2 extends UXTempBottomDialog implements View.OnClickListener {
    private View rateItemLayout;
    private RateNewButton goodButton;
    private RateNewButton badButton;
    private TextView goodBadLabel;
    private RecyclerView tagList;
    private EditText commentInput;
    private TextView countText;
    private TextView blackDriverText;
    private CustomLoadingButton submitButton;
    private View clickMaskView;
    private TextView couponText;
    private TextView subTitleText;
    private RateDriver rateDriver;
    /**
     * This one list is refilled in place by applyRateType and then the adapter built over it is
     * notified, so the list must not be replaced.
     */
    private List<Evaluation> evaluations = new ArrayList<>();
    private EvaluationAdapter tagAdapter;
    private Activity activity;
    /**
     * Public, and can also be set through setRateListener. Submit only reports while it is
     * non-null.
     */
    public RateDriverListener listener;
    private HashMap<String, String> trackParams;
    /**
     * 0 until initData runs, 1 for good, 2 for bad. Any other value leaves both buttons
     * unselected.
     */
    private int rateType;
    private ImageView closeButton;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Bottom padding of the activity's content view before any keyboard adjustment. It is restored
     * when the keyboard hides and in onStop.
     */
    private int defaultPaddingBottom;

    public RateDriverDialog2(@NonNull Activity context, RateDriver rateDriver) {
        super(context);
        this.rateDriver = rateDriver;
        this.activity = context;
    }


    /**
     * Stores the listener in layoutListener and returns it. onCreate calls this before onStart
     * registers the field, and that order is required.
     */
    private ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(final View r, View p) {
        final View root = r;
        final View panel = p;
        defaultPaddingBottom = panel.getPaddingBottom();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int screenHeight = root.getContext().getResources().getDisplayMetrics().heightPixels;
                // Example: a screen height of 2400 px with a visible bottom of 1600 px gives a
                // diff of 800, which is treated as an open keyboard. The content is then padded by
                // 800 minus 20 dp. A diff of 0 or less takes the closed-keyboard branch.
                int diff = screenHeight - rect.bottom;
                if (diff > 0) {
                    // Checking against the target padding means repeated layout callbacks at the
                    // same keyboard height do not re-pad or resize the box.
                    if (panel.getPaddingBottom() != diff - DensityUtil.dp(20.0F)) {
                        panel.setPadding(0, 0, 0, diff - DensityUtil.dp(20.0F));
                        // Once the user has typed, the box keeps its current size. This return
                        // also skips the setSelected call below.
                        if (!TextUtils.isEmpty(commentInput.getText())) {
                            return;
                        }
                        // 弹出键盘，没有输入时设置高大固定的高度
                        commentInput.getLayoutParams().height = DensityUtil.dp(88.0F);
                        commentInput.setPadding(commentInput.getPaddingLeft(), commentInput.getPaddingTop(), commentInput.getPaddingRight(), DensityUtil.dp(25.0F));
                        ((RelativeLayout.LayoutParams) countText.getLayoutParams()).bottomMargin = DensityUtil.dp(8.0F);
                        commentInput.setGravity(Gravity.TOP);
                    }
                    commentInput.setSelected(true);
                } else {
                    // Undoes the open-keyboard layout only once, when the padding is still
                    // changed. An empty box goes back to 44 dp, centred text, 10 dp padding and a
                    // 13 dp counter margin.
                    if (panel.getPaddingBottom() != defaultPaddingBottom) {
                        panel.setPadding(0, 0, 0, defaultPaddingBottom);
                        if (!TextUtils.isEmpty(commentInput.getText())) {
                            return;
                        }
                        ViewGroup.LayoutParams layoutParams = commentInput.getLayoutParams();
                        layoutParams.height = DensityUtil.dp(44.0F);
                        commentInput.setLayoutParams(layoutParams);
                        commentInput.setPadding(commentInput.getPaddingLeft(), commentInput.getPaddingTop(), commentInput.getPaddingRight(), DensityUtil.dp(10.0F));
                        commentInput.setGravity(Gravity.CENTER_VERTICAL);
                        ((RelativeLayout.LayoutParams) countText.getLayoutParams()).bottomMargin = DensityUtil.dp(13.0F);
                    }
                    // With the keyboard hidden, the box looks selected only while it holds text.
                    commentInput.setSelected(!TextUtils.isEmpty(commentInput.getText().toString()));
                }
            }
        };
        return layoutListener;
    }

    /**
     * A null or empty list is a no-op. The flags live on the RateDriver's own Evaluation objects.
     */
    private void resetSelection(List<Evaluation> evaluations) {
        if (!CollectionUtils.isEmpty(evaluations)) {
            for (Evaluation evaluation : evaluations) {
                evaluation.setSelected(false);
            }
        }
    }

    /**
     * A good rating can always submit. Any other type needs text or at least one selected tag.
     * Example: a bad rating with no comment and no tags shows the mask, and typing one character
     * enables submit.
     */
    private void refreshSubmitState() {
        boolean enable;
        if (rateType == RateDriverListener.RATE_GOOD) {
            // 好评时按钮始终可点击
            enable = true;
        } else {
            enable = !TextUtils.isEmpty(commentInput.getText().toString()) || hasSelection();
        }
        clickMaskView.setVisibility(enable ? View.GONE : View.VISIBLE);
        submitButton.setEnabled(enable);
    }

    private void initData() {
        if (rateDriver == null) {
            return;
        }
        applyRateType(rateDriver.getType(), true);
    }

    /**
     * init is true only from initData. It controls how the block option is hidden in good mode.
     */
    private void applyRateType(int type, boolean init) {
        this.rateType = type;
        // Clearing the selection on both lists means switching good, then bad, then good loses
        // earlier tag picks.
        evaluations.clear();
        resetSelection(rateDriver.getGoodList());
        resetSelection(rateDriver.getBadList());
        if (type == RateDriverListener.RATE_GOOD) {
            goodButton.setButtonStatus(true, true, rateDriver.getSkinName());
            badButton.setButtonStatus(false, false, rateDriver.getSkinName());
            tagAdapter.setGreenMode(true);
            goodBadLabel.setText(VipRateConfig.getInstance().getRateGoodInfo());
            commentInput.setHint("表扬一下司机吧");
            if (!CollectionUtils.isEmpty(rateDriver.getGoodList())) {
                evaluations.addAll(rateDriver.getGoodList());
            }
            tagAdapter.notifyDataSetChanged();
            rateItemLayout.setVisibility(View.VISIBLE);
            // Deselecting the block option here means a good rating always submits 0 for isBlack
            // unless the user switches back to bad and confirms again.
            blackDriverText.setSelected(false);
            if (init) {
                // On first show the option keeps its space while invisible. After 250 ms it
                // collapses only if the mode is still good, so a quick switch to bad leaves it
                // visible.
                blackDriverText.setVisibility(View.INVISIBLE);
                blackDriverText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rateType == RateDriverListener.RATE_GOOD) {
                            blackDriverText.setVisibility(View.GONE);
                        }
                    }
                }, 250);
            } else {
                blackDriverText.setVisibility(View.GONE);
            }
            // Each switch, including the first one, sends a tracking event tagged with the skin
            // name.
            HashMap<String, String> params = new HashMap<>();
            params.put("skinName", rateDriver.getSkinName());
            Tracker.trackEvent("F5773301", null, params);
        } else if (type == RateDriverListener.RATE_BAD) {
            badButton.setButtonStatus(true, true, rateDriver.getSkinName());
            goodButton.setButtonStatus(false, false, rateDriver.getSkinName());
            goodBadLabel.setText(VipRateConfig.getInstance().getRateBadInfo());
            commentInput.setHint("根据您的反馈，我们会加以改进");
            if (!CollectionUtils.isEmpty(rateDriver.getBadList())) {
                evaluations.addAll(rateDriver.getBadList());
            }
            tagAdapter.setGreenMode(false);
            tagAdapter.notifyDataSetChanged();
            rateItemLayout.setVisibility(View.VISIBLE);
            // A RateDriver that hides the block option never shows it. An already blocked driver
            // shows fixed text, no icon and a disabled option.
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
            HashMap<String, String> params = new HashMap<>();
            params.put("skinName", rateDriver.getSkinName());
            Tracker.trackEvent("F5773302", null, params);
        } else {
            // For any other type only the buttons change; tags, hint and label are left as they
            // were.
            goodButton.setButtonStatus(false, false, rateDriver.getSkinName());
            badButton.setButtonStatus(false, false, rateDriver.getSkinName());
        }
        refreshSubmitState();
    }

    /**
     * Example: selected ids 3 and 7 give "3,7", and no selection gives "". Only the trailing comma
     * is removed.
     */
    public String getSelectedIds() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < evaluations.size(); i++) {
            Evaluation evaluation = evaluations.get(i);
            if (evaluation.isSelected()) {
                stringBuilder.append(evaluation.getId()).append(",");
            }
        }
        if (stringBuilder.lastIndexOf(",") != -1) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        }
        return stringBuilder.toString();
    }

    /**
     * Same approach as getSelectedIds, but joins the tag texts with '#'.
     */
    public String getSelectedContents() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < evaluations.size(); i++) {
            if (evaluations.get(i).isSelected()) {
                stringBuilder.append(evaluations.get(i).getContent()).append("#");
            }
        }
        if (stringBuilder.lastIndexOf("#") != -1) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("#"));
        }
        return stringBuilder.toString();
    }

    public boolean hasSelection() {
        if (!CollectionUtils.isEmpty(evaluations)) {
            for (Evaluation evaluation : evaluations) {
                if (evaluation.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The null check allows calls before onCreate. Afterwards the enabled state is recomputed from
     * the current type, text and tags.
     */
    public void resetSubmitButton() {
        if (submitButton != null) {
            submitButton.hideLoading();
            refreshSubmitState();
        }
    }
    public void setRateListener(RateDriverListener rateListener){
        this.listener=rateListener;
    }
    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.common_travel_dialog_new_rate_driver, null, false);
    }

    public void setTrackParams(HashMap<String, String> params){
        this.trackParams=params;
    }

    /**
     * Both lines start hidden, so with no coupon and no skin subtitle neither line shows.
     */
    public void showCoupon(String content) {
        couponText.setVisibility(View.GONE);//隐藏优惠劵
        subTitleText.setVisibility(View.GONE);//隐藏子标题
        //如果有代金券
        if (!TextUtils.isEmpty(content)) {
            couponText.setVisibility(View.VISIBLE);//显示优惠劵
            couponText.setText(content);
        } else {
            //无代金券显示子标题了
            String subTitle = UXSkin.getText(rateDriver.getSkinName(), "over_rate_warn");
            Integer color = UXSkin.getColor(rateDriver.getSkinName(), "over_rate_warn_color");
            if (!TextUtils.isEmpty(subTitle)) {
                subTitleText.setText(subTitle);
                if (null != color) {
                    subTitleText.setTextColor(color);
                }
                subTitleText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rate_bad) {
            // Tapping the button that is already chosen does nothing, so its tag selection is kept
            // and there is no way to deselect.
            if (rateType != RateDriverListener.RATE_BAD) {
                applyRateType(RateDriverListener.RATE_BAD, false);
            }
        } else if (v.getId() == R.id.rate_good) {
            if (rateType != RateDriverListener.RATE_GOOD) {
                applyRateType(RateDriverListener.RATE_GOOD, false);
            }
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
            // Writes result and Remarks into the caller's own map before tracking the close.
            if (trackParams!=null) {
                trackParams.put("result", "0");
                trackParams.put("Remarks", "0");
                TrackUtil2.trackEventWithParams("F050063", trackParams);
            }
        } else if (v.getId() == R.id.tv_black_driver) {
            // Deselecting takes effect at once. Selecting waits for confirmation and only the left
            // button sets it; the right button leaves it unchanged.
            if (blackDriverText.isSelected()) {
                blackDriverText.setSelected(false);
            } else {
                DialogUtil.show(activity, CommonUtil.getContext().getString(R.string.common_travel_rate_black_list), CommonUtil.getContext().getString(R.string.common_travel_black_confirm), CommonUtil.getContext().getString(R.string.common_travel_rate_not_black), new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        blackDriverText.setSelected(true);
                    }

                    @Override
                    public void onRightClicked() {
                    }
                });
            }
        } else if (v.getId() == R.id.load_rate) {
            // Without a listener nothing is submitted and no loading is shown, but the detector
            // event below still fires. Loading lasts until resetSubmitButton is called.
            if (listener != null) {
                submitButton.showLoading();
                listener.onRateDriver(rateType, getSelectedIds(), getSelectedContents(), commentInput.getText().toString(), blackDriverText.isSelected() ? 1 : 0);
            }
            UXDetector.event("F5732566");
        } else if (v.getId() == R.id.v_click_view) {
            // The mask covers the disabled submit button, so a tap on it explains what is missing.
            ToastUtil.showMessage("请选择标签或自定义评价后提交");
        } else if (v.getId() == R.id.view_empty) {
            // The empty area dismisses without the close-icon tracking.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeButton=findViewById(R.id.iv_close);
        couponText = findViewById(R.id.tv_rate_coupon);
        goodButton = findViewById(R.id.rate_good);
        badButton = findViewById(R.id.rate_bad);
        rateItemLayout=findViewById(R.id.rl_rate_item);
        goodBadLabel = findViewById(R.id.tv_good_bad);
        tagList = findViewById(R.id.recycle_view);
        commentInput = findViewById(R.id.et_rate);
        countText=findViewById(R.id.tv_rate_count);
        blackDriverText = findViewById(R.id.tv_black_driver);
        submitButton = findViewById(R.id.load_rate);
        clickMaskView = findViewById(R.id.v_click_view);
        View emptyView = findViewById(R.id.view_empty);
        subTitleText = findViewById(R.id.tv_sub_title);

        // The adapter gets the list while it is still empty; initData fills it just after.
        tagAdapter=new EvaluationAdapter(R.layout.common_travel_rate_item_view,evaluations);
        tagAdapter.setClickListener(new EvaluationAdapter.OnEvaluationClickListener() {
            @Override
            public void onEvaluationClick(Evaluation evaluation) {
                // Flips the flag on the shared Evaluation, repaints the grid and rechecks whether
                // submit is allowed.
                evaluation.setSelected(!evaluation.isSelected());
                tagAdapter.notifyDataSetChanged();
                refreshSubmitState();
            }
        });
        tagList.setLayoutManager(new GridLayoutManager(CommonUtil.getContext(), 3));
        tagList.setAdapter(tagAdapter);

        // 获取数据并显示；
        initData();

        // Click listeners are attached only after initData, so the initial applyRateType runs
        // without any tap.
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        goodButton.setOnClickListener(this);
        badButton.setOnClickListener(this);
        commentInput.setLongClickable(false);

        clickMaskView.setOnClickListener(this);

        emptyView.setOnClickListener(this);
        // The counter shows the length as "n/100" and is updated on every text change below.
        countText.setText(MessageFormat.format("{0}/100", String.valueOf(commentInput.getText().length())));

        // The activity's window is measured and padded, not the dialog's: the decor view gives the
        // visible frame and the content view is padded.
        View root = activity.getWindow().getDecorView();
        View panel = activity.findViewById(android.R.id.content);
        createLayoutListener(root, panel);

        commentInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    countText.setText(MessageFormat.format("{0}/100", String.valueOf(s.length())));
                    refreshSubmitState();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        // The coupon or subtitle line is filled last, from the RateDriver's red-warn text.
        blackDriverText.setOnClickListener(this);
        // 显示优惠券信息
        showCoupon(rateDriver.getRedWarn());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the listener only acts while the dialog is
        // started.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // The listener no longer sees the keyboard close, so the keyboard padding is undone here.
        View panel = activity.findViewById(android.R.id.content);
        if (panel.getPaddingBottom() != defaultPaddingBottom) {
            panel.setPadding(0, 0, 0, defaultPaddingBottom);
        }
    }

    /**
     * PriceTipDialog reports the same values. In onRateDriver, rateIds is comma-joined,
     * rateContent is '#'-joined, rateTag carries the typed comment, and isBlack is 1 or 0.
     */
    public interface RateDriverListener {
        int RATE_GOOD = 1;
        int RATE_BAD = 2;

        void onRateDriver(int rateType, String rateIds, String rateContent, String rateTag,int isBlack);
    }
}
