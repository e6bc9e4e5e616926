/*
 * Renders the one message bar of the order confirmation page from a ConfirmMessageInfo. setData
 * takes the first content entry and clears old children. It then picks one cell by dynamic type,
 * msgBarType and extend subType, and fires a tracking event for most types. A cell is built either
 * by MsgBarTemplateHelper, when the context is an Activity and a remote config switch is "1", or
 * by a native cell class. An empty message, a null cell or an unknown type hides the whole bar.
 * getMsgBarCode turns the type into the number sent as "param1" in tracking.
 */
package cn.belvivo.customer.product.confirm.view.msgbar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.ab.manager.AbManager;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.track.Tracker;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sale.coupon.SaleCouponPayDialog;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.confirm.view.msgbar.cell.CouponNoticeView;
import cn.belvivo.customer.product.confirm.view.msgbar.cell.CouponPackageView;
import cn.belvivo.customer.product.confirm.view.msgbar.cell.IntimatePayView;
import cn.belvivo.customer.product.confirm.view.msgbar.cell.LimitDiscountView;
import cn.belvivo.customer.product.confirm.view.msgbar.cell.NewUserMarketView;
import cn.belvivo.customer.product.confirm.view.msgbar.cell.PullAdvertView;
import cn.belvivo.customer.product.confirm.view.msgbar.cell.SilentCallbackView;
import cn.belvivo.customer.product.confirm.view.msgbar.cell.SuperVipQueryView;
import cn.belvivo.customer.product.confirm.view.msgbar.cell.UserPowerView;
import cn.belvivo.customer.product.confirm.view.msgbar.highlight.MsgBarTemplateHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 下单页-通知栏渲染view
 */

public class MsgBarRenderView extends FrameLayout {

    /**
     * Created only in the levelVipConfirmCar branch and then reused by later setData calls.
     * refreshUserPower, hideUserPowerIfShown and isLevelVipShowing do nothing, or return false,
     * until it exists.
     */
    private UserPowerView userPowerView;

    /**
     * First entry of the content list. It is assigned only when the list is non-empty, so a
     * dynamic message with no entries leaves the value from an earlier setData call.
     */
    private ConfirmMessageInfo.MsgBarContent msgBarContent;

    /**
     * Last message passed to setData, stored even when null. isLevelVipShowing reads its type.
     */
    private ConfirmMessageInfo confirmMessageInfo;

    /**
     * A new helper is made on every setData call, and the one held at detach time is released.
     */
    private MsgBarTemplateHelper msgBarViewFactory;

    public MsgBarRenderView(@NonNull Context context) {
        super(context);
    }

    public MsgBarRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgBarRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null cell hides the whole container instead of leaving it empty. This overrides the
     * VISIBLE that setData set just before.
     */
    private void addCellView(View cellView) {
        if (cellView == null) {
            setVisibility(GONE);
            return;
        }
        addView(cellView);
    }

    /**
     * 构建 extendParams 参数
     */
    private HashMap<String, String> buildExtendParams(ConfirmMessageInfo.MsgBarContent content) {
        // Sends the level sort as "param1". Without extend info it returns null, which goes
        // unchanged into Tracker.trackEvent.
        if(content != null && content.getExtendInfo() != null){
            HashMap<String, String> extendParams = new HashMap<>();
            extendParams.put("param1",""+content.getExtendInfo().getLevelSort());
            return extendParams;
        }

        return null;
    }

    /**
     * An empty result means no subtype matches, so the specialMarket checks in getMsgBarCode and
     * setData fall through.
     */
    private String getExtendSubType(ConfirmMessageInfo.MsgBarContent content){
        if(content != null && content.getExtendInfo() != null){
            return content.getExtendInfo().getSubType();
        }
        return "";
    }

