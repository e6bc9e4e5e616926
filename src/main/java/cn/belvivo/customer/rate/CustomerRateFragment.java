/*
 * Runs the after-trip rating screen for one order. It reads the order from its arguments, picks a
 * rate presenter by orderNo, and loads rating info and feedback status. The rider then chooses a
 * good or bad rating, tags, a remark and an optional blacklist flag, and submits them through the
 * presenter. The presenter answers through showRateInfo, showRedWarn and showLoadError, and the
 * public resetSubmitButton and finishRate let other code restore the button or close the page.
 * Whether submit is allowed is worked out again in several listeners from rateType, the selected
 * tags and the remark text, always through setSubmitEnabled. A global layout listener reshapes the
 * remark box around the soft keyboard, and a static handler runs delayed guide and
 * driver-animation callbacks that onDestroyView cancels.
 */
package cn.belvivo.customer.rate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;

import cn.belvivo.common.base.BasePresenter;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.utils.CollectionUtil;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.FlowLayout;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.common.views.TagAdapter;
import cn.belvivo.customer.base.BaseCustomerFragment;
import cn.belvivo.customer.util.ComplaintHelper;
import cn.belvivo.customer.util.GuideHelper;
import cn.belvivo.customer.util.HomeLocateTracker;
import cn.belvivo.customer.util.MapController;
import cn.belvivo.customer.util.PageTracker;
import cn.belvivo.customer.over.CustomerOverActivity;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.vip.DTO.RateInfo;
import cn.belvivo.vip.R;
import cn.belvivo.vip.widget.LimitScrollView;

