/*
 * Renders one selectable option bar from a message-bar payload and lets the user switch it on or
 * off, then reports each change to a host listener and to the tracking service. setData is the
 * entry point: it stores the payload, derives the VIP flag, fills text through refreshContent,
 * picks colours and drawables through applyStyle and starts the attention animations. After that,
 * onClick drives the shared selected flag, re-renders and may open one of two dialogs, using order
 * data the listener returns. The listener should be set before the user can click, because dialogs
 * and change reports both depend on it.
 */
package cn.belvivo.customer.product.confirm.view.notice.newstyle;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.travel.model.UserPower;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.widget.MarqueeTextView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.confirm.health.UserPowerDialog;
import cn.belvivo.vip.R;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

public class NewUserPowerView extends LinearLayout implements View.OnClickListener {

    /**
     * Payload from the latest setData call; refreshContent, applyStyle, the dialogs and the
     * tracking params all read it, and most paths return early when it or its extend info is null.
     */
    private ConfirmMessageInfo.MsgBarContent msgBarContent;
    private UserPowerListener listener;
    private boolean isVip;
    /**
     * Whether the option is currently on; only onClick and resetToUnselected change it, and
     * refreshContent renders it.
     */
    private boolean selected;
    /**
     * Becomes true at the end of the first setData with a usable payload, so the Lottie animation
     * plays at most once per view.
     */
    private boolean dataSet;

    private UXImageView iconView;
    private UXImageView statusView;
    private MarqueeTextView titleView;
    private ImageView arrowView;
    private TextView countView;
    private TextView useButton;
    private UXImageView barBgView;
    private View bgView;

    /**
     * Style tables for non-VIP users, each with five entries indexed by levelSort - 1, so
     * levelSort must be 1 to 5; for example level 4 reads index 3, giving the high-level arrow and
     * white title, count and stroke colours.
     */
    private final int[] selectedButtonBgs = {R.drawable.customer_user_power_selected_button_v1,
            R.drawable.customer_user_power_selected_button_v2,
            R.drawable.customer_user_power_selected_button_v3,
            R.drawable.customer_user_power_selected_button_v4,
            R.drawable.customer_user_power_selected_button_v5};

    private final int[] carBgs = {R.drawable.customer_user_power_confirm_car_bg_lv1,
            R.drawable.customer_user_power_confirm_car_bg_lv2,
            R.drawable.customer_user_power_confirm_car_bg_lv3,
            R.drawable.customer_user_power_confirm_car_bg_lv4,
            R.drawable.customer_user_power_confirm_car_bg_lv5};

    private final int[] useButtonTextColors = {R.color.customer_user_power_text_color_v1,
            R.color.customer_user_power_text_color_v2,
            R.color.customer_user_power_text_color_v3,
            R.color.customer_user_power_text_color_v4,
            R.color.customer_user_power_text_color_v5};

    private final int[] arrowIcons = {R.drawable.customer_user_power_arrow_lower_level,
            R.drawable.customer_user_power_arrow_lower_level,
            R.drawable.customer_user_power_arrow_lower_level,
            R.drawable.customer_user_power_arrow_high_level,
            R.drawable.customer_user_power_arrow_high_level};

    private final String[] titleColors = {"#FF28282D", "#FF28282D","#FF28282D","#FFFFFFFF","#FFFFFFFF"};

    private final String[] countColors = {"#FF000000", "#FF000000","#FF000000","#FFFFFFFF","#FFFFFFFF"};

    private final String[] countStrokeColors = {"#FF1D1D1D", "#FF1D1D1D","#FF1D1D1D","#FFFFFFFF","#FFFFFFFF"};

    private UserPowerDialog dialog;

    private DynamicDialog experienceDialog;

    /**
     * Set once the new-user experience auto-select has run, so later setData calls do not toggle
     * the option again.
     */
    private boolean autoClicked;

    private LottieAnimationView lottieView;

    private Handler handler = new Handler();

    public NewUserPowerView(Context context) {
        super(context);
        initView();
    }

