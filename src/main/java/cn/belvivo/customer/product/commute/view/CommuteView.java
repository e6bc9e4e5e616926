/*
 * Renders a commute card that shows either an address-setup panel or a route with a price
 * estimate, based on the model passed to setEstimateInfo. setEstimateInfo stores the model and
 * calls refreshView. refreshView hides the card when there is no model, no logged-in user, or the
 * listener disallows it. Type 3 shows the setup panel, and types 1 and 2 go through
 * showCommuteEstimate, which fills addresses and a price range. onClick dispatches taps by view id
 * to routing, address editing, a close dialog, order submission or a route change, and sends a
 * tracking event. All outward effects reach the host through EventListener, and setViewStatus
 * keeps the view's visibility and the listener's onViewStatusChanged in step.
 */
package cn.belvivo.customer.product.commute.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CommuteAddress;
import cn.belvivo.customer.model.CommuteEstimateInfo;
import cn.belvivo.customer.model.confirm.ChannelInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.commute.CommuteApi;
import cn.belvivo.customer.product.commute.dialog.CloseConfirmDialog;
import cn.belvivo.customer.product.commute.call.CommuteCallOrder;
import cn.belvivo.customer.product.commute.call.CommuteEstimateLoader;
import cn.belvivo.vip.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommuteView extends FrameLayout implements View.OnClickListener {

    /**
     * Setup panel for commute type 3; refreshView and showCommuteEstimate always toggle it
     * opposite to commuteContainer.
     */
    private View setContainer;
    /**
     * Route and price panel for types 1 and 2; once the card is shown through refreshView, exactly
     * one of the two panels is visible.
     */
    private View commuteContainer;
    /** 更多入口，点击打开通勤页 **/
    private View moreContainer;

    private View homeContainer;
    private View companyContainer;
    private TextView commuteInfoText;
    private TextView moneyInfoText;
    private TextView startAddressText;
    private TextView endAddressText;
    private TextView callCarText;
    private TextView homeInfoText;
    private TextView companyInfoText;

    /**
     * Last model given to setEstimateInfo; refreshView and the click branches read it, and both
     * close-dialog outcomes set it back to null.
     */
    private CommuteEstimateInfo estimateInfo;
    private CommuteEstimateLoader commuteManager;
    /**
     * Host callback; every use is null-checked, so with no listener the card still renders but
     * cannot open the dialog, submit orders, edit addresses or report visibility changes.
     */
    private EventListener eventListener;
    /**
     * Kept so a second close tap while the dialog is still showing does not open another one.
     */
    private CloseConfirmDialog cancelDialog;

    /**
     * Created once in initView; its callback reads eventListener at call time, so a listener set
     * after construction still receives start/end and dispatch results.
     */
    private CommuteCallOrder callManager;

    /**
     * Both constructors run initView, so views are bound before any setter or refresh is called.
     */
    public CommuteView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CommuteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Sends a request with the card show switch set to "0" and scene "1", adding the phone only
     * when a user is logged in; the success result is not used. It runs only from the close
     * dialog's cancel path.
     */
    private void requestCommuteCardInfo() {
        CommuteApi commuteApi = new CommuteApi();
        HashMap<String, String> params = new HashMap<>();
        params.put("commutingCardShowSwitch", "0");
        params.put("scene", "1");
        if (UserPrefs.getUser() != null) {
            params.put("phone", UserPrefs.getUser().getPhone());
        }
        commuteApi.cancelCommute(params).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {

            }
        });
    }

    /**
     * Scans for the largest discounted estimate price, starting from Integer.MIN_VALUE so any real
     * price replaces it; prices 1200, 1500 and 900 give 1500. Its caller only passes a non-empty
     * list.
     */
    private int findMaxPrice(ArrayList<EstimatePriceInfo> serviceTypes) {
        int max = Integer.MIN_VALUE;
        for (EstimatePriceInfo estimatePriceInfo : serviceTypes) {
            if (estimatePriceInfo.getDiscountEstimatePrice() > max) {
                max = estimatePriceInfo.getDiscountEstimatePrice();
            }
        }
        return max;
    }

    /**
     * Mirror of findMaxPrice starting from Integer.MAX_VALUE; prices 1200, 1500 and 900 give 900.
     */
    private int findMinPrice(ArrayList<EstimatePriceInfo> serviceTypes) {
        int min = Integer.MAX_VALUE;
        for (EstimatePriceInfo estimatePriceInfo : serviceTypes) {
            if (estimatePriceInfo.getDiscountEstimatePrice() < min) {
                min = estimatePriceInfo.getDiscountEstimatePrice();
            }
        }
        return min;
    }

    /**
     * Used by the more entry, and as the fallback when a home or company tap has no saved address
     * or no listener.
     */
    private void openCommutePage() {
        Router.dispatch("/special/commute");
    }

    /**
     * A null view is ignored and an empty or null address clears the text.
     */
    private void setAddressText(TextView textView, String address) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(address)) {
            textView.setText(null);
        } else {
            // Keeps at most eight characters, so a ten-character building name shows as its first
            // eight characters followed by "...".
            if (address.length() > 8) {
                address = address.substring(0, 8) + "...";
            }
            textView.setText(address);
        }
    }

    /**
     * Shows the dialog only when the listener supplies an activity that is not finishing;
     * otherwise the close tap has no visible effect.
     */
    private void showCancelDialog() {
        Activity activity = null;
        if (eventListener != null) {
            activity = eventListener.getActivity();
        }
        if (activity != null && !activity.isFinishing()) {
            // A fresh dialog is built on each call, but only when none is showing, so rapid taps
            // yield a single dialog.
            if (cancelDialog != null && cancelDialog.isShowing()) {
                return;
            }
            cancelDialog = new CloseConfirmDialog(activity);
            cancelDialog.setListener(new CloseConfirmDialog.CloseListener() {
                // Confirm dismisses the card through the listener and drops the model, so a later
                // refreshView hides the card.
                @Override
                public void onConfirm() {
                    if (eventListener != null) {
                        eventListener.onCommuteDismiss();
                    }
                    estimateInfo = null;
                }

                // Cancel also dismisses and drops the model; it differs from confirm only by also
                // sending requestCommuteCardInfo.
                @Override
                public void onCancel() {
                    if (eventListener != null) {
                        eventListener.onCommuteDismiss();
                    }
                    requestCommuteCardInfo();
                    estimateInfo = null;
                }
            });
            cancelDialog.show();
        }
    }

    // 显示通勤预估
    private void showCommuteEstimate(CommuteEstimateInfo estimateInfo, boolean animate) {
        // Returns before touching any view when the model, its extend info or its channel list is
        // missing, so a partial model leaves the card unchanged.
        if (estimateInfo == null || estimateInfo.getExtendInfo() == null || CollectionUtils.isEmpty(estimateInfo.getChannelList())) {
            return;
        }
        CommuteEstimateInfo.ExtendInfo extendInfo = estimateInfo.getExtendInfo();
        CommuteEstimateInfo.CommuterCallExtend commuterCallExtend = extendInfo.getCommuterCallExtend();
        if (commuterCallExtend == null) {
            return;
        }
        // 1 代表回家，出发地是公司
        // 2 代表上班，目的地是公司
        int commuteType = commuterCallExtend.getCommutingCallType();
        CommuteEstimateInfo.CommuteAddressInfo companyAddressInfoDTO = commuterCallExtend.getCompanyInfoDTO();
        CommuteEstimateInfo.CommuteAddressInfo homeAddressInfoDTO = commuterCallExtend.getHomeInfoDTO();

        // Type 1 runs company to home; any other value, which from refreshView can only be 2, runs
        // home to company. Each address is set only when its info exists, so a missing one keeps
        // the previous text.
        if (commuteType == 1) {
            commuteInfoText.setText("现在回家,预估");
            if (companyAddressInfoDTO != null && companyAddressInfoDTO.getUicAddressInfo() != null) {
                setAddressText(startAddressText, companyAddressInfoDTO.getUicAddressInfo().getBuilding());
            }
            if (homeAddressInfoDTO != null && homeAddressInfoDTO.getUicAddressInfo() != null) {
                setAddressText(endAddressText, homeAddressInfoDTO.getUicAddressInfo().getBuilding());
            }
        } else {
            commuteInfoText.setText("现在上班,预估");
            if (homeAddressInfoDTO != null && homeAddressInfoDTO.getUicAddressInfo() != null) {
                setAddressText(startAddressText, homeAddressInfoDTO.getUicAddressInfo().getBuilding());
            }
            if (companyAddressInfoDTO != null && companyAddressInfoDTO.getUicAddressInfo() != null) {
                setAddressText(endAddressText, companyAddressInfoDTO.getUicAddressInfo().getBuilding());
            }
        }

        List<ChannelInfo> channelInfoList = estimateInfo.getChannelList();
        // Both prices stay 0 when no service types exist; the money text is then left as it was,
        // while tracking reports "0,0".
        int maxPrice = 0, minPrice = 0;
        if (!CollectionUtils.isEmpty(channelInfoList)) {
            // Flattens every channel's service types into one list, so the range spans all
            // channels.
            ArrayList<EstimatePriceInfo> estimatePriceInfos = new ArrayList<>();
            for (ChannelInfo channelInfo : channelInfoList) {
                estimatePriceInfos.addAll(channelInfo.getServiceTypeList());
            }
            if (!CollectionUtils.isEmpty(estimatePriceInfos)) {
                maxPrice = findMaxPrice(estimatePriceInfos);
                minPrice = findMinPrice(estimatePriceInfos);
                String maxPriceStr = MoneyFormatUtils.formatYuanOneDecimalRounded(maxPrice);
                String minPriceStr = MoneyFormatUtils.formatYuanOneDecimalRounded(minPrice);
                // Compares the formatted strings rather than the raw ints, so two prices that
                // format to the same text show as one value; otherwise the text reads "min-max".
                if (TextUtils.equals(maxPriceStr, minPriceStr)) {
                    moneyInfoText.setText(maxPriceStr);
                } else {
                    String str = minPriceStr + "-" + maxPriceStr;
                    moneyInfoText.setText(str);
                }
            }
        }

        // Switches panels before revealing the card, so a type 1 or 2 model never appears with the
        // setup panel.
        setContainer.setVisibility(GONE);
        commuteContainer.setVisibility(VISIBLE);
        // setViewStatus runs only when the card was not already visible, so the listener hears
        // real visibility changes, not every refresh.
        if (getVisibility() != VISIBLE) {
            setViewStatus(VISIBLE, animate);
        }

        HashMap<String, String> map = new HashMap<>();
        // Tracking carries the commute type and the raw min and max, for example "2" and
        // "900,1500".
        map.put("param1", "" + commuteType);
        map.put("param2", minPrice + "," + maxPrice);
        TrackUtil2.show("F054912", null, map);
    }

    /**
     * Each side shows its stored description when its address object exists, or the prompt "去设置"
     * when it does not. param1 and param2 flag presence as "1" or "0", and param3 and param4 carry
     * the descriptions or empty strings. Presence here checks only the address object, while the
     * click handlers also require its inner address info.
     */
    private void showCommuteSetting(CommuteEstimateInfo.CommuterCallExtend commuterCallExtend) {
        if (commuterCallExtend == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        CommuteEstimateInfo.CommuteAddressInfo homeAddressInfoDTO = commuterCallExtend.getHomeInfoDTO();
        if (homeAddressInfoDTO != null) {
            homeInfoText.setText(homeAddressInfoDTO.getDesc());
            map.put("param1", "1");
        } else {
            homeInfoText.setText("去设置");
            map.put("param1", "0");
        }
        CommuteEstimateInfo.CommuteAddressInfo companyAddressInfoDTO = commuterCallExtend.getCompanyInfoDTO();
        if (companyAddressInfoDTO != null) {
            companyInfoText.setText(companyAddressInfoDTO.getDesc());
            map.put("param2", "1");
        } else {
            companyInfoText.setText("去设置");
            map.put("param2", "0");
        }
        map.put("param3", homeAddressInfoDTO != null ? homeAddressInfoDTO.getDesc() : "");
        map.put("param4", companyAddressInfoDTO != null ? companyAddressInfoDTO.getDesc() : "");
        TrackUtil2.show("F054914", null, map);
    }

    /**
     * Hides the card with animation when the model or user is missing, ignoring the animate
     * argument. Type 3 shows the setup panel and types 1 and 2 show the estimate. Any other type,
     * or a missing extend info or call extend, leaves the current state unchanged.
     */
    public void refreshView(boolean animate) {
        if (estimateInfo == null || UserPrefs.getUser() == null) {
            if (getVisibility() != GONE) {
                setViewStatus(GONE, true);
            }
            return;
        }

        // 监听方不允许显示通勤卡片时隐藏
        if (eventListener != null && !eventListener.isCommuteCardEnabled()) {
            if (getVisibility() != GONE) {
                setViewStatus(GONE, true);
            }
            return;
        }

        CommuteEstimateInfo.ExtendInfo extendInfo = estimateInfo.getExtendInfo();
        if (extendInfo != null) {
            CommuteEstimateInfo.CommuterCallExtend commuterCallExtend = extendInfo.getCommuterCallExtend();
            if (commuterCallExtend != null) {
                // 1 代表回家，出发地是公司
                // 2 代表上班，目的地是公司
                // 3 代表设置地址
                int commuteType = commuterCallExtend.getCommutingCallType();
                // Fills the setup text before switching panels and revealing the card, so the
                // texts are already in place when the panel first appears.
                if (commuteType == 3) {
                    showCommuteSetting(commuterCallExtend);
                    setContainer.setVisibility(VISIBLE);
                    commuteContainer.setVisibility(GONE);
                    if (getVisibility() != VISIBLE) {
                        setViewStatus(VISIBLE, animate);
                    }
                } else if (commuteType == 1 || commuteType == 2) {
                    showCommuteEstimate(estimateInfo, animate);
                }
            }
        }
    }

    /**
     * Returns the model's commute type, or 0 when the model, extend info or call extend is
     * missing.
     */
    public int getShowCardType() {
        if (estimateInfo != null && estimateInfo.getExtendInfo() != null
                && estimateInfo.getExtendInfo().getCommuterCallExtend() != null) {
            return estimateInfo.getExtendInfo().getCommuterCallExtend().getCommutingCallType();
        }
        return 0;
    }

    /**
     * Inflates the layout into this view using the context from CommonUtil rather than the one
     * passed to the constructor. It then binds every field and click target, so all view fields
     * are null until it has run.
     */
    void initView() {
        LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_commute_view, this, true);
        setContainer = findViewById(R.id.rl_commute_set_container);
        commuteContainer = findViewById(R.id.rl_commute_container);

        moreContainer = findViewById(R.id.fl_more_container);
        homeContainer = findViewById(R.id.ll_home_container);
        companyContainer = findViewById(R.id.ll_company_container);
        homeInfoText = findViewById(R.id.tv_home_info);
        companyInfoText = findViewById(R.id.tv_company_info);

        View topContainer = findViewById(R.id.ll_top_container);

        moreContainer.setOnClickListener(this);
        homeContainer.setOnClickListener(this);
        companyContainer.setOnClickListener(this);

        commuteInfoText = findViewById(R.id.tv_commute_info);
        moneyInfoText = findViewById(R.id.tv_money_info);
        startAddressText = findViewById(R.id.tv_start_address);
        endAddressText = findViewById(R.id.tv_end_address);
        callCarText = findViewById(R.id.tv_call_car);

        findViewById(R.id.fl_close_view).setOnClickListener(this);
        callCarText.setOnClickListener(this);
        // The top container is routed through a ClickProxy that wraps this listener, while the
        // other targets use this directly; its taps end in onClick's top-container branch.
        topContainer.setOnClickListener(new ClickProxy(this));

        UXFontUtils.setCaocaoNumTypeface(moneyInfoText);
        // The guard keeps a single CommuteCallOrder with one callback even if initView runs again.
        if (callManager == null) {
            callManager = new CommuteCallOrder();
            callManager.setCallback(new CommuteCallOrder.CallOrderListener() {
                @Override
                public void onStartEndSelected(AddressInfo startInfo, AddressInfo endInfo) {
                    if (eventListener != null) {
                        eventListener.onStartEndSelected(startInfo, endInfo);
                    }
                }

                @Override
                public void onDispatchParams(DispatchParams dispatchParams) {
                    if (eventListener != null) {
                        eventListener.onDispatchParams(dispatchParams);
                    }
                }
            });
        }
    }

    /**
     * Entry point for new data; it always refreshes with animation, and passing null hides the
     * card.
     */
    public void setEstimateInfo(CommuteEstimateInfo estimateInfo) {
        this.estimateInfo = estimateInfo;
        refreshView(true);
    }

    @Override
    public void onClick(View view) {
        // Every tap first needs a logged-in user; without one, a RetryConfig(1) event is posted on
        // the default EventBus and nothing else runs.
        User user = UserPrefs.getUser();
        if (user == null) {
            EventBus.getDefault().post(new RetryConfig(1));
            return;
        }

        // 点击入口区域
        if (view.getId() == R.id.fl_more_container) {
            // The more entry always opens the commute page. The flags only feed tracking and count
            // an address as present only when both its object and its inner address info exist.
            openCommutePage();

            boolean hasHome = false;
            boolean hasCompany = false;
            if (estimateInfo != null) {
                CommuteEstimateInfo.ExtendInfo extendInfo = estimateInfo.getExtendInfo();
                if (extendInfo != null) {
                    CommuteEstimateInfo.CommuterCallExtend commuterCallExtend = extendInfo.getCommuterCallExtend();
                    if (commuterCallExtend != null) {
                        hasCompany = commuterCallExtend.getCompanyInfoDTO() != null && commuterCallExtend.getCompanyInfoDTO().getUicAddressInfo() != null;
                        hasHome = commuterCallExtend.getHomeInfoDTO() != null && commuterCallExtend.getHomeInfoDTO().getUicAddressInfo() != null;
                    }
                }
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("param1", hasHome ? "1" : "0");
            map.put("param2", hasCompany ? "1" : "0");
            // 点击区域 0 代表更多入口
            map.put("param3", "0");
            TrackUtil2.click("F054915", null, map);
        } else if (view.getId() == R.id.ll_home_container) {
            boolean hasCompany = false;
            boolean hasHome = false;
            boolean handled = false;
            if (estimateInfo != null) {
                CommuteEstimateInfo.ExtendInfo extendInfo = estimateInfo.getExtendInfo();
                if (extendInfo != null) {
                    CommuteEstimateInfo.CommuterCallExtend commuterCallExtend = extendInfo.getCommuterCallExtend();
                    if (commuterCallExtend != null) {
                        hasCompany = commuterCallExtend.getCompanyInfoDTO() != null && commuterCallExtend.getCompanyInfoDTO().getUicAddressInfo() != null;
                        if (commuterCallExtend.getHomeInfoDTO() != null && commuterCallExtend.getHomeInfoDTO().getUicAddressInfo() != null) {
                            hasHome = true;
                            if (eventListener != null) {
                                eventListener.onAddressSetting(CommuteAddress.changeModel(commuterCallExtend.getHomeInfoDTO().getUicAddressInfo()));
                                handled = true;
                            }
                        }
                    }
                }
            }
            if (!handled) {
                openCommutePage();
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("param1", hasHome ? "1" : "0");
            map.put("param2", hasCompany ? "1" : "0");
            // 点击区域 1 代表家地址未设置，3 代表家地址已设置
            map.put("param3", hasHome ? "3" : "1");
            TrackUtil2.click("F054915", null, map);
        } else if (view.getId() == R.id.ll_company_container) {
            boolean hasHome = false;
            boolean hasCompany = false;
            boolean handled = false;
            if (estimateInfo != null) {
                CommuteEstimateInfo.ExtendInfo extendInfo = estimateInfo.getExtendInfo();
                if (extendInfo != null) {
                    CommuteEstimateInfo.CommuterCallExtend commuterCallExtend = extendInfo.getCommuterCallExtend();
                    if (commuterCallExtend != null) {
                        hasHome = commuterCallExtend.getHomeInfoDTO() != null && commuterCallExtend.getHomeInfoDTO().getUicAddressInfo() != null;
                        if (commuterCallExtend.getCompanyInfoDTO() != null && commuterCallExtend.getCompanyInfoDTO().getUicAddressInfo() != null) {
                            hasCompany = true;
                            if (eventListener != null) {
                                eventListener.onAddressSetting(CommuteAddress.changeModel(commuterCallExtend.getCompanyInfoDTO().getUicAddressInfo()));
                                handled = true;
                            }
                        }
                    }
                }
            }
            if (!handled) {
                openCommutePage();
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("param1", hasHome ? "1" : "0");
            map.put("param2", hasCompany ? "1" : "0");
            // 点击区域 2 代表公司地址未设置，4 代表公司地址已设置
            map.put("param3", hasCompany ? "4" : "2");
            TrackUtil2.click("F054915", null, map);
        } else if (view.getId() == R.id.fl_close_view) {
            // Tracking param1 "4" is sent even when showCancelDialog shows nothing because no live
            // activity is available.
            showCancelDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", "4");
            TrackUtil2.click("F054913", null, map);
        } else if (view.getId() == R.id.tv_call_car) {
            // Needs both a listener and a model. The order is submitted with the listener's
            // activity, and results return through the callback set in initView. Tracking sends
            // the commute type only when the call extend exists.
            if (eventListener != null && estimateInfo != null) {
                callManager.submitCommuteCall(eventListener.getActivity(), estimateInfo);
                CommuteEstimateInfo.ExtendInfo extendInfo = estimateInfo.getExtendInfo();
                if (extendInfo != null && extendInfo.getCommuterCallExtend() != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", "" + extendInfo.getCommuterCallExtend().getCommutingCallType());
                    TrackUtil2.click("F054913", null, map);
                }
            }
        } else if (view.getId() == R.id.ll_top_container) {
            // Card tap needs the full model chain, both addresses and a listener. Type 1 sends
            // company to home and type 2 sends home to company to onRouteChanged. Any other type
            // with both addresses still sends the tracking event, but no route.
            if (estimateInfo == null) {
                return;
            }
            CommuteEstimateInfo.ExtendInfo extendInfo = estimateInfo.getExtendInfo();
            if (extendInfo == null) {
                return;
            }
            CommuteEstimateInfo.CommuterCallExtend commuterCallExtend = extendInfo.getCommuterCallExtend();
            if (commuterCallExtend == null) {
                return;
            }
            // 1 代表回家，出发地是公司
            // 2 代表上班，目的地是公司
            int commuteType = commuterCallExtend.getCommutingCallType();
            if (commuterCallExtend.getCompanyInfoDTO() != null && commuterCallExtend.getCompanyInfoDTO().getUicAddressInfo() != null
                    && commuterCallExtend.getHomeInfoDTO() != null && commuterCallExtend.getHomeInfoDTO().getUicAddressInfo() != null) {
                if (eventListener != null) {
                    AddressInfo startInfo = null;
                    AddressInfo endInfo = null;
                    if (commuteType == 1) {
                        startInfo = CommuteAddress.changeModel(commuterCallExtend.getCompanyInfoDTO().getUicAddressInfo());
                        endInfo = CommuteAddress.changeModel(commuterCallExtend.getHomeInfoDTO().getUicAddressInfo());
                        eventListener.onRouteChanged(startInfo, endInfo);
                    } else if (commuteType == 2) {
                        startInfo = CommuteAddress.changeModel(commuterCallExtend.getHomeInfoDTO().getUicAddressInfo());
                        endInfo = CommuteAddress.changeModel(commuterCallExtend.getCompanyInfoDTO().getUicAddressInfo());
                        eventListener.onRouteChanged(startInfo, endInfo);
                    }

                    HashMap<String, String> map = new HashMap<>();
                    // 点击区域 3 代表卡片整体
                    map.put("param1", "3");
                    TrackUtil2.click("F054913", null, map);
                }
            }
        }
    }

    public void setCommuteManager(CommuteEstimateLoader commuteManager) {
        this.commuteManager = commuteManager;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The only place where this card's code changes visibility, so the listener is told of each
     * change; with no listener, only the visibility changes.
     */
    public void setViewStatus(int visibility, boolean animate) {
        setVisibility(visibility);
        if (eventListener != null) {
            eventListener.onViewStatusChanged(visibility, animate);
        }
    }

    /**
     * Host side of the card. getActivity supplies the dialog and order context,
     * isCommuteCardEnabled gates refreshView, and onCommuteDismiss fires on either close-dialog
     * outcome.
     */
    public interface EventListener {
        void onViewStatusChanged(int viewStatus, boolean animate);

        void onAddressSetting(AddressInfo addressInfo);

        boolean isCommuteCardEnabled();

        void onStartEndSelected(AddressInfo startInfo, AddressInfo endInfo);

        void onRouteChanged(AddressInfo startInfo, AddressInfo endInfo);

        Activity getActivity();

        void onCommuteDismiss();

        void onDispatchParams(DispatchParams dispatchParams);
    }
}
