/*
 * Service card for an active order that picks one of three layouts on each setOrderInfo call: a
 * reassignment view while the order is waiting, a new-style container with a dynamic card and a
 * vehicle-control area, or the classic driver card with describe text and an intelligence menu.
 * The order's dynamic protocol is read first to set smartControlEnabled and smartControlKey; these
 * decide whether vehicle control is drawn by the dynamic loader or by the native
 * VehicleControlView, and make the scroll, flashing and listener methods return early. useNewStyle
 * records which layout was last bound, so later calls from the host reach the matching child view.
 * cardHelper is created once, updated on later classic binds and unregistered on detach.
 */
package cn.belvivo.common.travel.widget.service;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.dynamic.DynamicSdk2;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.DynamicWithErrorView;
import belvivo.sdk.skin.UXSkin;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.SmartCarTabInfo;
import cn.belvivo.common.travel.model.UserEquityDisplayInfo;
import cn.belvivo.common.travel.model.VehicleControlInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.travel.widget.service.card.ServiceDescribeView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceCardInfoView<E extends BaseOrderInfo> extends ServiceCardInfoView<E> {

    /**
     * True after a new-style bind, false after a classic bind; a waiting-order bind leaves it
     * unchanged. Read by canScrollUp, canScrollDown, updateStatusText and the flashing-time
     * methods to choose between vehicleControlView and intelligenceView.
     */
    private boolean useNewStyle;
    private View baseCardContainer;
    protected View cardContainer;
    protected ImageView specialCarBgView;
    private View newStyleContainer;
    private IntelligenceMenuView cardHelper;
    private NewIntelligenceView intelligenceView;
    private View driverMenuBgView;
    private View driverView2;
    private LinearLayout describeContainer;
    private DynamicView driverDynamicView;
    private TextView subTitleView;
    private VehicleControlView vehicleControlView;
    private View cameraContainer;
    private TextView cameraTitleView;
    private TextView cameraButton;
    private DynamicWithErrorView dynamicCardView;
    private DynamicWithErrorView vehicleDynamicControlView;
    //是否开启了智能车控卡片开关
    private boolean smartControlEnabled = false;

    /**
     * Key returned for "InjourneyCarControl" and passed to vehicleDynamicControlView.loadData; it
     * is null or empty whenever smartControlEnabled is false after a non-null order.
     */
    private String smartControlKey = "";

    public CustomerServiceCardInfoView(@NonNull Context context) {
        super(context);
    }

    public CustomerServiceCardInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerServiceCardInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_customer_service_card_info;
    }

    @Override
    protected void initViews() {
        super.initViews();
        baseCardContainer = findViewById(R.id.rl_base_card_container);
        cardContainer = findViewById(R.id.fl_card_container);
        specialCarBgView = findViewById(R.id.iv_special_car_bg);
        newStyleContainer = findViewById(R.id.ll_new_style_container);
        intelligenceView = findViewById(R.id.newIntelligenceView);
        driverMenuBgView = findViewById(R.id.driver_menu_view_bg);
        driverView2 = findViewById(R.id.ll_driverView);
        describeContainer = findViewById(R.id.ll_describe_container);
        driverDynamicView = findViewById(R.id.driverDynamicView);
        subTitleView = findViewById(R.id.tv_card_sub_title);
        vehicleControlView = findViewById(R.id.vehicleControlView);
        vehicleDynamicControlView = findViewById(R.id.vehicleDynamicControlView);
    }

    @Override
    public void setOrderInfo(E orderInfo) {
        //检查配置
        setSmartControlConfig(orderInfo);
        driverMenuView.setSpanCount(5);
        // Waiting orders show only the reassignment view; the card and new-style containers are
        // hidden and neither child card is rebound.
        if (isWaitingOrder(orderInfo)) {
            baseCardContainer.setBackgroundResource(R.drawable.common_travel_shadow_card_up_ruo);

            serviceReassignView.setVisibility(VISIBLE);
            cardContainer.setVisibility(GONE);
            newStyleContainer.setVisibility(GONE);
        } else {
            //检查UX卡片相关
            if (shouldShowDynamicCard(orderInfo)) {
                // The new style drops the container background so the dynamic card draws its own.
                useNewStyle = true;
                newStyleContainer.setVisibility(VISIBLE);
                cardContainer.setVisibility(GONE);
                serviceReassignView.setVisibility(GONE);
                baseCardContainer.setBackground(null);
                bindSmartCardView(orderInfo);
            }else {
                useNewStyle = false;
                baseCardContainer.setBackgroundResource(R.drawable.common_travel_shadow_card_up_ruo);

                serviceReassignView.setVisibility(GONE);
                cardContainer.setVisibility(VISIBLE);
                newStyleContainer.setVisibility(GONE);
                // The classic layout refreshes driver data, describe text and the driver card in
                // this order on every bind.
                setDriverData(orderInfo);
                setDescribeData(orderInfo);
                bindDriverCard(driverView.getContext(),findViewById(R.id.common_travel_driver_service_layout),orderInfo);
            }
        }

    }

    private void bindSmartCardView(E orderInfo){
        // UI status 3 shows the driving card, any other status shows the waiting card; the chosen
        // one is kept in dynamicCardView for getDynamicCardView, and the other is hidden.
        if (orderInfo.getUiOrderStatus() == 3) {
            dynamicCardView = findViewById(R.id.dynamic_driving_card_view);
            dynamicCardView.setVisibility(VISIBLE);
            findViewById(R.id.dynamic_wait_card_view).setVisibility(GONE);
        } else {
            dynamicCardView = findViewById(R.id.dynamic_wait_card_view);
            dynamicCardView.setVisibility(VISIBLE);
            findViewById(R.id.dynamic_driving_card_view).setVisibility(GONE);
        }
        // The camera views are looked up only here, so hideCameraContainer and showCameraEntry do
        // nothing until a new-style bind has run.
        cameraContainer = findViewById(R.id.ll_see_camera_container);
        cameraTitleView = findViewById(R.id.tv_see_camera_title);
        cameraButton = findViewById(R.id.tv_see_camera_btn);
        CharSequence textSub = buildSubTitle(orderInfo.getCardReminderSubTitle(),R.color.common_travel_gray_seven);
        if(!TextUtils.isEmpty( textSub)){
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(textSub);
        }else {
            subTitleView.setVisibility(GONE);
        }
        VehicleControlInfo controlInfo = orderInfo.getVehicleControlInfo();
        // Without control info both vehicle-control views are hidden and neither binder runs.
        if (controlInfo == null) {
            vehicleControlView.setVisibility(GONE);
            vehicleDynamicControlView.setVisibility(GONE);
            return;
        }
        if (smartControlEnabled){
            bindDynamicVehicleControl(orderInfo,controlInfo);
        }else {
            bindVehicleControlView(orderInfo,controlInfo);
        }
    }

    private void bindDriverCard(Context activity, View rootView, E orderInfo) {
        //如何展示货架
        boolean showDynamicCard = isDynamicCardEnabled(orderInfo);
        String orderNo = orderInfo.getOrderNo();
        SmartCarTabInfo smartCarTabInfo = orderInfo.getSmartCarTabInfo();
        // The native shelf is filled only when tab info has a button list, the inherited
        // isNewStyle check passes and no dynamic card will render; otherwise it is given null data
        // and its background is hidden.
        if (smartCarTabInfo != null
                && smartCarTabInfo.getButtons() != null
                && isNewStyle(orderInfo)
                && !showDynamicCard) {
            NewIntelligenceView.IntelligenceInfo info = new NewIntelligenceView.IntelligenceInfo();
            SmartCarTabInfo.Background background = smartCarTabInfo.getBackground();
            if (background != null) {
                info.setBackgroundUrl(background.getBackgroundImage());
                info.setFooter(background.getJumpUrl());
                info.setHint(background.getCarIcon());
            }
            //只有专车才显示闪烁
            boolean isFlashingEnabled = "zhuanche".equals(orderInfo.getCarCategory());
            info.setFlashingEnabled(isFlashingEnabled);
            info.setPriority(orderInfo.getOrderType());
            info.setStatus(orderInfo.getRealOrderStatus());
            info.setOrderId(orderInfo.getOrderNo());
            String number = "";
            if(orderInfo.getDriverInfo() != null){
                number = orderInfo.getDriverInfo().getCarNumber();
            }
            info.setTitle(number);
            info.setNote(orderInfo.getCarCategory());
            List<NewIntelligenceView.ItemInfo> itemInfos = new ArrayList<>();
            // One ItemInfo per button, in the server's order; an empty list still gives the shelf
            // data with no items.
            for (SmartCarTabInfo.Button button : smartCarTabInfo.getButtons()) {
                NewIntelligenceView.ItemInfo itemInfo = new NewIntelligenceView.ItemInfo();
                itemInfo.setRoute(button.getJumpUrl());
                itemInfo.setText(button.getSubtitle());
                itemInfo.setType(button.getFunctionType());
                itemInfo.setIconUrl(button.getTitleUrl());
                itemInfo.setAnimationUrl(button.getDynamicTitleUrl());
                itemInfo.setTitle(button.getTitle());
                itemInfo.setTitleStyle(button.getTitleType());
                itemInfo.setCount(button.getIntelligentCabinStatus());
                itemInfo.setExtra(button.getExtParams());
                itemInfos.add(itemInfo);
            }
            info.setItems(itemInfos);
            intelligenceView.setData(info, orderInfo.getOrderNo());
            driverMenuBgView.setVisibility(View.VISIBLE);
        } else {
            intelligenceView.setData(null, orderInfo.getOrderNo());
            driverMenuBgView.setVisibility(GONE);
        }

        // The helper is built once with the first root view and order number; later binds only
        // pass it the new order number, and onDetachedFromWindow unregisters it.
        if(cardHelper == null){
            cardHelper = new IntelligenceMenuView(activity, 0,rootView, orderNo);
        }else{
            cardHelper.update(0,orderNo);
        }

        if (showDynamicCard) {
            driverView2.setVisibility(GONE);
            try {
                // Parse failures are swallowed. driverView2 is shown again if the data cannot be rendered.
                JSONObject baseJson = JSON.parseObject(orderInfo.getHttpResult());
                JSONObject data = baseJson.getJSONObject("data");
                if (data != null) {
                    driverDynamicView.renderData(getContext(), orderInfo.getCardViewConditionKey(), data);
                } else {
                    driverView2.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                driverView2.setVisibility(VISIBLE);
            }

        } else {
            driverView2.setVisibility(VISIBLE);
        }
    }

    private boolean shouldShowDynamicCard(E orderInfo){
        return orderInfo.isShowDynamicCard();
    }

    /**
     * 司机卡片优先使用动态卡片
     *
     * @return true 展示动态卡片
     */
    private boolean isDynamicCardEnabled(BaseOrderInfo orderInfo) {
        String condition = orderInfo.getCardViewConditionKey();
        if (TextUtils.isEmpty(condition)) {
            return false;
        }
        // Three conditions must all hold: a non-empty condition key, the remote
        // "specailCarUXDynamicConfig" entry with carControlIsOpen equal to "1", and a template for
        // that key in the driver dynamic view's container. A key with the flag at "0" gives false.
        boolean isCarControlOpen = TextUtils.equals("1", ConfigManager.getConfig("specailCarUXDynamicConfig").getString("carControlIsOpen"));
        return isCarControlOpen && DynamicSdk2.hasTemplate(driverDynamicView.getContainerId(), condition);
    }


    @Override
    protected void setDescribeData(BaseOrderInfo orderInfo) {
        ///////////////////////////////////////////////////////////////////////////
        // 服务描述文案
        ///////////////////////////////////////////////////////////////////////////
        // 服务标题文案
        serviceDescribeView.setTitle(orderInfo.getCardReminderTitle());
        // 服务副标题文案
        serviceDescribeView.setSubTitle(orderInfo.getCardReminderSubTitle());
        //背景图片及标签设定
        int lableLeftColor = Color.parseColor("#25D65C");
        int lableRightColor = Color.parseColor("#21C253");
        try {
            if (!TextUtils.isEmpty(orderInfo.getRealServiceTypeLeftColor()) && !TextUtils.isEmpty(orderInfo.getRealServiceTypeRightColor())) {
                // The left color goes into a local first: if either parse throws, neither default
                // is replaced, so the label never mixes one server color with one default.
                int leftColor = Color.parseColor(orderInfo.getRealServiceTypeLeftColor());
                lableRightColor = Color.parseColor(orderInfo.getRealServiceTypeRightColor());
                lableLeftColor = leftColor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Car category picks the header background; the label is set the same way in all three
        // branches.
        if ("zhuanche".equals(orderInfo.getCarCategory())) {
            specialCarBgView.setImageResource(R.drawable.common_travel_bg_map_head_card_zhuanche);
            serviceDescribeView.setCarTypeLabel(orderInfo.getRealServiceTypeName(), lableLeftColor, lableRightColor);
        } else if ("caocao60".equals(orderInfo.getCarCategory())) {
            specialCarBgView.setImageResource(R.drawable.common_travel_bg_map_head_card_60);
            serviceDescribeView.setCarTypeLabel(orderInfo.getRealServiceTypeName(), lableLeftColor, lableRightColor);
        } else {
            specialCarBgView.setImageResource(R.drawable.common_travel_bg_driver_card_gray_white_line);
            serviceDescribeView.setCarTypeLabel(orderInfo.getRealServiceTypeName(), lableLeftColor, lableRightColor);
        }
        // 皮肤动态化设置背景图片
        Drawable drawable = UXSkin.getDrawable(orderInfo.getSkinName(), "service_msg_bg");
        // A skin drawable named "service_msg_bg", when found, replaces the category background
        // chosen above.
        if (drawable != null) {
            specialCarBgView.setImageDrawable(drawable);
        }
    }

    private void setSmartControlConfig(E orderInfo){
        // A null order only switches smart control off and leaves smartControlKey at its previous
        // value.
        if(orderInfo == null){
            smartControlEnabled = false;
            return ;
        }
        String key = DynamicConditionUtils.findOpenConditionKey(orderInfo.getDynamicProtocolDTO(), "InjourneyCarControl");
        smartControlEnabled = !(TextUtils.isEmpty(key));
        smartControlKey = key;
    }

    private void bindDynamicVehicleControl(E orderInfo,VehicleControlInfo controlInfo) {
        try {
            vehicleDynamicControlView.setVisibility(VISIBLE);
            vehicleControlView.setVisibility(GONE);
            // The control info is serialized to JSON and parsed back to give the loader a
            // JSONObject. Any exception here falls back to the native view, which hides the
            // dynamic view again.
            String jsonString = JSON.toJSONString(controlInfo);
            JSONObject object = JSON.parseObject(jsonString);
            vehicleDynamicControlView.loadData(getContext(),smartControlKey,object);
        } catch (Exception e) {
            bindVehicleControlView(orderInfo,controlInfo);
        }
    }
    private void bindVehicleControlView(E orderInfo,VehicleControlInfo controlInfo) {
        vehicleDynamicControlView.setVisibility(GONE);
        vehicleControlView.setVisibility(VISIBLE);

        SmartCarTabInfo smartCarTabInfo = orderInfo.getSmartCarTabInfo();
        String activityUrl = null;
        // The first button whose function type is "flashing" supplies its extParams as
        // activityUrl; without one, activityUrl stays null. Both setData calls pass the same
        // arguments apart from that.
        if (smartCarTabInfo != null && smartCarTabInfo.getButtons() != null) {
            for (SmartCarTabInfo.Button button : smartCarTabInfo.getButtons()) {
                if ("flashing".equals(button.getFunctionType())) {
                    activityUrl = button.getExtParams();
                    String number = "";
                    if(orderInfo.getDriverInfo() != null){
                        number = orderInfo.getDriverInfo().getCarNumber();
                    }
                    vehicleControlView.setData(controlInfo, orderInfo.getCarCategory(), orderInfo.getOrderType(), orderInfo.getRealOrderStatus(), activityUrl, number,orderInfo.getOrderNo(),orderInfo.getPersonalCustomizeShow());
                    return;
                }
            }
        }
        String number = "";
        if(orderInfo.getDriverInfo() != null){
            number = orderInfo.getDriverInfo().getCarNumber();
        }
        vehicleControlView.setData(controlInfo, orderInfo.getCarCategory(), orderInfo.getOrderType(), orderInfo.getRealOrderStatus(), activityUrl, number,orderInfo.getOrderNo(),orderInfo.getPersonalCustomizeShow());
    }

    public void hideCameraContainer() {
        if (cameraContainer != null) {
            cameraContainer.setVisibility(GONE);
        }
    }

    public boolean canScrollUp() {
        // With smart control on, both scroll checks return false; otherwise the new style asks the
        // vehicle-control view and the classic style asks the intelligence view about flashing.
        if(smartControlEnabled){
            return false;
        }
        if (useNewStyle) {
            return vehicleControlView.isFlashing();
        }
        return intelligenceView.isFlashingActive();
    }

    public boolean canScrollDown() {
        if(smartControlEnabled){
            return false;
        }
        if (useNewStyle) {
            return vehicleControlView.hasFlashingButton();
        }
        return intelligenceView.hasFlashingItem();
    }

    public void setUserEquityDisplayInfo(UserEquityDisplayInfo userEquityDisplayInfo, boolean showUserEquity, String reminderSubTitle) {
        serviceDescribeView.setUserEquityDisplayInfo(userEquityDisplayInfo, showUserEquity, reminderSubTitle);
    }

    public void stopVehicleControlAnimation() {
        // Skipped with smart control on, since the native vehicle-control view is then hidden.
        if(smartControlEnabled){
            return;
        }
        if (vehicleControlView != null) {
            vehicleControlView.setDynamicBgReady();
        }
    }

    public void showCameraEntry(String title, String buttonText, OnClickListener listener) {
        // Does nothing before the first new-style bind, when cameraContainer is still null.
        if (cameraContainer != null) {
            cameraContainer.setVisibility(VISIBLE);
            cameraTitleView.setText(title);
            cameraButton.setText(buttonText);
            cameraButton.setOnClickListener(listener);
        }
    }

    public DynamicWithErrorView getDynamicCardView() {
        return dynamicCardView;
    }

    /**
     * Skipped with smart control on; otherwise the message goes to the vehicle-control view's
     * toast in the new style or to the intelligence view's error dialog in the classic style.
     */
    public void updateStatusText(String message) {
        if(smartControlEnabled){
            return;
        }
        if (useNewStyle) {
            vehicleControlView.dismissWithToast(message);
        } else {
            intelligenceView.showErrorDialog(message);
        }
    }

    public int getDescribeContainerHeight() {
        if (describeContainer == null) {
            return 0;
        }
        // Height plus vertical margins, or 0 when gone; margins of 8 and 12 around a 100 px view
        // give 120. The cast needs the container to sit in a LinearLayout, and the height is 0
        // before layout.
        if (describeContainer.getVisibility() == GONE) {
            return 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) describeContainer.getLayoutParams();
        return lp.topMargin + lp.bottomMargin + describeContainer.getHeight();
    }

    public int getVehicleControlViewHeight() {
        // Measures whichever vehicle-control view the current smart-control mode shows, with the
        // same margin rule as getDescribeContainerHeight.
        if(smartControlEnabled){
            if(vehicleDynamicControlView == null){
                return 0;
            }
            if(vehicleDynamicControlView.getVisibility() == GONE){
                return 0;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vehicleDynamicControlView.getLayoutParams();
            return lp.topMargin + lp.bottomMargin + vehicleDynamicControlView.getHeight();
        }
        if (vehicleControlView == null) {
            return 0;
        }
        if (vehicleControlView.getVisibility() == GONE) {
            return 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vehicleControlView.getLayoutParams();
        return lp.topMargin + lp.bottomMargin + vehicleControlView.getHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(cardHelper != null){
            cardHelper.unregister();
        }
    }

    public void setOnUserEquityDisplayListener(ServiceDescribeView.OnUserEquityDisplayListener mOnUserEquityDisplayListener) {
        serviceDescribeView.setOnUserEquityDisplayListener(mOnUserEquityDisplayListener);
    }

    public void setFlashingTime(int flashingTime) {
        // The flashing time belongs to the classic intelligence view; in the new style it is
        // ignored and read back as 0.
        if(useNewStyle){
            return;
        }
        intelligenceView.setFlashingTime(flashingTime);
    }

    public int getFlashingTime() {
        if(useNewStyle){
            return 0;
        }
        return intelligenceView.getFlashingTime();
    }

    public void setOnSnakeListener(NewIntelligenceView.SnakeListener onSnakeListener) {
        // The flag reflects the last setOrderInfo call, so calling this before binding an order
        // attaches the listener by the default false value.
        if(smartControlEnabled){
            return;
        }
        vehicleControlView.setOnSnakeListener(onSnakeListener);
        intelligenceView.setOnSnakeListener(onSnakeListener);
    }

    private CharSequence buildSubTitle(ReminderContent subTitle,int defaultColorId) {
        // A missing subtitle or empty template gives null, which hides the subtitle view.
        if (subTitle == null || TextUtils.isEmpty(subTitle.getTemplateText())) {
            return null;
        }
        List<SpanTextUtil.HighlightRule> rules = new ArrayList<>();
        if (subTitle.getContentStyles() != null) {
            for (ReminderContent.ContentStyle contentStyle : subTitle.getContentStyles()) {
                // Each style starts from the given default color; an empty or unparseable color
                // string keeps that default, so one bad color does not drop the highlight rule.
                int color = ContextCompat.getColor(getContext(), defaultColorId);
                try {
                    if (!TextUtils.isEmpty(contentStyle.getColor())) {
                        color = Color.parseColor(contentStyle.getColor());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rules.add(new SpanTextUtil.HighlightRule(contentStyle.getSymbol(), contentStyle.getValue(), color));
            }
        }
        // The rules pair each style's symbol and value with its color and are applied to the
        // template text to build the colored subtitle.
        return SpanTextUtil.applyColorSpans(subTitle.getTemplateText(), rules);
    }
}