    public NewUserPowerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewUserPowerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Re-renders title, count, status image and button text from the payload and the selected
     * flag; it does nothing until a payload with extend info is set, and it emits a show event
     * each time it runs in the selected state.
     */
    private void refreshContent(){
        if(msgBarContent != null && msgBarContent.getExtendInfo() != null) {
            String title;
            // Selected shows the sub title, unselected the main title; the chosen text is parsed
            // as HTML and a null or empty title clears the view.
            if(selected){
                title = msgBarContent.getSubTitle();
            }else{
                title = msgBarContent.getMainTitle();
            }

            if(!TextUtils.isEmpty(title)) {
                titleView.setText(Html.fromHtml(title));
            }else{
                titleView.setText("");
            }
            // Stopping before starting restarts the marquee for the new text.
            titleView.stopMarquee();
            titleView.startMarquee();

            ConfirmMessageInfo.ExtendInfo extendInfo = msgBarContent.getExtendInfo();

            // Formats the remaining count into a Chinese "N times left" label, e.g. 3 becomes 剩3次.
            countView.setText(String.format("剩%d次", extendInfo.getLeftTime()));

            if(selected) {
                // The one-shot loading image appears only when selected and checkMark is 1; level
                // 4 gets its own drawable and every other level shares one.
                if(extendInfo.getCheckMark() == 1) {
                    int levelSort = msgBarContent.getExtendInfo().getLevelSort();
                    ImageLoader.from(statusView).resource(levelSort == 4 ? R.drawable.customer_loading_line_v4 : R.drawable.customer_loading_line_other).autoPlay(true).loopCount(1).show();
                    statusView.setVisibility(VISIBLE);
                }else{
                    statusView.setVisibility(GONE);
                }

            }else{
                statusView.setVisibility(GONE);
            }

            // The button and background receive the inverse of the selected flag, so their
            // selector drawables show the "selected" look while the option is off.
            useButton.setSelected(!selected);
            bgView.setSelected(!selected);
            if(selected){
                // The label reads "cancel" while selected and "use" while not.
                useButton.setText("取消");
                useButton.setVisibility(VISIBLE);
            }else{
                useButton.setText("使用");
                useButton.setVisibility(VISIBLE);
            }

            if(selected){
                HashMap<String, String> map = buildTrackParams(msgBarContent);

                // Picks the show event by display scene; a scene other than these three sends
                // nothing.
                if(TextUtils.equals("confirmVipUpgradeTransport", extendInfo.getDisplayScene())){
                    TrackUtil2.show("F5692030", null, map);
                }else if(TextUtils.equals("confirmVipUpgradeLimit", extendInfo.getDisplayScene())){
                    TrackUtil2.show("F5692031", null, map);
                }else if(TextUtils.equals("confirmVipUpgradeCheck", extendInfo.getDisplayScene())){
                    TrackUtil2.show("F5692029", null, map);
                }
            }

        }
    }

