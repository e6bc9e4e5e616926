/*
 * Turns an order's numeric status codes into the state of the order-detail screen: which menus,
 * titles, price panels, buttons, car images and animations are visible and what they say. Click
 * handlers never act on their own; each posts a MenuEvent carrying an integer code on the default
 * EventBus, and whoever subscribes decides what happens. The static countDownTimer and startTime
 * counter are shared by all calls, so only one waiting stopwatch runs at a time: refreshTitle and
 * startCountTime cancel the previous one before starting another, and clearCount stops it from
 * outside. Other helpers rebuild CallParams from an order's locations and open the SOS dialog or
 * page.
 */
package cn.belvivo.autodrive.module.order.util;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.payui.util.NumberFontHelper;
import belvivo.sdk.router.Router;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.api.AutoDriveModel;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.util.AutoDrivePrefs;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.autodrive.module.address.entity.StationAddressItem;
import cn.belvivo.autodrive.module.base.ADBaseActivity;
import cn.belvivo.autodrive.module.confirm.entity.CallParams;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.autodrive.module.order.entity.Highlight;
import cn.belvivo.autodrive.module.order.entity.TitleInfo;
import cn.belvivo.autodrive.module.order.entity.line.OrderRoute;
import cn.belvivo.autodrive.module.order.event.MenuEvent;
import cn.belvivo.autodrive.module.order.widget.PayDetailPonyView;
import cn.belvivo.autodrive.module.order.widget.PayDetailSchumacherView;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.utils.SecurityUtils;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.SpStore;
import cn.belvivo.common.webview.H5UrlBuilder;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailUtil {

    private static final String TAG = "OrderDetail";

    //行程状态变更倒计时
    private static CountDownTimer countDownTimer;
    /**
     * Elapsed seconds since getArriveTime, seeded by startCountTime and raised by one on each tick
     * of countDownTimer; it is static so the anonymous timer can change it.
     */
    private static long startTime;

    /**
     * 清理倒计时
     */
    public static void clearCount() {
        // Only cancels and keeps the reference; cancelling an already stopped timer again is
        // harmless, and startCountTime overwrites the field with a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * 选择分钟
     */
    private static String getCurrentMinute(long time) {
        // Whole minutes, with a leading zero below ten: 125 seconds gives 2 and so "02". There is
        // no cap at 59, so 6000 seconds gives "100".
        long minute = time / 60;
        String minuteStr = minute + "";
        if (minute < 10) {
            minuteStr = "0" + minute;
        }
        return minuteStr;
    }

    /**
     * Seconds left over after the whole minutes, zero-padded: 125 gives 5 and so "05", which
     * startCountTime joins into "02:05".
     */
    private static String getCurrentSecond(long time) {
        long second = time % 60;
        String secondStr = second + "";
        if (second < 10) {
            secondStr = "0" + second;
        }
        return secondStr;
    }

    /**
     * Reads getOrderBizStatus, while most methods here read getOrderStatus; setBottomMenu and
     * setPrice branch on this value, so keep the two status fields apart when adding cases.
     */
    public static int getStatus(AutoOrder vipOrder) {
        return vipOrder.getOrderBizStatus();
    }

    /**
     * 本阶段针对无人车
     * 设置行程结束情况下，订单的按钮状态
     * 查询评价状态
     */
    private static void queryQuestionStatus(final ADBaseActivity act,final UXLoadingButton loadingButton, AutoOrder order) {
        // Runs asynchronously: setButtonDescByStatus sets the button first, and this result may
        // overwrite it later. bind(act) ties the subscription to the activity.
        AutoDriveModel.getQuestionnaireDetail(order.getOrderNo() + "")
                .bind(act)
                .subscribe(new BaseBizSubscriber<JSONObject>() {
                    @Override
                    protected void onCCSuccess(JSONObject jsonObject) {
                        // Any non-null, non-empty JSON object counts as an existing rating; a null
                        // or empty result leaves the button enabled with its earlier text.
                        boolean hasComment = jsonObject != null && !jsonObject.isEmpty();
                        if (hasComment) {
                            loadingButton.setEnabled(false);
                            loadingButton.getButton().setText(R.string.ad_order_complete_has_rate);
                        }
                    }
                });
    }

    /**
     * 设置行程中菜单
     */
    public static void refreshMenu(View view, AutoOrder order) {
        // A null order returns before any view lookup and leaves every visibility as it was.
        if (order==null){
            return;
        }
        final View connectCsView = view.findViewById(R.id.ad_order_connect_cs);
        final View callView = view.findViewById(R.id.ad_order_call);
        final View cancelOrderView = view.findViewById(R.id.ad_order_cancel_order);
        final View centerLine = view.findViewById(R.id.view_center_line);

        // Statuses 3 and 4 show all three entries and the divider; 5, 10 and 6 keep only the
        // customer-service entry; any other status hides the whole menu and leaves the children
        // untouched.
        int status = order.getOrderStatus();
        if (status == 3 || status == 4) {
            view.setVisibility(View.VISIBLE);
            connectCsView.setVisibility(View.VISIBLE);
            callView.setVisibility(View.VISIBLE);
            cancelOrderView.setVisibility(View.VISIBLE);
            centerLine.setVisibility(View.VISIBLE);
        } else if (status == 5||status==10||status==6) {
            view.setVisibility(View.VISIBLE);
            connectCsView.setVisibility(View.VISIBLE);
            callView.setVisibility(View.GONE);
            cancelOrderView.setVisibility(View.GONE);
            centerLine.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.GONE);
        }

        // Listeners are attached for every status, even when the menu is hidden, and each is
        // wrapped in ClickProxy. The codes posted are 4 for the call entry, 1 for customer service
        // and 0 for cancel.
        callView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MenuEvent(4));
            }
        }));
        connectCsView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MenuEvent(1));
            }
        }));
        cancelOrderView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MenuEvent(0));
            }
        }));

        // 业务线67不显示打电话按钮
        if(order.getBizLine() == 67) {
            // This runs after the status branches, so it overrides the VISIBLE that statuses 3 and
            // 4 set on the call entry.
            callView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the title and subtitle for status 3, status 4 and statuses 5, 10 and 6; any other
     * status hides both text views.
     */
    public static void refreshTitle(TextView driverDesc, TextView driverSubDesc, View tvDriverLess, OrderRoute orderRoute, AutoOrder order){
        // Cancels any running stopwatch first, so moving away from status 4, or refreshing it,
        // never leaves an old timer writing into driverDesc.
        clearCount();
        if (order == null) {
            return;
        }
        // The driverless tag starts hidden; only the 5/10/6 branch shows it again, when the
        // vehicle reports getCanDriverLess() == 1.
        tvDriverLess.setVisibility(View.GONE);
        int status = order.getOrderStatus();

        if(status == 3){
            driverDesc.setVisibility(View.VISIBLE);
            driverSubDesc.setVisibility(View.VISIBLE);
            TitleInfo startServiceText = order.getStartServiceText();
            // Server-provided title text takes priority; getHighLightContent builds the subtitle
            // from the sub map and the sub text.
            if(startServiceText != null){
                driverDesc.setText(startServiceText.getText());
                CharSequence content = HightLightUtils.getHighLightContent(CommonUtil.getContext(), startServiceText.getSubMap(), startServiceText.getSubText());
                driverSubDesc.setText(content);
            }else {
                driverDesc.setText("车辆即将到达，请在指定地点等候上车");
                SpannableString spannableString = new SpannableString(CommonUtil.getContext().getString(R.string.ad_order_dispatched_subtitle, order.getStartLocation().getName()));
                // The highlight starts at index 3 and runs for the length of the station name, so
                // the formatted ad_order_dispatched_subtitle must put the name at offset 3. A null
                // start location throws here.
                spannableString.setSpan(new ForegroundColorSpan(CommonUtil.getContext().getResources().getColor(R.color.ad_color_ff00bb2c)), 3, 3 + order.getStartLocation().getName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                driverSubDesc.setText(spannableString);
            }//end else

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("param1", order.getPartnerId());
            hashMap.put("param2", order.getOrderNo() + "");
            // The tracking event is sent each time this branch renders, with the partner id as
            // param1 and the order number as param2.
            TrackUtil2.trackEvent("AC000007", null, hashMap);
        }else if(status == 4) {
            driverDesc.setVisibility(View.VISIBLE);
            driverSubDesc.setVisibility(View.VISIBLE);
            TitleInfo arrivedText = order.getArrivedText();
            TitleInfo reRoutingText = order.getReRoutingText();
            // Order of preference in status 4: the re-routing text is used only when the route
            // reports getReRouting() == 1. Otherwise a server arrived text starts the stopwatch,
            // and otherwise the local fallback texts are used.
            if(orderRoute != null && orderRoute.getReRouting() == 1 && reRoutingText != null) {
                driverDesc.setText(reRoutingText.getText());
                CharSequence content = HightLightUtils.getHighLightContent(CommonUtil.getContext(), reRoutingText.getSubMap(), reRoutingText.getSubText());
                driverSubDesc.setText(content);
            } else if(arrivedText != null) {//存在多条字段 则以此为准
                startCountTime(driverDesc, driverSubDesc, orderRoute, order);
            } else {
                driverDesc.setText("车辆已到达，请及时前往用车");

                // The server phone-check text is used only when it has both text and at least one
                // highlight entry.
                if(order.getPhoneCheckText() != null && !TextUtils.isEmpty(order.getPhoneCheckText().getText()) && !CollectionUtils.isEmpty(order.getPhoneCheckText().getHighlight())){
                    ArrayList<Highlight> highlights = order.getPhoneCheckText().getHighlight();
                    SpannableString sp = new SpannableString(order.getPhoneCheckText().getText());
                    // A bad color string or an out-of-range index throws and ends the loop. Spans
                    // applied before the failure stay, and the text is still shown.
                    try {
                        for (Highlight h : highlights) {
                            sp.setSpan(new ForegroundColorSpan(Color.parseColor(h.getHighlightColor())), h.getStartIndex(), h.getEndIndex(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }catch (Throwable e){
                    }
                    driverSubDesc.setText(sp);
                }else{
                    String phone = order.getCustomerMobile();
                    // Keeps the last four characters. A null number, or one shorter than four,
                    // throws, and the catch leaves phone unchanged (null, or for example "12").
                    try {
                        phone = phone.substring(phone.length() - 4);
                    }catch (Throwable throwable){
                    }
                    Logger3.i(TAG, "phone:"+phone +"  getCustomerMobile:"+order.getCustomerMobile());
                    try {
                        if(!TextUtils.isEmpty(phone)) {
                            SpannableString spannableString = new SpannableString(CommonUtil.getContext().getString(R.string.ad_order_arrived_subtitle, phone));
                            // The fixed span from 12 to 16 covers exactly four characters, so the
                            // formatted ad_order_arrived_subtitle must place the digits at offset
                            // 12. If it does not, the exception is swallowed and the subtitle
                            // keeps its previous text.
                            spannableString.setSpan(new ForegroundColorSpan(CommonUtil.getContext().getResources().getColor(R.color.ad_color_ff00bb2c)), 12, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            driverSubDesc.setText(spannableString);
                        }else{
                            driverSubDesc.setText("请告知安全员您的手机后四位尾号开始行程");
                        }
                    }catch (Throwable throwable){

                    }
                }
            }//end else
        }else if(status == 5||status == 10||status == 6) {
            // Each of the two views is hidden when its server text is empty.
            TitleInfo startTripText = order.getStartTripText();
            if(startTripText!=null) {
                driverDesc.setText(startTripText.getText());
                CharSequence content = HightLightUtils.getHighLightContent(CommonUtil.getContext(), startTripText.getSubMap(), startTripText.getSubText());
                driverSubDesc.setText(content);
                driverDesc.setVisibility(TextUtils.isEmpty(startTripText.getText())? View.GONE:View.VISIBLE);
                driverSubDesc.setVisibility(TextUtils.isEmpty(content)?View.GONE:View.VISIBLE);
            }else{
                driverDesc.setVisibility(View.VISIBLE);
                driverSubDesc.setVisibility(View.GONE);
                driverDesc.setText("正在前往目的地");
            }//end else

            if(order.getVehicle()!=null&&order.getVehicle().getCanDriverLess()==1){//是否显示无人驾驶标签
                tvDriverLess.setVisibility(View.VISIBLE);
            }

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("param1", order.getPartnerId());
            hashMap.put("param2", order.getOrderNo() + "");
            // Uses the same tracking parameters as status 3, under a different event id.
            TrackUtil2.trackEvent("AC000015", null, hashMap);
        }else{
            driverDesc.setVisibility(View.GONE);
            driverSubDesc.setVisibility(View.GONE);
        }


    }


    public static CallParams remakeCall(AutoOrder currentOrder) {
        CallParams mCallParams = new CallParams();
        StationAddressItem startStation = new StationAddressItem();
        {
            startStation.setAddress(currentOrder.getStartLocation().getAddress());
            startStation.setLng(currentOrder.getStartLocation().getLg());
            startStation.setLat(currentOrder.getStartLocation().getLt());
            startStation.setAreaId(currentOrder.getStartLocation().getAreaId());
            startStation.setCityCode(currentOrder.getStartLocation().getCityCode());
            startStation.setStationId(currentOrder.getStartLocation().getStationId());
            startStation.setName(currentOrder.getStartLocation().getName());
            startStation.setCityName(currentOrder.getCityName());
            startStation.setCityName(currentOrder.getCityName());
            startStation.setAdCode(currentOrder.getStartLocation().getDistrictCode());
            startStation.setAdName(currentOrder.getStartLocation().getDistrictName());
        }

        StationAddressItem endStation = new StationAddressItem();
        {
            endStation.setAddress(currentOrder.getEndLocation().getAddress());
            endStation.setLng(currentOrder.getEndLocation().getLg());
            endStation.setLat(currentOrder.getEndLocation().getLt());
            endStation.setAreaId(currentOrder.getEndLocation().getAreaId());
            endStation.setCityCode(currentOrder.getEndLocation().getCityCode());
            endStation.setStationId(currentOrder.getEndLocation().getStationId());
            endStation.setName(currentOrder.getEndLocation().getName());

            endStation.setAdCode(currentOrder.getEndLocation().getDistrictCode());
            endStation.setAdName(currentOrder.getEndLocation().getDistrictName());
        }

        mCallParams.setStartStation(startStation);
        mCallParams.setEndStation(endStation);
        return mCallParams;
    }

    /**
     * 底部菜单（联系客服&&重新下单）
     *
     * @param rootView  根视图
     * @param autoOrder 订单
     */
    public static void setBottomMenu(View rootView, final AutoOrder autoOrder) {
        // A null order hides the whole bar and returns before any lookup.
        if(autoOrder==null){
            rootView.setVisibility(View.GONE);
            return;
        }//end if

        rootView.setVisibility(View.VISIBLE);

        final int orderStatus = getStatus(autoOrder);
        TextView csTv = (TextView) rootView.findViewById(R.id.tv_ad_order_bottom_connect);
        TextView payTv = (TextView) rootView.findViewById(R.id.tv_ad_order_pay);

        LinearLayout optionLl = (LinearLayout) rootView.findViewById(R.id.tv_ad_order_bottom_option_layout);

        //取消
        if (orderStatus == 11 ||
                orderStatus == 12) {
            csTv.setText("联系客服");
            csTv.setTextColor(Color.parseColor("#43434A"));
            csTv.setBackgroundResource(R.drawable.ad_shape_e1e1e6_r8);
            csTv.setVisibility(View.VISIBLE);

            payTv.setText("重新下单");
            payTv.setTextColor(Color.parseColor("#22C655"));
            payTv.setBackgroundResource(R.drawable.ad_shape_stroke_22c655_r8);
            payTv.setVisibility(View.VISIBLE);
            // Two weights of 1 over a weight sum of 2 split the row evenly between the two
            // buttons.
            optionLl.setWeightSum(2.0f);
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) csTv.getLayoutParams();
            lp1.weight = 1;
            csTv.setLayoutParams(lp1);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) payTv.getLayoutParams();
            lp2.weight = 1;
            payTv.setLayoutParams(lp2);
        } else if (orderStatus == 8) {
            csTv.setText("联系客服");
            csTv.setTextColor(Color.parseColor("#43434A"));
            csTv.setBackgroundResource(R.drawable.ad_shape_e1e1e6_r8);
            csTv.setVisibility(View.VISIBLE);
            payTv.setVisibility(View.GONE);
            // With a single button, a weight of 1 over a sum of 1 lets customer service fill the
            // row.
            optionLl.setWeightSum(1.0f);
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) csTv.getLayoutParams();
            lp1.weight = 1;
            csTv.setLayoutParams(lp1);
        } else {
            // Any other status hides the bar, but the listeners below are still attached.
            rootView.setVisibility(View.GONE);
        }

        csTv.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MenuEvent(1));
            }
        }));

        payTv.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderStatus was captured when the menu was bound, so a click uses that value,
                // not the order's current status: 7 posts code 3, and anything else posts code 2.
                if(orderStatus==7){
                    //付款
                    EventBus.getDefault().post(new MenuEvent(3));
                }else {
                    //重新下单
                    EventBus.getDefault().post(new MenuEvent(2));
                }//end else
            }
        }));
    }

    @Deprecated
    public static void setButtonDescByStatus(final ADBaseActivity act,UXLoadingButton button, AutoOrder order) {
        // Branch order matters: 12 is matched before isOrderCancel, which also includes 12, and 8
        // reaches the rating branch through isToComment.
        final int status = order.getOrderStatus();

        if (status == 9) {
            button.setVisibility(View.GONE);
        } else if (status == 12) {
            button.setVisibility(View.VISIBLE);
            button.getButton().setText(R.string.ad_order_driver_arrived_scan_qr);
            // The flag comes from the "auto" store under a key suffixed with the user id; the
            // button is disabled only when the stored order number equals this order's number.
            String lastScanOrder = SpStore.getInstance("auto").getString("key_last_scan_order" + AutoDrivePrefs.getUserId(), "");
            boolean isLastScanOrder = TextUtils.equals(lastScanOrder, order.getOrderNo() + "");
            button.setEnabled(!isLastScanOrder);
        } else if (status == 3) {
            button.setVisibility(View.VISIBLE);
            button.getButton().setText(R.string.ad_share_order);
            button.setEnabled(true);
        } else if (isToComment(status) || status == 6) {
            button.setVisibility(View.VISIBLE);
            button.getButton().setText(R.string.ad_order_complete_wait_rate);
            button.setEnabled(true);
            // Starts with the waiting-for-rating text and enabled, then queryQuestionStatus may
            // switch it to the rated state.
            queryQuestionStatus(act,button,order);
        } else if (isOrderCancel(status)) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    public static void setCarRes(UXImageView mCarImage, UXImageView mCarAnim, AutoOrder order) {
        // Both strings stay empty when the order is null. Without a vehicle only carIcon is used,
        // and the animation URL stays empty.
        String carAnim = "";
        String carImage = "";
        if (order != null) {
            if (order.getVehicle() != null) {
                carImage = order.getVehicle().getImageUrl();
                carAnim = order.getVehicle().getCarEffectUrl();
            } else {
                carImage = order.getCarIcon();
            }
        }

        String finalCarImage = carImage;
        // Only the static image gets a placeholder; the animation view loads with none.
        ImageLoader.from(mCarImage)
                .url(finalCarImage)
                .cache(true)
                .scaleType(ImageView.ScaleType.FIT_CENTER)
                .placeholder(R.drawable.ad_normal_car)
                .load();
        String finalCarAnim = carAnim;
        ImageLoader.from(mCarAnim)
                .url(finalCarAnim)
                .cache(true)
                .scaleType(ImageView.ScaleType.FIT_CENTER)
                .load();

    }

    @Deprecated
    public static void setLottieViewByStatus(LottieAnimationView lottieView, AutoOrder order) {
        // Stops a running animation so that the newly set one replaces it.
        if(lottieView.isAnimating()){
            lottieView.cancelAnimation();
        }

        // The asset folder and infinite repeat apply to whichever animation is set below.
        lottieView.setImageAssetsFolder("ad_images");
        lottieView.setRepeatCount(ValueAnimator.INFINITE);

        int status = order.getOrderStatus();
        // 9 and 12 are tested first, so 12 never reaches the isOrderCancel branch. Status 6,
        // cancelled statuses and all others end with the same static robot image.
        if (status == 9
                || status == 12) {
            lottieView.setAnimation(R.raw.ad_wait_ip);
            lottieView.playAnimation();
        } else if (status == 3) {
            lottieView.setAnimation(R.raw.ad_route_ip);
            lottieView.playAnimation();
        } else if (isToComment(status)) {
            lottieView.setAnimation(R.raw.ad_end_ip);
            lottieView.playAnimation();
        } else if (status == 6) {
            lottieView.setImageResource(R.drawable.ad_pic_robot);
        } else if (isOrderCancel(status)) {
            lottieView.setImageResource(R.drawable.ad_pic_robot);
        } else {
            lottieView.setImageResource(R.drawable.ad_pic_robot);
        }
    }

    @Deprecated
    public static void setOrderDescByStatus(TextView orderStatusView, int orderStatus) {
        // 12 is tested before isOrderCancel, so it shows the driver-arrived text. 11 and 13 show
        // the cancel text, and unknown statuses show the completed text.
        if (orderStatus == 9) {
            orderStatusView.setText(R.string.ad_order_dispatched);
        } else if (orderStatus == 12) {
            orderStatusView.setText(R.string.ad_order_driver_arrived);
        } else if (orderStatus == 3) {
            orderStatusView.setText(R.string.ad_order_on_car);
        } else if (isToComment(orderStatus)) {
            orderStatusView.setText(R.string.ad_order_comment);
        } else if (orderStatus == 6) {
            orderStatusView.setText(R.string.ad_order_complete);
        } else if (isOrderCancel(orderStatus)) {
            orderStatusView.setText(R.string.ad_order_cancel);
        } else {
            orderStatusView.setText(R.string.ad_order_complete);
        }
    }

    @Deprecated
    public static void setOrderSubDescByStatus(TextView orderStatusSubView, AutoOrder order) {
        // Only the cancel branch changes visibility; every other branch only sets text.
        int orderStatus = order.getOrderStatus();
        if (orderStatus == 9) {
            SpannableString spannableString = new SpannableString(CommonUtil.getContext().getString(R.string.ad_order_dispatched_subtitle, order.getStartLoc()));
            // Same offset rule as in refreshTitle: the start location name must sit at index 3 of
            // the formatted string. A null getStartLoc throws here.
            spannableString.setSpan(new ForegroundColorSpan(CommonUtil.getContext().getResources().getColor(R.color.ad_color_ff00bb2c)), 3, 3 + order.getStartLoc().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            orderStatusSubView.setText(spannableString);
        } else if (orderStatus == 12) {
            orderStatusSubView.setText(R.string.ad_order_driver_arrived_subtitle);
        } else if (orderStatus == 3) {
            orderStatusSubView.setText(R.string.ad_order_on_car_subtitle);
        } else if (isToComment(orderStatus)) {
            orderStatusSubView.setText(R.string.ad_order_comment_subtitle);
        } else if (orderStatus == 6) {
            orderStatusSubView.setText(R.string.ad_order_complete_subtitle);
        } else if (isOrderCancel(orderStatus)) {
            orderStatusSubView.setVisibility(View.GONE);
        } else {
            orderStatusSubView.setText(R.string.ad_order_complete_subtitle);
        }
    }

    /**
     * 本阶段针对无人车
     */
    public static void setPrice(View root, View fee, View cancel, final AutoOrder vipOrder) {
        // All three panels are hidden first, so at most one is visible afterwards, and a null
        // order leaves all of them hidden.
        root.setVisibility(View.GONE);
        fee.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        if (vipOrder == null) {
            return;
        }
        int status = getStatus(vipOrder);
        if (status == 7) {
            root.setVisibility(View.VISIBLE);
            PayDetailSchumacherView schumacherView = (PayDetailSchumacherView) root.findViewById(R.id.pay_detail_schumacher);
            PayDetailPonyView ponyView = (PayDetailPonyView) root.findViewById(R.id.pay_detail_pony);
            if (vipOrder.getBizLine() == 77) {
                schumacherView.setVisibility(View.VISIBLE);
                ponyView.setVisibility(View.GONE);
                schumacherView.queryBillInfo(vipOrder.getOrderNo());
            } else {
                schumacherView.setVisibility(View.GONE);
                ponyView.setVisibility(View.VISIBLE);
                ponyView.bindData(vipOrder);
            }
        } else if (status == 8 || status == 9) {
            fee.setVisibility(View.VISIBLE);
            View freeContainer = fee.findViewById(R.id.fl_free_container);
            View feeContainer = fee.findViewById(R.id.rl_fee_container);
            TextView realPayTv = (TextView) fee.findViewById(R.id.tv_real_pay_money);
            TextView discountTv = (TextView) fee.findViewById(R.id.tv_total_discount);
            TextView billDetailTv = (TextView) fee.findViewById(R.id.tv_bill_detail);
            View overRateServiceView = fee.findViewById(R.id.ll_over_rate_service_container);
            // A value of 1 swaps the fee breakdown for the free container, but the amount and
            // discount texts below are still filled in.
            if (vipOrder.getOpenTrialOperation() == 1) {
                freeContainer.setVisibility(View.VISIBLE);
                feeContainer.setVisibility(View.GONE);
            } else {
                freeContainer.setVisibility(View.GONE);
                feeContainer.setVisibility(View.VISIBLE);
            }
            realPayTv.setText(MoneyFormatUtils.formatYuan(vipOrder.getRealPayAmount()));
            NumberFontHelper.applyNumberFont(realPayTv);
            discountTv.setText("共优惠" + MoneyFormatUtils.formatYuan(vipOrder.getDiscountAmount()) + "元");
            // A zero or negative discount hides the discount line.
            discountTv.setVisibility(vipOrder.getDiscountAmount() <= 0 ? View.GONE : View.VISIBLE);
            overRateServiceView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MenuEvent(1));
                }
            }));
            billDetailTv.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bill URL is read from the order at click time and handed to Router.
                    Router.open(vipOrder.getBillUrl());
                }
            }));

            HashMap<String, String> hashMap = new HashMap<>();
            // param1 is "2" for status 8 and "1" for status 9.
            hashMap.put("param1", status == 8 ? "2" : "1");
            hashMap.put("param2", vipOrder.getPartnerId());
            hashMap.put("param3", vipOrder.getOrderNo() + "");
            TrackUtil2.trackEvent("AC000023", null, hashMap);
        } else if (status == 11 || status == 12) {
            // Both buttons on the cancel panel post events: code 1 for customer service and code 2
            // for ordering again.
            cancel.setVisibility(View.VISIBLE);
            View cancelCsView = cancel.findViewById(R.id.tv_cancel_cs);
            View retryOrderView = cancel.findViewById(R.id.tv_retry_order);
            cancelCsView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MenuEvent(1));
                }
            }));
            retryOrderView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MenuEvent(2));
                }
            }));
        }
    }

    private static void setTextInfo(String originText, String watchText, int watchColor, Typeface typeface, TextView textView) {
        // Builds two segments: the title at 18dp in dark gray with the default typeface, then the
        // timer at 24dp in the given color and typeface, padded 4dp on the left and offset 1dp
        // vertically. AutoTextStyleUtils joins them into one spannable for the view.
        List<TextConfig> textConfigs = new ArrayList<>();
        TextConfig textConfig = new TextConfigBuilder().setText(originText)
                .setTextSize(SizeUtil.dpToPx(18))
                .setTextColor(Color.parseColor("#28282D"))
                .setTypeFace(Typeface.DEFAULT)
                .setTextPaint(textView.getPaint())
                .build();
        textConfigs.add(textConfig);
        textConfig = new TextConfigBuilder().setText(watchText)
                .setTextSize(SizeUtil.dpToPx(24))
                .setTextColor(watchColor)
                .setTypeFace(typeface)
                .setLeftPadding(SizeUtil.dpToPx(4))
                .setVerticalOffset(SizeUtil.dpToPx(1))
                .build();
        textConfigs.add(textConfig);

        textView.setText(AutoTextStyleUtils.getSpannableStringBuilder(textConfigs));
    }

    /**
     * The status sets overlap: 12 is in isBeforeOnCar, isDriverArrived and isOrderCancel; 9 is in
     * isBeforeOnCar and isOrderComplete; 8 is in isToComment and isOrderComplete. Callers that
     * chain these checks depend on the order of the checks.
     */
    public static boolean isBeforeOnCar(int orderStatus) {
        return orderStatus == 9 ||
                orderStatus == 12;
    }

    public static boolean isDriverArrived(int orderStatus) {
        return orderStatus == 12;
    }

    public static boolean isOnCar(int orderStatus) {
        return orderStatus == 3;
    }

    public static boolean isToComment(int orderStatus) {
        return orderStatus == 8;
    }

    public static boolean isOrderComplete(int orderStatus) {
        return orderStatus == 8
                || orderStatus == 7
                || orderStatus == 6
                || orderStatus == 9;
    }

    public static boolean isOrderCancel(int orderStatus) {
        return orderStatus == 11
                || orderStatus == 12
                || orderStatus == 13;
    }

    /**
     * 设置右上角菜单
     *
     * @param contentView 根视图
     * @param status      单子状态
     */
    public static void setTopMenuByStatus(View contentView, View firstView, View secondView, View thirdView, int status) {
        // Statuses 2, 3 and 4 show the first item and its parent and leave the second and third as
        // they were. Other statuses hide the first two and show the third.
        if (status == 3 || status == 4 || status == 2) {
            firstView.setVisibility(View.VISIBLE);
            ((View) firstView.getParent()).setVisibility(View.VISIBLE);
        } else {
            firstView.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
            thirdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示一键报警信息弹窗
     */
    @Deprecated
    public static void showSosAlarmDialog(ADBaseActivity activity, AutoOrder orderItem, Dialog loadingDialog) {
        if (orderItem == null) {
            return;
        }

        // 车辆信息
        String carInfo;
        // The car text is color, then "•", then brand and type; for example color C, brand A and
        // type B give "C•AB". Without a color it is just brand and type.
        String carColor = orderItem.getCarColor();
        if (!TextUtils.isEmpty(carColor)) {
            carInfo = carColor + "•" + orderItem.getCarBrand() + orderItem.getCarType();
        } else {
            carInfo = orderItem.getCarBrand() + orderItem.getCarType();
        }

        // 司机信息
        String driverInfo = orderItem.getDriverName() + " " + orderItem.getCarNumber();

        // The share label is "查看" for status 11 and "去分享" otherwise; function code 32 opens the
        // travel-share H5 page only when the order status is 11.
        SecurityDialogFactory factory = new SecurityDialogFactory.Builder()
                .setBizNo(ConfirmPageRouter.getUiType()+"")
                .setSecurityBizType(SecurityBizType.DA_CHE)
                .setUType("1")
                .setOrderNo(orderItem.getOrderNo() + "")
                .setOrderType(String.valueOf(orderItem.getOrderType()))
                .setOrderStatus(orderItem.getOrderStatus() + "")
                .setSkinName(UXSkin.getDefaultSkinName())
                .setCarInfo(carInfo)
                .setDriverInfo(driverInfo)
                .setServiceOptions(127)
                .setBottomOptions(3)
                .setShareAbilityDesc(orderItem.getOrderStatus() == 11 ? "查看" : "去分享")
                .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                    @Override
                    public void onSosDialogDismiss() {

                    }

                    @Override
                    public void onFunctionClick(int functionCode) {
                        if (functionCode == 32) {
                            if (orderItem.getOrderStatus() == 11) {
                                H5UrlBuilder.openWebView("passenger-main/contact/travelShare", true);
                            }
                        }
                    }
                })
                .setSecurityBizType(SecurityBizType.DA_CHE)
                .create();
        // The dialog is built asynchronously for the given activity through
        // makeSecurityDialogAsyn.
        factory.makeSecurityDialogAsyn(activity, new SecurityDialogFactory.DialogCreateListener() {
            @Override
            public void onCreateDialog(Dialog dialog) {
            }
        });
    }

    /**
     * 直接跳转报警页面
     *
     * @param orderItem 订单
     */
    public static void showSosPage(AutoOrder orderItem) {
        // A vehicle is required; without one, no page opens.
        if (orderItem == null || orderItem.getVehicle() == null) {
            return;
        }
        String carCorlor = orderItem.getVehicle().getColor();
        String carBrandType = orderItem.getVehicle().getBrand() != null ? orderItem.getVehicle().getBrand() : "";
        String carModel = orderItem.getVehicle().getModel() != null ? orderItem.getVehicle().getModel() : "";
        // A null brand or model becomes an empty string before the two are joined.
        carBrandType = carBrandType + carModel;
        String carInfo;
        // The separator is added only when both color and brand-model are non-empty; "C" and "AB"
        // give "C•AB". A null color becomes "", so the result is just "AB".
        if (!TextUtils.isEmpty(carCorlor) && !TextUtils.isEmpty(carBrandType)) {
            carInfo = carCorlor + "•" + carBrandType;
        } else {
            carInfo = (carCorlor != null ? carCorlor : "") + carBrandType;
        }
        String carNum = orderItem.getVehicle().getVehicleNo();
        // Falls back to the vehicle id when the vehicle number is empty.
        carNum = !TextUtils.isEmpty(carNum) ? carNum : orderItem.getVehicle().getVehicleId();
        SecurityUtils.openCallPolicePage(String.valueOf(orderItem.getOrderNo()), String.valueOf(orderItem.getBizLine()),
                "1", carNum, carInfo);
    }

    private static void startCountTime(final TextView driverDesc, final TextView driverSubDesc, OrderRoute orderRoute,
                                       final AutoOrder vipOrder) {

        // Milliseconds since getArriveTime; an arrive time of 0 or less yields 0, and then no
        // timer is started.
        long serverDriverArriveTime = vipOrder.getArriveTime();
        long netStartTime = System.currentTimeMillis();
        long l = serverDriverArriveTime > 0 ? netStartTime - serverDriverArriveTime : 0;

        //扣除重新规划耗时
        if (orderRoute != null
                && orderRoute.getReRoutingTime() != 0 && orderRoute.getReRoutedTime() != 0) {
            // Subtracts the re-routing duration: arrived 90,000 ms ago, with re-routing from
            // 10,000 to 40,000, gives 60,000 ms.
            l = l - (orderRoute.getReRoutedTime() - orderRoute.getReRoutingTime());
        }

        long waitTimeOut = 0;
        if (vipOrder.getStartLocation() != null) {
            waitTimeOut = vipOrder.getStartLocation().getWaitTime();
        }

        // Converted to whole seconds, with negatives clamped to 0: 60,000 ms gives 60, shown as
        // "01:00".
        startTime = l > 0 ? (l / 1000) : 0;

        TitleInfo arrivedText;
        // The timeout text is used only when a wait limit is set, the elapsed seconds exceed it
        // and the order has that text. Otherwise getArrivedText is used, which refreshTitle has
        // already checked is non-null.
        if (waitTimeOut != 0 && startTime > waitTimeOut && vipOrder.getWaitTimeoutText() != null) {
            //若等待时间超时 用接口返回的等待超时文案
            arrivedText = vipOrder.getWaitTimeoutText();
        } else {
            //若等待时间没超时 用接口返回的普通文案
            arrivedText = vipOrder.getArrivedText();
        }

        // setTextInfo below overwrites driverDesc with the title plus the stopwatch; the subtitle
        // set here stays.
        driverDesc.setText(arrivedText.getText());
        CharSequence content = HightLightUtils.getHighLightContent(CommonUtil.getContext(), arrivedText.getSubMap(), arrivedText.getSubText());
        driverSubDesc.setText(content);

        final String info = arrivedText.getText();
        // Clears any previous timer before this call installs a new one in the shared field.
        clearCount();
        String current = getCurrentMinute(startTime) + ":" + getCurrentSecond(startTime);
        int watchColor = Color.parseColor("#1FB44D");
        // The stopwatch stays green until the elapsed seconds exceed the wait limit, then turns
        // red; a limit of 0 keeps it green.
        if (waitTimeOut != 0 && startTime > waitTimeOut) {
            watchColor = Color.parseColor("#EB4747");
        }
        // The bold font is loaded from assets once per call, and the timer reuses it on every
        // tick.
        Typeface typeface = Typeface.createFromAsset(CommonUtil.getContext().getAssets(), "fonts/D-DIN-Bold.ttf");
        // Without an arrive time the stopwatch segment is empty and no timer starts.
        setTextInfo(info, serverDriverArriveTime <= 0 ? "" : current, watchColor, typeface, driverDesc);
        if (serverDriverArriveTime > 0) {
            // A Long.MAX_VALUE duration with a 1000 ms interval makes the timer tick every second
            // until clearCount cancels it.
            long lLastTime = Long.MAX_VALUE;
            countDownTimer = new CountDownTimer(lLastTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Counts up by one per tick instead of re-reading the clock, so the display
                    // advances with the ticks.
                    startTime++;
                    String currentDrive = getCurrentMinute(startTime) + ":" + getCurrentSecond(startTime);
                    // The wait limit is re-read from the captured order on every tick; with a
                    // limit of 300 the stopwatch turns red at 301.
                    long waitTimeOut = 0;
                    if (vipOrder.getStartLocation() != null) {
                        waitTimeOut = vipOrder.getStartLocation().getWaitTime();
                    }
                    int watchColor = Color.parseColor("#1FB44D");
                    if (waitTimeOut != 0 && startTime > waitTimeOut) {
                        watchColor = Color.parseColor("#EB4747");
                    }
                    setTextInfo(info, currentDrive, watchColor, typeface, driverDesc);
                }

                @Override
                public void onFinish() {

                }
            };

            countDownTimer.start();
        }
    }
}
