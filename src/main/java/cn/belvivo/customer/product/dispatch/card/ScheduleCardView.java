/*
 * Drives a dispatch schedule card. createView inflates the layout, keeps the activity and
 * presenter, and registers with EventBus. loadSchedule queries a ScheduleModel and passes it to
 * bindSchedule, which either renders a server-driven DynamicView or styles the native layout by
 * VIP level and identity. A tap on the use button, or a PageService event of type 12, runs
 * confirmMileVip; that may open a popup dialog and sends the confirm request. Completion reaches
 * the presenter through finishScheduling. The fields schedule, scheduleDialog and firstLoad carry
 * state between these calls, and release undoes what createView set up.
 */
package cn.belvivo.customer.product.dispatch.card;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.customer.model.CardParams;
import cn.belvivo.customer.model.PageService;
import cn.belvivo.customer.model.ScheduleModel;
import cn.belvivo.customer.product.dispatch.DispatchApi;
import cn.belvivo.customer.product.dispatch.dialog.ScheduleItem;
import cn.belvivo.customer.product.dispatch.presenter.DispatchPresenter2;
import cn.belvivo.vip.R;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScheduleCardView implements View.OnClickListener{

    /**
     * Indexed by level - 1, so only levels 1 to 5 are valid; any other level throws
     * ArrayIndexOutOfBoundsException. Both stops in each row are equal, so each level draws a flat
     * fill.
     */
    private static final int[][] levelGradientColors = {
            {0x4B424140, 0x4B424140},
            {0x4B424140, 0x4B424140},
            {0x4B424140, 0x4B424140},
            {0x72054932, 0x72054932},
            {0xCCF1CBA6, 0xCCF1CBA6}
    };
    /**
     * Scheduling-background Lottie asset per level, indexed by level - 1 like levelGradientColors.
     */
    private static final String[] levelAnimations = {
            "common_travel_use_power_anim_v1.json",
            "common_travel_use_power_anim_v2.json",
            "common_travel_use_power_anim_v3.json",
            "common_travel_use_power_anim_v4.json",
            "common_travel_use_power_anim_v5.json"
    };

    private Activity activity;
    private DispatchPresenter2 presenter;
    private DispatchApi dispatchApi;

    private View rootView;
    // 白色背景
    private View bgContainer;
    private ImageView nameIcon;
    private TextView powerNameText;
    private TextView countText;
    private TextView subTitleText;
    private TextView useButton;
    private View topContainer;
    //超级会员
    private View superTopContainer;
    private TextView superNameText;
    private TextView powerSuperNameText;
    private TextView superCountText;
    // 调度中背景动画
    private LottieAnimationView accBgAnimation;
    // 调度中View
    private View accBgView;
    private TextView accConfirmText;
    private View cardView;
    // 非动态化时的背景动画
    private LottieAnimationView lottieView;
    // 动态化背景
    private DynamicView dynamicView;


    private String[] levelTextColors = {"#FF42A7BA", "#FFD38E45", "#FFD48A69", "#FF669ED0", "#FF515184"};
    private String[] levelBgColors = {"#FF031112", "#FF40240F", "#FF40190F", "#FF0F1B40", "#FF0F0F21"};
    /**
     * Border colour for the scheduling background, read with level - 1 even for super VIPs, so the
     * level must be 1 to 5 there too.
     */
    private int[] levelStrokeColors = {0x11000000, 0x11000000, 0x11000000, 0x40094D36, 0x4E7F531A};
    /**
     * Native button background per non-super level, indexed by level - 1.
     */
    private int[] levelButtonDrawables = {R.drawable.customer_schedule_button_one_shape, R.drawable.customer_schedule_button_two_shape, R.drawable.customer_schedule_button_three_shape, R.drawable.customer_schedule_button_four_shape, R.drawable.customer_schedule_button_five_shape};
    private int[] levelIconDrawables = {R.drawable.common_travel_power_icon_lv1, R.drawable.common_travel_power_icon_lv2, R.drawable.common_travel_power_icon_lv3, R.drawable.common_travel_power_icon_lv4, R.drawable.common_travel_power_icon_lv5};

    private ScheduleModel schedule;

    private ScheduleItem scheduleDialog;
    /**
     * Stays true until the first finishScheduling or confirm result, so a scheduling status in
     * repeated binds notifies the presenter only once.
     */
    private boolean firstLoad = true;

    /**
     * Single exit to the presenter. It is reached from the first bind that finds status 1, from
     * the popup dialog's dismiss callback, and from a confirm result with no popup.
     */
    private void finishScheduling() {
        firstLoad = false;
        presenter.onScheduleStarted();
    }

    /**
     * Super VIPs get a fixed gradient and their own loading animation; other users get per-level
     * values. Level 5 switches the label to black because its fill is light.
     */
    private void showScheduling(int level, boolean isSuperVip) {
        String aniName;
        int[] gradientColors;
        if (isSuperVip) {
            gradientColors = new int[]{0xFF583517, 0xFF40240F};
            accConfirmText.setTextColor(Color.WHITE);
            aniName = "common_travel_loading_super_acc_btn_new_vip.json";
        } else {
            gradientColors = levelGradientColors[level - 1];
            aniName = levelAnimations[level - 1];
            accConfirmText.setTextColor(Color.WHITE);
            if (level == 5) {
                accConfirmText.setTextColor(Color.BLACK);
            }
        }
        accBgAnimation.setAnimation(aniName);

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        // Eight radii are four corners times an x and a y radius, so every corner is rounded by
        // 14dp.
        gradientDrawable.setCornerRadii(new float[]{DensityUtil.dpToPx(14), DensityUtil.dpToPx(14), DensityUtil.dpToPx(14), DensityUtil.dpToPx(14), DensityUtil.dpToPx(14), DensityUtil.dpToPx(14), DensityUtil.dpToPx(14), DensityUtil.dpToPx(14)});
        // Stroke width is in pixels, so this is a 1px border, not 1dp.
        gradientDrawable.setStroke(1, levelStrokeColors[level - 1]);
        accBgView.setBackground(gradientDrawable);
        accBgAnimation.loop(true);
        accBgAnimation.playAnimation();
        accConfirmText.setText("调度中");
    }

    /**
     * Returns early on a null model or while a dialog is still showing, so repeated taps or events
     * never stack dialogs. demandNo falls back to an empty string when there is no order info.
     */
    private void showMileVipPopup(ScheduleModel schedule) {
        if(schedule == null){
            return;
        }

        if(scheduleDialog != null && scheduleDialog.isShowing()){
            return;
        }

        String demandNo = "";
        if(presenter != null && presenter.getOrderInfo() != null){
            demandNo = presenter.getOrderInfo().getDemandNo();
        }

        // Dismissing the dialog is what completes scheduling when a popup is in use;
        // onConfirmResult skips finishScheduling in that case.
        scheduleDialog = new ScheduleItem(activity, schedule, demandNo, new ScheduleItem.DismissCallback() {
            @Override
            public void onDismiss() {
                finishScheduling();
            }
        });
        presenter.getDialogManager().show(scheduleDialog);
    }

    /**
     * Reads mileVipPopup from the extInfo JSON of the last bound schedule. A non-empty value shows
     * the popup before the request is sent. Malformed extInfo makes fastjson throw, and the catch
     * below then skips the request and tracking as well.
     */
    private void confirmMileVip() {
        try {
            String mileVipPopup = "";
            if (schedule != null && !TextUtils.isEmpty(schedule.getExtInfo())) {
                JSONObject obj = JSON.parseObject(schedule.getExtInfo()) ;
                if (obj != null) {
                    mileVipPopup = obj.getString("mileVipPopup");
                }
            }
            // Final so the anonymous subscriber can capture it and pass it on to onConfirmResult.
            final boolean hasMileVipPopup = !TextUtils.isEmpty(mileVipPopup);
            if (hasMileVipPopup) {
                showMileVipPopup(schedule);
            }

            if (presenter == null || presenter.getOrderInfo() == null) {
                return;
            }
            dispatchApi.confirmSchedule(presenter.getOrderInfo().getDemandNo(), 24, 1)
                    .subscribe(new ActivityBizSubscriber<String>(activity) {

                        @Override
                        protected boolean onBizError(BaseEntity baseEntityL) {
                            // Business code 101001 is handled exactly like success and returns
                            // true instead of falling through to the superclass handling. Other
                            // business errors keep the default behaviour.
                            if (baseEntityL.code == 101001) {
                                onConfirmResult(hasMileVipPopup);
                                return true;
                            }
                            return super.onBizError(baseEntityL);
                        }

                        @Override
                        protected void onFailed(int errCode, String errMsg) {
                            super.onFailed(errCode, errMsg);
                            ToastUtil.showMessage(errMsg);
                        }

                        @Override
                        protected void onCCSuccess(String s) {
                            onConfirmResult(hasMileVipPopup);
                        }
                    });

            // Recorded as soon as the request is subscribed, whatever its outcome.
            HashMap<String, String> pm = new HashMap<>();
            pm.put("param1", presenter.getOrderInfo().getDemandNo());
            TrackUtil2.clickWithParams("F5722365", null, pm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears firstLoad itself, so a later bind with status 1 will not notify again. With a popup,
     * finishScheduling is left to the dialog's dismiss callback; without one it runs here.
     */
    private void onConfirmResult(boolean hasMileVipPopup) {
        firstLoad = false;
        if (!hasMileVipPopup) {
            finishScheduling();
        }
        TrackUtil2.click("F5914956");
    }

    /**
     * Must be called before any other method, since it sets presenter, activity, dispatchApi and
     * every view field. Inflating with a null parent leaves the root's layout params unresolved
     * until the caller attaches it. Registering the same instance twice with EventBus throws, so
     * each createView needs a matching release.
     */
    public View createView(Activity activity, DispatchPresenter2 presenter) {
        this.presenter = presenter;
        this.activity = activity;

        dispatchApi = new DispatchApi();
        rootView = LayoutInflater.from(this.activity).inflate(R.layout.customer_dispatch_new_schedule_card, null, false);

        bgContainer = rootView.findViewById(R.id.rl_bg_container);
        nameIcon = rootView.findViewById(R.id.iv_name);
        powerNameText = rootView.findViewById(R.id.tv_power_name);
        countText = rootView.findViewById(R.id.tv_count);
        subTitleText = rootView.findViewById(R.id.tv_sub_title);
        useButton = rootView.findViewById(R.id.tv_use);
        accBgAnimation = rootView.findViewById(R.id.lav_acc_bg);
        accBgView = rootView.findViewById(R.id.v_acc_bg);
        accConfirmText = rootView.findViewById(R.id.tv_acc_confirm);
        cardView = rootView.findViewById(R.id.card_view);
        lottieView = rootView.findViewById(R.id.lottie_view);
        dynamicView = rootView.findViewById(R.id.schedule_dynamic_view);
        topContainer = rootView.findViewById(R.id.rl_top_container);
        superTopContainer = rootView.findViewById(R.id.ll_super_top_container);
        superNameText = rootView.findViewById(R.id.tv_super_name);
        powerSuperNameText = rootView.findViewById(R.id.tv_power_super_name);
        superCountText = rootView.findViewById(R.id.tv_super_count);


        useButton.setOnClickListener(new ClickProxy(this));

        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Closes any dialog still held and unregisters from EventBus, which stops receiverMsg.
     */
    public void release() {
        if(scheduleDialog != null){
            scheduleDialog.close();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing without order info. The request carries the demand number and containerIds as a
     * JSON array string, e.g. ["dispatch_schedule_card"]. Only success is overridden, so on
     * failure the card keeps its previous state.
     */
    public void loadSchedule(CardParams params) {
        if (presenter == null || presenter.getOrderInfo() == null) {
            return;
        }
        HashMap<String, String> pm = new HashMap<>();
        pm.put("demandNo", presenter.getOrderInfo().getDemandNo());
        JSONArray containerIds = new JSONArray();
        containerIds.add("dispatch_schedule_card");
        pm.put("containerIds", containerIds.toJSONString());
        dispatchApi.querySchedule(pm).subscribe(new BizSubscriber<ScheduleModel>() {
            @Override
            protected void onCCSuccess(ScheduleModel schedule) {
                bindSchedule(schedule);
            }
        });
    }

    /**
     * A null model hides card 6. Identity type 2 selects the super VIP layout. The dynamic path is
     * taken only when originData has a dynamicProtocol that findOpenCondition opens for this
     * container. That path hides the native background and animation, and this method does not
     * call presenter.showCard on it.
     */
    public void bindSchedule(ScheduleModel schedule) {
        this.schedule = schedule;
        if (this.schedule == null) {
            presenter.hideCard(6);
            return;
        }
        boolean isSuperVip = false;
        if (schedule.getIdentityType() == 2) {
            isSuperVip = true;
        }

        String dynamicProtocol = "";
        DynamicConditionUtils.ConditionResult result = null;
        if(!TextUtils.isEmpty(schedule.getOriginData())){
            JSONObject jsonObject = JSON.parseObject(schedule.getOriginData());
            if(jsonObject != null){
                dynamicProtocol = jsonObject.getString("dynamicProtocol");
                result = DynamicConditionUtils.findOpenCondition(dynamicProtocol, "dispatch_schedule_card");
            }
        }

        if(result != null){
            bgContainer.setVisibility(View.GONE);
            lottieView.setVisibility(View.GONE);
            dynamicView.setVisibility(View.VISIBLE);
            dynamicView.setContainerId("dispatch_schedule_card");
            // originData is parsed again here and the fresh JSONObject is handed to the renderer.
            dynamicView.render(CommonUtil.getContext(), result.getConditionKey(), JSON.parseObject(schedule.getOriginData()));
        }else{
            dynamicView.setVisibility(View.GONE);
            bgContainer.setVisibility(View.VISIBLE);
            lottieView.setVisibility(View.VISIBLE);
            // Used below as level - 1 into the per-level arrays, so a non-super VIP must have
            // level 1 to 5.
            int level = schedule.getMileVipLevel();
            powerNameText.setText(schedule.getScheduleText());
            powerSuperNameText.setText(schedule.getScheduleText());
            superNameText.setText(schedule.getMileVipLevelText());
            // Zero remaining uses hides both counters. Three, for example, shows 余3次 in both the
            // normal and super header.
            if (schedule.getAvailScheduleEquityTimes() == 0) {
                countText.setVisibility(View.GONE);
                superCountText.setVisibility(View.GONE);
            } else {
                countText.setText(String.format("余%d次", schedule.getAvailScheduleEquityTimes()));
                countText.setVisibility(View.VISIBLE);
                superCountText.setText(String.format("余%d次", schedule.getAvailScheduleEquityTimes()));
                superCountText.setVisibility(View.VISIBLE);
            }
            if (isSuperVip) {
                topContainer.setVisibility(View.GONE);
                superTopContainer.setVisibility(View.VISIBLE);
                nameIcon.setImageResource(R.drawable.common_travel_user_vip_bar_new_vip);
                bgContainer.setBackgroundResource(R.drawable.customer_schedule_new_super_vip_shape);
                useButton.setBackgroundResource(R.drawable.customer_schedule_button_new_vip_shape);

            } else {
                topContainer.setVisibility(View.VISIBLE);
                superTopContainer.setVisibility(View.GONE);
                // Only the non-super branch indexes by level; the super branch uses fixed
                // drawables.
                nameIcon.setImageResource(levelIconDrawables[level - 1]);
                bgContainer.setBackgroundResource(R.drawable.customer_dispatch_schedule_white_shape);
                useButton.setBackgroundResource(levelButtonDrawables[level - 1]);
                // Level 5 gets dark button text and levels above 2 get black name text. Level 2
                // shows white on both, level 3 black name and white button text, level 5 black
                // name and dark button text.
                useButton.setTextColor(Color.parseColor(level == 5 ? "#28282D" : "#FFFFFF"));
                powerNameText.setTextColor(Color.parseColor(level > 2 ? "#000000" : "#FFFFFF"));
            }
            subTitleText.setText(schedule.getSubTitle());
            presenter.showCard(6);
            // Status 1 means scheduling is already under way: the button is hidden and the
            // animated card shows instead.
            if (schedule.getScheduleStatus() == 1) {
                useButton.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);
                showScheduling(level, isSuperVip);
            } else {
                useButton.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
            }
            lottieView.setImageAssetsFolder("images");
            lottieView.setAnimation("customer_dispatch_schedule_data.json");
            lottieView.playAnimation();
        }

        // Sits outside both branches, so a dynamic card also reports an ongoing schedule to the
        // presenter, but only on the first such bind.
        if (schedule.getScheduleStatus() == 1 && firstLoad) {
            finishScheduling();
        }

        // Exposure is tracked on every bind with a non-null model.
        if (presenter != null && presenter.getOrderInfo() != null) {
            HashMap<String, String> pm = new HashMap<>();
            pm.put("param1", presenter.getOrderInfo().getDemandNo());
            TrackUtil2.showWithParams("F5722364", null, pm);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the use button is wired to this listener; other ids are ignored.
        if (id == R.id.tv_use) {
            confirmMileVip();
            TrackUtil2.click("F5914955");
            UXDetector.event("F5914944");
        }
    }

    /**
     * EventBus delivers on the posting thread by default. Type 12 runs the same confirm path as a
     * tap, but without the click tracking.
     */
    @Subscribe
    public void receiverMsg(PageService pageService){
        if (pageService.getType() == 12) {
            confirmMileVip();
        }
    }
}