    /**
     * Returns null for a missing payload or extend info, otherwise a single-entry map holding the
     * level as a string, e.g. level 2 gives {param1=2}.
     */
    private HashMap<String, String> buildTrackParams(ConfirmMessageInfo.MsgBarContent msgBarContent){
        if(msgBarContent == null || msgBarContent.getExtendInfo() == null){
            return null;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("param1", msgBarContent.getExtendInfo().getLevelSort()+"");

        return map;
    }

    /**
     * Inflates the layout, caches the child views and prepares the Lottie animation; it runs from
     * every constructor, so the view fields are set before any other method uses them.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.customer_msgbar_user_power_new, this, true);
        iconView = findViewById(R.id.iv_icon);
        statusView = findViewById(R.id.iv_status);
        titleView = findViewById(R.id.tv_title);
        arrowView = findViewById(R.id.iv_arrow);
        countView = findViewById(R.id.tv_count);
        useButton = findViewById(R.id.tv_use_button);
        barBgView = findViewById(R.id.iv_bar_bg);
        bgView = findViewById(R.id.view_bg);

        // Taps on the title area reach onClick with an id other than view_bg, which opens the
        // upgrade dialog instead of toggling.
        findViewById(R.id.ll_title_container).setOnClickListener(new ClickProxy(this));

        lottieView = findViewById(R.id.lottie_view);
        lottieView.setImageAssetsFolder("images");
        lottieView.setAnimation("customer_confirm_user_anim.json");

        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the Lottie run ends, the pulse on the background starts only if the option
                // is still off; otherwise any running animation is removed.
                if(!selected){
                    bgView.clearAnimation();
                    Animation animation1 = AnimationUtils.loadAnimation(CommonUtil.getContext(), cn.belvivo.R.anim.common_travel_confirm_use_button_anim);
                    bgView.startAnimation(animation1);
                }else{
                    bgView.clearAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * VIP users get one fixed style; everyone else is styled from the level tables. It reads the
     * payload without null checks, so it relies on setData having verified the extend info. A
     * level outside 1 to 5 throws inside the try and the exception is caught, leaving the styling
     * applied only up to the failing line.
     */
    private void applyStyle(){
        try {
            if(isVip){
                bgView.setBackgroundResource(R.drawable.customer_user_power_new_vip_selected);
                useButton.setTextColor(getResources().getColorStateList(R.color.customer_user_power_new_vip_color));

                ImageLoader.from(barBgView).resource(R.drawable.customer_user_power_bg_super_vip).scaleType(ImageView.ScaleType.FIT_XY).show();

                arrowView.setImageResource(R.drawable.customer_msgbar_ic_more);

                titleView.setTextColor(Color.parseColor("#FF28282D"));
                countView.setTextColor(Color.parseColor("#B328282D"));
                countView.setBackgroundResource(R.drawable.customer_confirm_msg_bar_user_power_shape);
            }else {
                int levelSort = msgBarContent.getExtendInfo().getLevelSort();

                bgView.setBackgroundResource(selectedButtonBgs[levelSort-1]);
                useButton.setTextColor(getResources().getColorStateList(useButtonTextColors[levelSort-1]));
                ImageLoader.from(barBgView).resource(carBgs[levelSort-1]).scaleType(ImageView.ScaleType.FIT_XY).show();

                arrowView.setImageResource(arrowIcons[levelSort-1]);
                titleView.setTextColor(Color.parseColor(titleColors[levelSort-1]));
                countView.setTextColor(Color.parseColor(countColors[levelSort-1]));

                GradientDrawable drawable1 = new GradientDrawable();
                drawable1.setColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.transparent));
                drawable1.setStroke(1,Color.parseColor(countStrokeColors[levelSort-1]));
                // The eight radii are x/y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners: the first three corners are rounded by 4dp and the
                // bottom-left stays square.
                drawable1.setCornerRadii(new float[]{SizeUtil.dpToPx(4), SizeUtil.dpToPx(4), SizeUtil.dpToPx(4), SizeUtil.dpToPx(4), SizeUtil.dpToPx(4),
                        SizeUtil.dpToPx(4), 0, 0});
                countView.setBackground(drawable1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns true only for a non-empty list in which no entry is both a special car and selected;
     * a null or empty list returns false, so no pulse starts without price data.
     */
    private boolean isNoSpecialCarSelected(List<EstimatePriceInfo> dataList){
        if(!CollectionUtils.isEmpty(dataList)){
            for(EstimatePriceInfo priceInfo : dataList){
                if(priceInfo.isSpecialCar() && priceInfo.getSelected() == 1){
                    return false;
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Routes new-user experience payloads to the experience dialog; otherwise it opens the upgrade
     * dialog on the current activity, skipping when that activity is missing or finishing, a
     * dialog is already showing, or the listener supplies no UserPower.
     */
    private void showUpgradeDialog(ConfirmMessageInfo.LevelVipUpgrade upgrade){

        if(msgBarContent != null && msgBarContent.getExtendInfo() != null && msgBarContent.getExtendInfo().isVipUpgradeNewUserExperienceFlag()){
            showExperienceDialog(upgrade);
            return;
        }

        Activity activity = ActivityStateMonitor.getCurrentActivity();

        if(activity == null || activity.isFinishing()){
            return;
        }

        if(dialog != null && dialog.isShowing()){
            return;
        }
        UserPower userPower = null;
        if(listener != null){
            userPower = listener.getUserPower();
        }
        if(userPower != null) {

            // Writes the upgrade texts, links and level into the UserPower object returned by the
            // listener before building the dialog from it.
            userPower.setIconUrl(upgrade.getIconUrl());
            userPower.setJumpUrl(upgrade.getJumpUrl());
            userPower.setLevelIcon(msgBarContent.getExtendInfo().getLevelSort());
            userPower.setTitle(upgrade.getMainTitle());
            userPower.setSubTitle(upgrade.getSubTitle());
            userPower.setMark(upgrade.getMark());

            dialog = new UserPowerDialog(activity, userPower, isVip);
            dialog.show();
        }
    }

    /**
     * Builds the data for the experience dialog from the listener's UserPower and the payload and
     * shows it; it returns without effect if any of these is missing, if no live activity exists
     * or if the dialog is already showing.
     */
    private void showExperienceDialog(ConfirmMessageInfo.LevelVipUpgrade upgrade) {
        UserPowerListener tmpListener = listener;
        UserPower tmpUserPower = null;
        if(tmpListener != null){
            tmpUserPower = tmpListener.getUserPower();
        }
        if(tmpUserPower == null || msgBarContent == null || upgrade == null || msgBarContent.getExtendInfo() == null){
            return;
        }

        Activity activity = ActivityStateMonitor.getCurrentActivity();
        if(activity == null || activity.isFinishing()){
            return;
        }
        if(experienceDialog != null && experienceDialog.isShowing()){
            return;
        }

        JSONObject data = new JSONObject();
        data.put("days", msgBarContent.getExtendInfo().getVipUpgradeExperienceRemainingDays());
        data.put("jumpUrl", upgrade.getJumpUrl());

        // Names are prefixed with "before upgrade" and "after upgrade", prices go through the
        // one-decimal yuan formatter, and the total is wrapped as "original price X yuan".
        data.put("normalName", String.format("升舱前%s", tmpUserPower.getNormalCarName()));
        data.put("specialName", String.format("升舱后%s", tmpUserPower.getSpecialCarName()));
        data.put("normalPrice", MoneyFormatUtils.formatYuanOneDecimalRounded(tmpUserPower.getNormalCarShowPrice()));
        data.put("specialPrice", MoneyFormatUtils.formatYuanOneDecimalRounded(tmpUserPower.getSpecialCarShowPrice()));
        data.put("totalPrice", String.format("原价%s元",MoneyFormatUtils.formatYuanOneDecimalRounded(tmpUserPower.getSpecialTotalPrice())));

        JSONObject params = new JSONObject();
        params.put("data", data);

        experienceDialog = new DynamicDialog(activity, "userPowerContainer", "null_userPower", params);

        experienceDialog.show();
    }

    /**
     * Closes only the upgrade dialog; the experience dialog is not touched here.
     */
    public void dismissDialog(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public boolean isPowerSelected(){
        return selected;
    }

    /**
     * Clears the selection and re-renders without calling the listener or sending a click event.
     */
    public void resetToUnselected(){
        selected = false;
        refreshContent();
    }

    @Override
    public void onClick(View v) {
        // A tap on the background toggles the option; the listener is told after the re-render and
        // the optional auto-pop dialog, and the click event records the new state.
        if(v.getId() == R.id.view_bg){
            selected = !selected;
            refreshContent();

            if(msgBarContent != null && msgBarContent.getExtendInfo() != null && msgBarContent.getExtendInfo().getLevelVipUpgrade() != null){
                ConfirmMessageInfo.LevelVipUpgrade upgrade = msgBarContent.getExtendInfo().getLevelVipUpgrade();
                // The upgrade dialog pops automatically only when the option turns on and
                // autoPopFlag is 1.
                if(upgrade.getAutoPopFlag() == 1 && selected){
                    showUpgradeDialog(upgrade);
                }
            }

            if(listener != null){
                listener.onSelectedChanged(selected);
            }

            if(selected) {
                TrackUtil2.click("F5692026", null, buildTrackParams(msgBarContent));
            }else{
                TrackUtil2.click("F5692028", null, buildTrackParams(msgBarContent));
            }

            // Any running pulse is cleared first, then restarted only when the option has just
            // turned off, so the pulse runs only while the option is off.
            if(bgView != null) {
                bgView.clearAnimation();
            }

            if(!selected){
                if(bgView != null) {
                    Animation animation = AnimationUtils.loadAnimation(CommonUtil.getContext(), cn.belvivo.R.anim.common_travel_confirm_use_button_anim);
                    bgView.startAnimation(animation);
                }
            }

        }else {
            // Any other clicked view opens the upgrade dialog, if the payload has one, without
            // changing the selection.
            if (msgBarContent != null && msgBarContent.getExtendInfo() != null && msgBarContent.getExtendInfo().getLevelVipUpgrade() != null) {
                showUpgradeDialog(msgBarContent.getExtendInfo().getLevelVipUpgrade());
            }

            TrackUtil2.click("F5692027", null, buildTrackParams(msgBarContent));
        }
    }

    /**
     * Removes pending handler work and stops the view animations when the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }

        if(lottieView != null){
            lottieView.clearAnimation();
        }

        if(bgView != null){
            bgView.clearAnimation();
        }
    }

    /**
     * A null payload or one without extend info is stored but nothing is rendered. An identity
     * type of 2 selects the VIP style.
     */
    public void setData(List<EstimatePriceInfo> dataList, ConfirmMessageInfo.MsgBarContent msgBarContent){
        this.msgBarContent = msgBarContent;

        if(msgBarContent != null && msgBarContent.getExtendInfo() != null){
            isVip = msgBarContent.getExtendInfo().getIdentityType() == 2;

            String iconUrl = msgBarContent.getIconUrl();
            if(!TextUtils.isEmpty(iconUrl)){
                ImageLoader.from(iconView).autoPlay(true).cacheEnabled(true).url(iconUrl).show();
            }

            refreshContent();
            applyStyle();

            // The background becomes clickable only after the first successful render.
            bgView.setOnClickListener(new ClickProxy(this));

            // The pulse restarts on every setData while no special car is selected, but the Lottie
            // animation is queued with a 250 ms delay only on the first call.
            if(isNoSpecialCarSelected(dataList)){
                bgView.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(CommonUtil.getContext(), cn.belvivo.R.anim.common_travel_confirm_use_button_anim);
                bgView.startAnimation(animation);
                if(!dataSet){
                    lottieView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lottieView.playAnimation();
                        }
                    }, 250);
                }
            }

            dataSet = true;

            // New-user experience: show the experience dialog and auto-select once
            bgView.post(new Runnable() {
                @Override
                public void run() {
                    // The runnable reads the payload passed to this call. performClick goes
                    // through onClick and toggles the selection; if the upgrade has autoPopFlag 1,
                    // showUpgradeDialog is sent back to showExperienceDialog, which returns
                    // because the dialog opened here is already showing.
                    if( msgBarContent.getExtendInfo() != null && msgBarContent.getExtendInfo().isVipUpgradeNewUserExperienceFlag() && !autoClicked){
                        showExperienceDialog(msgBarContent.getExtendInfo().getLevelVipUpgrade());
                        bgView.performClick();
                        autoClicked = true;
                    }
                }
            });
        }
    }

    public void setUserPowerViewListener(UserPowerListener listener){
        this.listener = listener;
    }

    /**
     * Host callbacks: onSelectedChanged receives the new state after each background click, and
     * getUserPower supplies the order data both dialogs are built from, where null makes the
     * dialogs skip.
     */
    public interface UserPowerListener{
        void onSelectedChanged(boolean selected);

        UserPower getUserPower();
    }
}