import com.alibaba.fastjson.JSONObject;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerRateFragment extends BaseCustomerFragment implements EstimatePresenter.ComplainView {
    //请求码
    public static final int REQUEST_CODE = 4097;

    /**
     * 1 means a good rating and 2 a bad one. It starts at 1, and the tag and text listeners never
     * disable submit while it is 1, so a good rating can be sent with no tags or text.
     */
    private int rateType = 1;
    private LinearLayout goodContainer;
    private LinearLayout badContainer;
    private View rateItemLayout;
    private FlowLayout tagFlowLayout;
    private TagAdapter tagAdapter;
    private EstimatePresenter.TaxiHomePresenter ratePresenter;
    private LimitScrollView limitScrollView;
    private View rateShadow;
    private ScrollView scrollOut;
    private EditText rateEditText;
    private TextView countText;
    private PointsLoadingView loadingView;
    private long orderId;
    /**
     * When true, cancelling only closes the activity through exitPage; when false, finishRate also
     * opens CustomerOverActivity.
     */
    private boolean finishPage;
    private UXLoadingButton submitButton;
    /**
     * Defaults to 1 when the argument is missing. initPresenter picks the presenter from it, and
     * it is also passed to the feedback queries and the map route.
     */
    private int orderNo;
    private TextView blackDriverText;
    private Dialog blackDialog;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View positionView;
    private View bottomInfoView;
    private MapController mapController;
    /**
     * Set true in onCreate and cleared after the first onSupportVisible posts the guide, so the
     * guide is scheduled at most once per fragment instance.
     */
    private boolean showGuide;
    private int orderType;
    private String orderCity;
    /**
     * This static handler is shared by every instance of the fragment, so each instance removes
     * only its own guide and animation callbacks from it.
     */
    private static Handler mainHandler = new Handler();
    private Runnable guideRunnable;
    private Runnable driverAnimRunnable;
    private ImageView goodDriverImage;
    private ImageView badDriverImage;
    private View clickMask;
    private TextView goodBadText;
    /**
     * Stays null until rateCallback answers, then holds "1" or "2". The right title button uses it
     * to decide whether to query again or open feedback.
     */
    private String rateStatus;
    private TextView redWarnText;
    private TextView tripWarnText;
    private View tripWarnLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.customer_fra_rate;
    }

    @Override
    protected View[] getClickViews() {
        // Sets the title and the right-hand label before returning the views whose clicks reach
        // onClick.
        DensityUtil.setText(titleView, getString(R.string.custome_trip_over));
        DensityUtil.setText(rightView, "问题反馈");
        sv(rightView);
        return new View[]{goodContainer, clickMask, badContainer, findView(R.id.tv_cancel_rate),
                blackDriverText, submitButton, positionView, backView, rightView};
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        PageTracker.onPageShow(this,"F181361");
        EventBusHomeElementDTO elementDTO = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false);
        EventBus.getDefault().d(elementDTO);
        mapFragment.addOnMapLoadedListener(mapLoadedListener);
        // The guide is posted 350 ms after the page becomes visible and stored in guideRunnable so
        // onDestroyView can cancel it if the view goes first.
        if (showGuide) {
            guideRunnable = new Runnable() {
                @Override
                public void run() {
                    GuideHelper.showGuide(bottomInfoView);
                }
            };
            mainHandler.postDelayed(guideRunnable, 350);
            showGuide = false;
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Reports the page hide with the order id, the order type and a fixed status byte of 7,
        // using the same page code as onSupportVisible.
        HashMap map = PageTracker.newParams();
        map.put("order", orderId);
        map.put("order_type", orderType);
        map.put("order_status", (byte) 7);
        PageTracker.onPageHide(this, "F181361", map);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate so orderNo and the other fields already hold
        // their values while the superclass runs; initPresenter chooses its presenter from
        // orderNo.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getLong("PARAMS_ORDERID");
            finishPage = bundle.getBoolean("RATE_FINISH_PAGE");
            orderNo = bundle.getInt("rate_order_no", 1);
            orderType = bundle.getInt("rate_order_type", 0);
            orderCity = bundle.getString("rate_order_city");
        }
        super.onCreate(savedInstanceState);
        mapController = new MapController(mapCallback);
        showGuide = true;

        HashMap customMap = SendDataUtil.getCustomMap();
        // The order id is sent as a string, e.g. 123 becomes "123".
        customMap.put("order",orderId+"");
        SendDataUtil.show("F040059",null,customMap);
    }

    @Override
    protected void initData() {
        goodContainer = (LinearLayout) findView(R.id.ll_good_container);
        badContainer = (LinearLayout) findView(R.id.ll_bad_container);
        rateItemLayout = findView(R.id.rl_rate_item);
        tagFlowLayout = (FlowLayout) findView(R.id.flowlayout_rate);
        limitScrollView = (LimitScrollView) findView(R.id.sv_rate);
        scrollOut = (ScrollView) findView(R.id.sv_rate_out);
        rateEditText = (EditText) findView(R.id.et_rate);
        countText = (TextView) findView(R.id.tv_rate_count);
        loadingView = (PointsLoadingView) findView(R.id.pl_load_view);
        submitButton = (UXLoadingButton) findView(R.id.load_rate);
        blackDriverText = (TextView) findView(R.id.tv_black_driver);
        positionView = findView(R.id.iv_rate_position);
        bottomInfoView = findView(R.id.ll_bottom_info);
        goodDriverImage = (ImageView) findView(R.id.iv_good_driver);
        badDriverImage = (ImageView) findView(R.id.iv_bad_driver);
        clickMask = findView(R.id.v_click_view);
        goodBadText = (TextView) findView(R.id.tv_good_bad);
        rateShadow = findView(R.id.v_rate_shadow);
        redWarnText = (TextView) findView(R.id.tv_red_warn);
        tripWarnLayout = findView(R.id.ll_trip_warn);
        tripWarnText = (TextView) findView(R.id.tv_trip_warn);

        si(bottomInfoView);
        //设置标签流式布局
        tagFlowLayout.setSpace(DensityUtil.dp2px(9f), DensityUtil.dp2px(8f));
        // Starts with the good-rating tags because rateType starts at 1. ratePresenter is
        // dereferenced here, so initPresenter must have set it first.
        tagAdapter = new TagAdapter(getContext(), ratePresenter.getRateTags(true), R.layout.vip_item_rate);
        tagFlowLayout.setAdapter(tagAdapter);
        rateEditText.setLongClickable(false);
        initListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // The request goes out before the activity check, so when getActivity is null data still
        // loads, but none of the listeners below are attached.
        requestRateData();
        if (getActivity() == null) {
            return;
        }
        // Each touch on the outer scroll view lets the remark box's parent intercept touches
        // again. Returning false leaves the scroll view's normal handling in place.
        scrollOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rateEditText.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void onRetry() {
                requestRateData();
            }
        });
        // Fills the counter once for the starting text, because the watcher below only updates it
        // on later changes.
        countText.setText(MessageFormat.format(getString(R.string.custome_et_count_rate), String.valueOf(rateEditText.getText().length())));
        View decorView = getActivity().getWindow().getDecorView();
        final View contentView = getActivity().findViewById(android.R.id.content);
        // The listener is also kept in layoutListener, so onDestroyView can remove the same
        // instance from the decor view.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(createLayoutListener(decorView, contentView));
        rateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countText.setText(MessageFormat.format(getString(R.string.custome_et_count_rate), String.valueOf(s.length())));
                // Any remark text enables submit. Empty text still enables it when tags are
                // selected, and disables it only for a bad rating (rateType other than 1).
                if (!TextUtils.isEmpty(s.toString())) {
                    setSubmitEnabled(true);
                } else {
                    if (tagAdapter != null && !TextUtils.isEmpty(tagAdapter.getSelectedTags())) {
                        //如果有选中的tag，可以让提交按钮显示可用
                        setSubmitEnabled(true);
                    } else {
                        //没有选中的标签且输入框为空，则提交按钮显示无法点击
                        if (rateType != 1) {
                            //好评不判断和受理
                            setSubmitEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tagAdapter.setOnTagChangedListener(new TagAdapter.OnTagChangedListener() {
            @Override
            public void onTagChanged(boolean isSelected, String selectedTag, String cancelTag) {
                // Mirrors the text watcher's rule from the tag side: text or at least one selected
                // tag enables submit; neither disables it only for a bad rating.
                if (!TextUtils.isEmpty(rateEditText.getText().toString())) {
                    //输入框有内容，可以让提交按钮显示可用
                    setSubmitEnabled(true);
                    return;
                }
                if (tagAdapter != null && !TextUtils.isEmpty(tagAdapter.getSelectedTags())) {
                    //如果有选中的tag，可以让提交按钮显示可用
                    setSubmitEnabled(true);
                } else {
                    //没有选中的标签且输入框为空，则提交按钮显示无法点击
                    if (rateType != 1) {
                        //好评不判断和受理
                        setSubmitEnabled(false);
                    }
                }

            }
        });
        limitScrollView.setOverScrolledListener(new LimitScrollView.OverScrolledListener() {
            @Override
            public void notifyOverScrolled(boolean isTop, boolean isBottom) {
                // The shadow shows only while the tag list is scrolled somewhere between its top
                // and bottom ends.
                if (isTop || isBottom) {
                    rateShadow.setVisibility(View.GONE);
                } else {
                    rateShadow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * This is the only place that enables or disables submitButton. clickMask goes to sg when
     * enabled and to sv when disabled, and a click on clickMask shows a toast asking the rider to
     * pick tags.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            sg(clickMask);
        } else {
            sv(clickMask);
        }
        submitButton.setEnabled(enabled);
    }

    /**
     * Starts the loading view and sends two requests. The presenter's answer arrives in
     * showRateInfo or showLoadError, and the feedback status, queried with mode 0, arrives in
     * rateCallback.
     */
    private void requestRateData() {
        loadingView.startLoading();
        ratePresenter.loadRateInfo(orderId);
        ComplaintHelper.queryFeedback(0,orderId+"",orderNo,rateCallback);
    }

    /**
     * Records the feedback status for this order. "1" also turns the right button into a disabled
     * "已反馈" label, and any other status leaves rateStatus unchanged.
     */
    public ComplaintHelper.ComplaintCallback rateCallback=new ComplaintHelper.ComplaintCallback() {
        @Override
        public void onStatusChanged(String status) {

            switch (status){
                case"1"://已反馈
                    rateStatus="1";
                    // rateStatus is already stored before this block, so an exception from
                    // updating rightView is printed and does not undo it.
                    try {
                        rightView.setText("已反馈");
                        rightView.setEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case"2"://未反馈
                    rateStatus="2";
                    break;
            }
        }
    };
    /**
     * The content view's starting bottom padding is captured once here and restored whenever the
     * keyboard hides.
     */
    private ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(final View decorView, final View contentView) {
        final int paddingBottom = contentView.getPaddingBottom();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //1、获取主窗体在屏幕中的可视区域
                decorView.getWindowVisibleDisplayFrame(rect);
                //2、获取屏幕的高度
                int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                //3、计算主窗体底部与屏幕底部的差距
                int keypadHeight = screenHeight - rect.bottom;
                // keypadHeight is the gap between the visible frame and the screen bottom. For
                // example, a 2340-pixel screen whose visible frame ends at 1500 gives 840, so the
                // content padding becomes 840 minus dp2px(20f).
                if (keypadHeight > 0) {
                    //代表有软键盘在展示
                    if (contentView.getPaddingBottom() != keypadHeight - DensityUtil.dp2px(20f)) {
                        //4、计算主窗体的边距空出软键盘的位置
                        contentView.setPadding(0, 0, 0, keypadHeight - DensityUtil.dp2px(20f));
                        // Posted so the heights are read after the new padding is laid out. For
                        // example, a 1600-pixel bottom block in a 900-pixel scroll view scrolls to
                        // 700 minus dp2px(70f).
                        rateEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() != null) {
                                    int bottomRateHeight = findView(R.id.ll_bottom_rate).getHeight();
                                    int scrollHeight = scrollOut.getHeight();

                                    scrollOut.scrollTo(0, bottomRateHeight - scrollHeight - DensityUtil.dp2px(70f));
                                }
                            }
                        });
                        // With text already typed, the box keeps its current shape. The early
                        // return also skips setSelected(true) on this pass.
                        if (!TextUtils.isEmpty(rateEditText.getText())) {
                            return;
                        }
                        //使EditText的高度变大
                        rateEditText.getLayoutParams().height = DensityUtil.dp2px(88f);
                        //使输入的文本显示在顶部
                        rateEditText.setPadding(rateEditText.getPaddingLeft(), rateEditText.getPaddingTop(),
                                rateEditText.getPaddingRight(), DensityUtil.dp2px(25f));
                        //调整字数的间距
                        ((RelativeLayout.LayoutParams) countText.getLayoutParams()).bottomMargin = DensityUtil.dp2px(8f);
                        rateEditText.setGravity(Gravity.TOP);
                    }
                    // Runs on every layout pass while the keyboard is up, including passes where
                    // the padding already matched.
                    rateEditText.setSelected(true);

                } else {
                    //代表没有软键盘在展示，恢复主窗体的边距
                    if (contentView.getPaddingBottom() != paddingBottom) {
                        contentView.setPadding(0, 0, 0, paddingBottom);

                        if (!TextUtils.isEmpty(rateEditText.getText())) {
                            return;
                        }

                        rateEditText.getLayoutParams().height = DensityUtil.dp2px(44f);

                        //使输入的文本显示在中间
                        rateEditText.setPadding(rateEditText.getPaddingLeft(), rateEditText.getPaddingTop(),
                                rateEditText.getPaddingRight(), DensityUtil.dp2px(10f));
                        rateEditText.setGravity(Gravity.CENTER_VERTICAL);
                        //调整字数的间距
                        ((RelativeLayout.LayoutParams) countText.getLayoutParams()).bottomMargin = DensityUtil.dp2px(13);
                    }
                    // After the keyboard closes, the box stays selected only if it holds text.
                    rateEditText.setSelected(!TextUtils.isEmpty(rateEditText.getText().toString()));
                }
            }
        };
        return layoutListener;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ll_good_container) {
            //选中好评
            if (!goodContainer.isSelected()) {
                rateType = 1;
                rateEditText.setHint(R.string.custome_good_driver);
                goodBadText.setText(R.string.customer_good_hint);
                blackDriverText.setSelected(false);
                // Swaps in the good-rating tag set and hides the blacklist option, clearing its
                // selection so a good rating never sends the blacklist flag.
                tagAdapter.setData(ratePresenter.getRateTags(true));
                blackDriverText.setVisibility(View.GONE);
                limitScrollView.scrollTo(0, 0);
                badDriverImage.setBackgroundResource(R.drawable.selector_rate_bad);
                badContainer.setSelected(false);
                badDriverImage.setSelected(false);
                rateItemLayout.setVisibility(View.VISIBLE);
                //好评的时候输入可提交
                setSubmitEnabled(true);

                playDriverAnimation(goodDriverImage, goodContainer, R.drawable.frame_loading_good_driver, R.drawable.selector_rate_good);
            }
        } else if (view.getId() == R.id.ll_bad_container) {
            //选中差评
            if (!badContainer.isSelected()) {
                rateType = 2;
                rateEditText.setHint(R.string.customer_rate_driver);
                goodBadText.setText(R.string.customer_not_good_hint);
                blackDriverText.setVisibility(View.VISIBLE);
                tagAdapter.setData(ratePresenter.getRateTags(false));
                limitScrollView.scrollTo(0, 0);
                goodDriverImage.setBackgroundResource(R.drawable.selector_rate_good);
                goodContainer.setSelected(false);
                goodDriverImage.setSelected(false);
                rateItemLayout.setVisibility(View.VISIBLE);

                playDriverAnimation(badDriverImage, badContainer, R.drawable.frame_loading_bad_driver, R.drawable.selector_rate_bad);

                //差评默认不能提交
                setSubmitEnabled(false);

                //输入框有内容时可提交
                if (!TextUtils.isEmpty(rateEditText.getText().toString())) {
                    setSubmitEnabled(true);
                }
            }
        } else if (view.getId() == R.id.tv_cancel_rate) {
            HashMap map = PageTracker.newParams();
            map.put("order", orderId + "");
            map.put("order_type", orderType + "");
            PageTracker.click("F048420", map);
            // Reports the cancel click, then either just leaves or finishes the rating and may
            // open the trip-over page, depending on finishPage.
            if (finishPage) {
                exitPage();
            } else {
                finishRate();
            }
        } else if (view.getId() == R.id.v_click_view) {
            ToastUtil.showMessage("请选择评价标签后提交");
        } else if (view.getId() == R.id.load_rate) {

            // Remarks is "1" only when the remark box has text, and satisfied is "1" only for
            // rateType 1.
            HashMap customMap = SendDataUtil.getCustomMap();
            customMap.put("order",orderId+"");
            customMap.put("result","1");
            customMap.put("Remarks",TextUtils.isEmpty(rateEditText.getText().toString())?"0":"1");
            customMap.put("satisfied",rateType==1?"1":"0");
            SendDataUtil.click("F040060",null,customMap);

            // The blacklist flag is sent as 1 when blackDriverText is selected and 0 otherwise.
            // Tag ids and tag texts both come from the current adapter selection.
            submitButton.startLoading();
            ratePresenter.submitRate(orderId, rateType, tagAdapter.getSelectedIds(), rateEditText.getText().toString(), tagAdapter.getSelectedTags(), blackDriverText.isSelected() ? 1 : 0);
        } else if (view.getId() == R.id.tv_black_driver) {
            // Unselecting happens at once, but selecting needs the dialog's left button. The right
            // button leaves the state as it was.
            if (blackDriverText.isSelected()) {
                blackDriverText.setSelected(false);
            } else {
                blackDialog = DialogUtil.show(getActivity(), getString(R.string.customer_rate_black_list),
                        getString(R.string.customer_black_confirm), getString(R.string.customer_rate_not_black), new DialogUtil.ClickListener() {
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
        } else if (view.getId() == R.id.iv_rate_position) {
            if (mapController != null) {
                // Uses 100 dp margins on three sides and the loading view's height on the fourth,
                // the same values mapCallback uses.
                mapController.fitMap(mapFragment, DensityUtil.dp2px(100), DensityUtil.dp2px(100), DensityUtil.dp2px(100), loadingView.getHeight());
            }
            HomeLocateTracker.track(0, 0);
        } else if (view.getId() == R.id.iv_customer_back) {
            // Leaves the page first, then reports result "0". satisfied here comes from
            // goodContainer's selected state, which is only set once the good animation finishes,
            // not from rateType.
            exitPage();

            HashMap customMap = SendDataUtil.getCustomMap();
            customMap.put("order",orderId+"");
            customMap.put("result","0");
            customMap.put("Remarks",TextUtils.isEmpty(rateEditText.getText().toString())?"0":"1");
            customMap.put("satisfied",goodContainer.isSelected()?"1":"0");
            SendDataUtil.click("F040060",null,customMap);
        } else if (view.getId() == R.id.tv_customer_right) {
            // No status yet means the first query has not answered, so it is repeated with mode 1.
            // Status "2" opens feedback, and "1" does nothing.
            if (TextUtils.isEmpty(rateStatus)) {
                ComplaintHelper.queryFeedback(1,orderId+"",orderNo,rateCallback);
            }else {
                if(!"1".equals(rateStatus)){
                    ComplaintHelper.openFeedback(getActivity(), true, orderId + "", orderNo, "", 7, orderType);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads rating info and feedback status on any returning result, whatever the request or
        // result code, so the page shows the latest feedback state.
        requestRateData();
    }

    /**
     * Plays a frame animation on the image, then swaps in the static selector and marks the image
     * and container selected once all frames have run.
     */
    private void playDriverAnimation(ImageView image, LinearLayout container, int animRawRes, final int loadedRawRes) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        // Cancels the previous rating's pending swap, so switching quickly between good and bad
        // never leaves both marked selected.
        mainHandler.removeCallbacks(driverAnimRunnable);
        image.setBackgroundResource(animRawRes);
        // The cast only works when animRawRes is an AnimationDrawable resource.
        final AnimationDrawable frameAnim = (AnimationDrawable) image.getBackground();
        //计算播放动画的总时长
        int totalDuration = 0;
        // Adds up every frame's duration; for example, 12 frames of 40 ms give a 480 ms delay.
        for (int i = 0; i < frameAnim.getNumberOfFrames(); i++) {
            totalDuration += frameAnim.getDuration(i);
        }
        final ImageView imageView = image;
        final LinearLayout linearLayout = container;
        driverAnimRunnable = new Runnable() {
            @Override
            public void run() {
                imageView.setBackgroundResource(loadedRawRes);
                imageView.setSelected(true);
                linearLayout.setSelected(true);
                // Enables submit again after a good animation, because the bad branch may have
                // disabled it in the meantime.
                if (rateType == 1) {
                    setSubmitEnabled(true);
                }
            }
        };
        mainHandler.postDelayed(driverAnimRunnable, totalDuration);

        frameAnim.start();
    }

    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            // Draws this order's route once the map is ready; onSupportVisible registers this
            // listener each time the page becomes visible.
            mapController.loadOrderRoute(mapFragment, orderId + "", true,orderNo);
        }
    };

    private MapController.MapFitCallback mapCallback = new MapController.MapFitCallback() {
        @Override
        public void onFitMap() {
            // Skips the fit while the map fragment or its map is unavailable.
            if (mapFragment != null && mapFragment.getMap() != null) {
                mapController.fitMap(mapFragment, DensityUtil.dp2px(100), DensityUtil.dp2px(100), DensityUtil.dp2px(100), loadingView.getHeight());
            }
        }
    };

    @Override
    protected BasePresenter initPresenter() {
        // orderNo 1 gives TaxiHomePresenterImpl and 13 gives SpecialRatePresenterImpl. Any other
        // value leaves ratePresenter unset and returns null.
        if (orderNo == 1) {
            ratePresenter = new TaxiHomePresenterImpl(this);
        } else if (orderNo == 13) {
            ratePresenter = new SpecialRatePresenterImpl(this);
        }
        return ratePresenter;
    }

    @Override
    public void showLoadError() {
        loadingView.showError();
    }

    @Override
    public void showRedWarn(String warn) {
        // A non-empty warning is shown with sv; an empty or null one is passed to sg.
        if(!TextUtils.isEmpty(warn)){
            redWarnText.setText(warn);
            sv(redWarnText);
        }else {
            sg(redWarnText);
        }
    }

    @Override
    public void showRateInfo(RateInfo rateInfo, String tripWarn) {

        // For an already blacklisted driver, the option loses its drawables, shows "已拉黑该司机" and is
        // disabled, so it can no longer be clicked.
        if (rateInfo != null && rateInfo.isDefriend()) {
            blackDriverText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            blackDriverText.setText("已拉黑该司机");
            blackDriverText.setSelected(false);
            blackDriverText.setEnabled(false);
        }
        if(rateInfo!=null) {
            String typedActivities = rateInfo.getTypedActivities();
            if (!TextUtils.isEmpty(typedActivities)) {
                // typedActivities is parsed as a JSON object and key "3" as an array of longs. For
                // example, {"3":[1024,2048]} queries activity 1024, and an empty array or a 0
                // first entry queries nothing.
                String string = JSONObject.parseObject(typedActivities).getString("3");
                if (!TextUtils.isEmpty(string)) {
                    List list = JSONObject.parseArray(string, Long.class);
                    if (!CollectionUtil.isEmpty(list)) {
                        Long activityId = (Long) list.get(0);
                        if (activityId != null && activityId != 0) {
                            ratePresenter.queryActivity(activityId, orderType + "", orderCity, orderId + "", orderNo + "");
                        }
                    }
                }
            }
        }

        // An empty trip warning hides the whole warning row instead of showing blank text.
        if (!TextUtils.isEmpty(tripWarn)) {
            tripWarnLayout.setVisibility(View.VISIBLE);
            tripWarnText.setText(tripWarn);
        } else {
            tripWarnLayout.setVisibility(View.GONE);
        }

        // Stops the loading view only on this success path; failures go through showLoadError
        // instead.
        loadingView.stopLoading();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is always consumed and handled like leaving the page, never passed on.
        exitPage();
        return true;
    }

    private void exitPage() {
        // Unlike finishRate, this sends the home-element event with true, the opposite of the
        // false sent in onSupportVisible.
        getActivity().finish();
        EventBusHomeElementDTO elementDTO = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true);
        EventBus.getDefault().d(elementDTO);
        EventBus.getDefault().d(new ServiceBack());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (blackDialog != null) {
            blackDialog.dismiss();
        }
        // Removes the keyboard listener added in initListeners, since it holds references to this
        // fragment's views.
        _mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // The handler is static and shared, so only this instance's two runnables are removed.
        mainHandler.removeCallbacks(guideRunnable);
        mainHandler.removeCallbacks(driverAnimRunnable);
    }

    /**
     * The bundle keys must match those read in onCreate; orderNo and orderType fall back to 1 and
     * 0 there when missing.
     */
    public static CustomerRateFragment newInstance(long orderId, boolean finishPage, int orderNo, int orderType, String orderCity) {
        CustomerRateFragment fg = new CustomerRateFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("PARAMS_ORDERID", orderId);
        bundle.putBoolean("RATE_FINISH_PAGE", finishPage);
        bundle.putInt("rate_order_no", orderNo);
        bundle.putInt("rate_order_type", orderType);
        bundle.putString("rate_order_city", orderCity);
        fg.setArguments(bundle);
        return fg;
    }

    /**
     * Enables submit and stops the button's loading state, undoing what a submit click started.
     */
    public void resetSubmitButton() {
        setSubmitEnabled(true);
        submitButton.stopLoading();
    }

    /**
     * Finishes the host activity and opens CustomerOverActivity for this order only when
     * finishPage is false.
     */
    public void finishRate() {
        getActivity().finish();
        EventBus.getDefault().d(new ServiceBack());
        if (!finishPage) {
            startActivity(CustomerOverActivity.newIntent(getContext(),orderId,orderNo));
        }
    }
}