    /**
     * "param1" is the msg bar code; "param2" and "param3" come from extend info. Concatenating
     * with "" writes a null value as the text "null". If an exception is thrown, entries already
     * put stay in the map.
     */
    private HashMap<String, String> buildTrackParams(ConfirmMessageInfo messageInfo, ConfirmMessageInfo.MsgBarContent msgBarContent) {
        HashMap<String, String> params = TrackUtil2.newParams();
        if (msgBarContent != null) {
            try {
                params.put("param1", "" + getMsgBarCode(messageInfo, msgBarContent));
                ConfirmMessageInfo.ExtendInfo extendInfo = msgBarContent.getExtendInfo();
                if (extendInfo != null) {
                    params.put("param2", "" + extendInfo.getMaxDiscountAmount());
                    params.put("param3", "" + extendInfo.getServiceType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }


    /**
     * Only dismisses the power dialog, and does nothing before a level VIP bar has been rendered.
     */
    public void refreshUserPower() {
        if (userPowerView != null) {
            userPowerView.dismissDialog();
        }
    }

    /**
     * Nulls give 0. For specialMarket the code depends on subType: limitedDiscount gives 3,
     * silentCallback gives 4, and couponPackage or anything else gives 0. levelVipConfirmCar and
     * couponRecommendConfirmCar also give 0.
     */
    public int getMsgBarCode(ConfirmMessageInfo messageInfo, ConfirmMessageInfo.MsgBarContent msgBarContent) {
        if (messageInfo == null || msgBarContent == null) {
            return 0;
        }
        if ("superVipQuery".equals(messageInfo.getMsgBarType())) {
            return 1;
        } else if ("newUserMarket".equals(messageInfo.getMsgBarType())) {
            return 2;
        } else if ("specialMarket".equals(messageInfo.getMsgBarType())) {
            String subType = getExtendSubType(msgBarContent);
            if ("limitedDiscount".equals(subType)) {
                return 3;
            } else if ("silentCallback".equals(subType)) {
                return 4;
            }
        } else if (messageInfo != null && "intimatePay".equals(messageInfo.getMsgBarType())) {
            return 6;
        }else if (messageInfo != null && "pullAdvert".equals(messageInfo.getMsgBarType())) {
            return 7;
        }
        return 0;
    }


    /**
     * 隐藏权益内容
     */
    public void hideUserPowerIfShown() {
        // Resets only when a power is actually selected, so an unselected bar is left as it is.
        if (userPowerView != null && userPowerView.isPowerSelected()) {
            userPowerView.reset();
        }
    }

    /**
     * Whether the level VIP bar is shown with a power selected
     */
    public boolean isLevelVipShowing() {
        // The type check matters because userPowerView outlives later setData calls for other
        // types. A selected power alone does not mean the level VIP bar is the current one.
        return confirmMessageInfo != null && TextUtils.equals(confirmMessageInfo.getMsgBarType(), "levelVipConfirmCar") &&
                userPowerView != null && userPowerView.isPowerSelected();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the helper from the most recent setData is released here.
        if (msgBarViewFactory != null) {
            msgBarViewFactory.release();
        }
    }

    public void setData(List<EstimatePriceInfo> itemList,
                        DragScrollView scrollView,
                        ConfirmMessageInfo messageInfo,
                        String cityCode,
                        SaleCouponPayDialog.RefreshListener refreshListener,
                        UserPowerView.UsePowerListener useUsePowerListener) {
        // Stored before the null check, so a null message also clears what isLevelVipShowing sees.
        confirmMessageInfo = messageInfo;
        if (messageInfo == null) {
            setVisibility(GONE);
            return;
        }
        // An empty content list hides the bar, except for a dynamic message, which renders from
        // its origin JSON instead.
        if (CollectionUtils.isEmpty(messageInfo.getMsgBarContentList()) && !TextUtils.equals("dynamic", messageInfo.getDynamicMsgType())) {
            setVisibility(GONE);
            return;
        }
        if (!CollectionUtils.isEmpty(messageInfo.getMsgBarContentList())) {
            msgBarContent = messageInfo.getMsgBarContentList().get(0);
        }
        // Old cells are removed first, so repeated calls do not stack bars on top of each other.
        removeAllViews();
        setVisibility(VISIBLE);

        // The empty listener makes the container clickable, so taps on it are consumed instead of
        // reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        int isUseNativeView = 0;

        Context ctx = getContext();

        Activity activity = null;
        if (ctx instanceof Activity) {
            activity = (Activity) ctx;
        }
        // The helper path needs an Activity. If the context is not one, activity stays null and
        // every branch uses the native cell classes.
        if (activity != null && TextUtils.equals(ConfigManager.getConfig("gaiax_config_passenger")
                .getString("gaiax_message_view_switch"), "1")) {
            isUseNativeView = 1;
        }

        msgBarViewFactory = new MsgBarTemplateHelper();

        String subType = getExtendSubType(msgBarContent);

        // Checked before any msgBarType, so a dynamic message always goes to DynamicView whatever
        // its type.
        if (TextUtils.equals("dynamic", messageInfo.getDynamicMsgType())) {
            DynamicView dynamicView = new DynamicView(CommonUtil.getContext());

            // The origin JSON becomes the template, loaded under the message's condition key.
            JSONObject originalTemplate = JSON.parseObject(messageInfo.getOriginJson());
            dynamicView.setContainerId("confirm_msg_bar_container");
            dynamicView.setVisibility(INVISIBLE);

            JSONObject extendData = new JSONObject();
            extendData.put("cityCode", cityCode);
            // cityCode is always put, even when null. userNo is added only when a user is present.
            if (UserPrefs.getUser() != null) {
                extendData.put("userNo", UserPrefs.getUser().getId());
            }
            dynamicView.setExtendData(extendData);
            dynamicView.load(CommonUtil.getContext(), messageInfo.getConditionKey(), originalTemplate);
            addCellView(dynamicView);
        } else if ("pullAdvert".equals(messageInfo.getMsgBarType())) {
            if (isUseNativeView != 0) {
                addCellView(msgBarViewFactory.createPullAdvertView(activity, messageInfo));
            } else {
                PullAdvertView pullAdvertView = new PullAdvertView(getContext());
                pullAdvertView.setData(msgBarContent);
                addCellView(pullAdvertView);
            }
        } else if ("newUserMarket".equals(messageInfo.getMsgBarType())) {

            //判断当前ab是否隐藏本条文案

            boolean hidden = false;
            //默认显示
            String hideTypeList = AbManager.getParamValue("cccx_app_user_scene", "message_ab", "typeList");
            // contains is a substring test on the A/B text, so any typeList that mentions
            // newUserMarket hides the bar. Returning here skips both the cell and its tracking.
            if(!TextUtils.isEmpty(hideTypeList) && hideTypeList.contains("newUserMarket")){
                hidden = true;
            }
            if(hidden){
                setVisibility(GONE);
                return;
            }

            NewUserMarketView newUserMarketView = new NewUserMarketView(getContext());
            newUserMarketView.setData(msgBarContent);
            addCellView(newUserMarketView);
            // Tracking fires after addCellView even if a null cell just hid the bar.
            TrackUtil2.trackActionWithParams("F054601", buildTrackParams(messageInfo, msgBarContent));
        } else if ("specialMarket".equals(messageInfo.getMsgBarType())
                && "silentCallback".equals(subType)) {
            // silentCallback has no helper path and always uses the native cell.
            SilentCallbackView silentCallbackView = new SilentCallbackView(getContext());
            silentCallbackView.setData(msgBarContent);
            addCellView(silentCallbackView);
            TrackUtil2.trackActionWithParams("F054601", buildTrackParams(messageInfo, msgBarContent));
        } else if ("couponRecommendConfirmCar".equals(messageInfo.getMsgBarType())) {
            if (isUseNativeView != 0) {
                addCellView(msgBarViewFactory.createCouponPackageView(activity, messageInfo));
            } else {
                CouponPackageView couponPackageView = new CouponPackageView(getContext());
                // Only the native coupon package cell gets cityCode and refreshListener; the
                // helper path receives just messageInfo.
                couponPackageView.setData(msgBarContent, cityCode, refreshListener);
                addCellView(couponPackageView);
            }

            TrackUtil2.trackActionWithParams("F054601", buildTrackParams(messageInfo, msgBarContent));
        } else if (messageInfo != null && "intimatePay".equals(messageInfo.getMsgBarType())) {
            if (isUseNativeView != 0) {
                addCellView(msgBarViewFactory.createIntimatePayView(activity, messageInfo));
            } else {
                IntimatePayView intimatePayView = new IntimatePayView(getContext());
                intimatePayView.setData(msgBarContent);
                addCellView(intimatePayView);
            }
            TrackUtil2.trackActionWithParams("F054601", buildTrackParams(messageInfo, msgBarContent));
        } else if (messageInfo != null && "superVipQuery".equals(messageInfo.getMsgBarType())) {
            if (isUseNativeView != 0) {
                addCellView(msgBarViewFactory.createSuperVipView(activity, messageInfo));
            } else {
                SuperVipQueryView superVipQueryView = new SuperVipQueryView(getContext());
                superVipQueryView.setData(msgBarContent);
                addCellView(superVipQueryView);
            }
            TrackUtil2.trackActionWithParams("F054601", buildTrackParams(messageInfo, msgBarContent));
        } else if ("specialMarket".equals(messageInfo.getMsgBarType())
                && "limitedDiscount".equals(subType)) { //限时优惠
            //判断当前ab是否隐藏本条文案
            boolean hidden = false;
            //默认显示
            String hideTypeList = AbManager.getParamValue("cccx_app_user_scene", "message_ab", "typeList");
            // Same substring A/B check, here for limitedDiscount; a match hides the bar before any
            // tracking.
            if(!TextUtils.isEmpty(hideTypeList) && hideTypeList.contains("limitedDiscount")){
                hidden = true;
            }
            if(hidden){
                setVisibility(GONE);
                return;
            }

            if (isUseNativeView != 0) {
                addCellView(msgBarViewFactory.createLimitDiscountView(activity, messageInfo));
            } else {
                LimitDiscountView limitDiscountView = new LimitDiscountView(getContext());
                limitDiscountView.setData(msgBarContent);
                addCellView(limitDiscountView);
            }
            TrackUtil2.trackActionWithParams("F054601", buildTrackParams(messageInfo, msgBarContent));
        } else if ("specialMarket".equals(messageInfo.getMsgBarType())
                && "couponPackage".equals(subType)) { //降价券包

            if (isUseNativeView != 0) {
                addCellView(msgBarViewFactory.createCouponNoticeView(activity, messageInfo));
            } else {
                CouponNoticeView couponNoticeView = new CouponNoticeView(getContext());
                couponNoticeView.setData(msgBarContent);
                addCellView(couponNoticeView);
            }
            TrackUtil2.trackActionWithParams("F054601", buildTrackParams(messageInfo, msgBarContent));

        } else if ("levelVipConfirmCar".equals(messageInfo.getMsgBarType())) {
            if (userPowerView == null) {
                // Kept after creation, so later level VIP calls reuse the same instance and its
                // selected power.
                userPowerView = new UserPowerView(getContext());
            }
            // This branch adds no child itself; the container and userPowerView are passed to
            // UserPowerView.setData. Its tracking uses Tracker with the level sort, not the shared
            // event.
            userPowerView.setData(itemList, scrollView, this, userPowerView, msgBarContent, useUsePowerListener);
            Tracker.trackEvent("F5692025",null, buildExtendParams(msgBarContent));
        } else {
            // Covers unknown types and specialMarket with an unmatched subtype. Children were
            // already removed above, so the hidden bar is also empty.
            setVisibility(GONE);
        }
    }

}
