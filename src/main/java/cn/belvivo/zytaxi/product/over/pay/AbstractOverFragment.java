/*
 * Drives the taxi trip-end screen: a map with the trip route under a draggable bottom sheet
 * holding driver info, fees, rating or cancellation state, ads, a red-packet banner and a points
 * ("马力") strip. Each time the page becomes visible it shows a loading state and asks the presenter
 * for trip data, which comes back through bindTripInfo and refreshes every section by order
 * status. For statuses 6 and 7 an ad query and a red-packet query run in parallel, and their
 * results meet in dispatchPendingActions through the adRefreshPending and pendingDialogAction
 * flags. The bill-check dialog, red-packet dialog and rating dialog are only shown there.
 * Persistent per-order flags in TravelSpCache keep several dialogs and pops to one showing per
 * order.
 */
package cn.belvivo.zytaxi.product.over.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.popplayer.PopPlayerManager;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackManager;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXImageViewWrapper;

import com.belvivo.im.ImApi;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.event2.ImMessageEvent;
import cn.belvivo.common.im.ImManager;
import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.travel.certification.CertificationDialogManager;
import cn.belvivo.common.popup.redpacket.RedPacketHelper;
import cn.belvivo.common.popup.redpacket.RedPacketListener;
import cn.belvivo.common.complaint.ComplaintNavigator;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.trip.convert.DriverInfoConverter;
import cn.belvivo.common.rate.dialog.FreeCancelDialog;
import cn.belvivo.common.rate.dialog.RateDialog;
import cn.belvivo.common.rate.dialog.RateDriverDialog;
import cn.belvivo.common.travel.model.BillCheck;
import cn.belvivo.common.travel.model.Evaluation;
import cn.belvivo.common.travel.model.RateInfo;
import cn.belvivo.common.travel.model.RedPackage;
import cn.belvivo.common.travel.model.RedPacketCarInfo;
import cn.belvivo.common.travel.model.TripInfo;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.model.ui.RateDriver;
import cn.belvivo.common.travel.model.ui.RateUiInfo;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.util.ChatLauncher;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travel.widget.common.BackView;
import cn.belvivo.common.travel.widget.common.DriverView;
import cn.belvivo.common.travel.widget.drag.DragAdsorb;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.widget.drag.VisibilityChangeCallHelp;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.travel.widget.home.menu.LocationView;
import cn.belvivo.common.travel.widget.home.notice.parts.AdTopView;
import cn.belvivo.common.travel.widget.over.NewRateInfoView;
import cn.belvivo.common.travel.widget.over.OverAdBannerView;
import cn.belvivo.common.travel.widget.pay.DriverSmallView;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.zytaxi.R;
import cn.belvivo.zytaxi.phonecall.CallPhoneHelper;
import cn.belvivo.zytaxi.midroute.MidRouteController;
import cn.belvivo.zytaxi.model.TaxiBillDetail;
import cn.belvivo.zytaxi.view.TaxiOverFeeDetailView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

/**
 * 出租车行程结束页
 */

public abstract class AbstractOverFragment<T extends OverPresenter> extends TitleBarFragment<T>
    implements BaseView {

    /**
     * Set by showActivityBanner and dispatched through Router when the activity image is clicked;
     * while empty, that click is ignored.
     */
    private String activityJumpUrl;
    /**
     * Kept from the latest bindTripInfo call; showDeductCancelDoc reads its tips for the
     * cancellation-fee JSON.
     */
    private TaxiBillDetail billDetail;
    //展示出租车的费用明细
    public TaxiOverFeeDetailView overFeeDetailView;
    public View buttonContainer;
    public LinearLayout co2Container;
    public TextView co2Text;
    public LinearLayout shareContainer;
    public LinearLayout bigDriverContainer;
    public UXImageView shareImageView;
    /**
     * Created lazily by callDriver; onDestroy cancels its requests if it was ever created.
     */
    public CallPhoneHelper callDriverHelper;
    public View loadingAndErrorView;
    public PointsLoadingView pointsLoadingView;
    public BackView backView6;
    public View safeCenterView;
    public LocationView locationView;
    public DriverSmallView driverSmallView;
    public DriverView driverView;
    public DriverMenuView<DriverMenuInfo> driverMenuView;
    public AdTopView adTopView;
    /**
     * Sent with presenter calls, H5 URLs, red-packet queries and tracking, so it must be set
     * before trip data is loaded.
     */
    public int bizType;
    /**
     * Read from the "PARAMS_ORDER_NO" argument in onCreate; used as the key for every per-order
     * shown flag in TravelSpCache.
     */
    public long orderNo;
    public NewRateInfoView rateInfoView;
    public TextView cancelInfoView;
    public TripInfo tripInfo;
    public RateInfo rateInfo;
    /**
     * Starts equal to fromBizFlag and is cleared when TravelSpCache.isEnabled() is true; while
     * set, a status-7 result opens the rating dialog once and the dialog title mentions a
     * successful payment.
     */
    public boolean pendingPayPrompt;
    public boolean fromBizFlag;
    public RateDialog rateDetailDialog;
    public RedPacketHelper redPacketHelper;
    /**
     * Height the sheet animates back to when loading ends; 0 means the next showLoadingState uses
     * maxShowHeight instead of the current sheet height, which is why rateSuccess and
     * showErrorView reset it.
     */
    public int loadingHeight;
    /**
     * 底部容器
     */
    public View bottomLayout;
    /**
     * From the "params_show_call" argument; controls the call-car button (except when bizNo is 3)
     * and the cancel-state exposure event.
     */
    public boolean showCallButton;
    /**
     * Set when a pop is allowed to show; the next onSupportVisible only clears it and returns
     * without reloading trip data or registering another map listener.
     */
    private boolean skipPopOnce;
    /**
     * 业务类型
     */
    public int bizNo;
    /**
     * Red-packet dialog handed over by onRedPacketOpened; updateRedPacketState shows it only while
     * the helper has no saved record, and onDestroy dismisses it.
     */
    public Dialog pendingDialog;
    public MidRouteController mapRouteHelper;
    /**
     * Initial sheet height and the height the sheet goes to at loading start.
     */
    public static final int defaultShowHeight = SizeUtil.dpToPx(402);
    /**
     * Range in pixels over which the top shadow fades in as the sheet content nears the top.
     */
    public static final int shadowFadeHeight = SizeUtil.dpToPx(104);
    public static final int minShowHeight = SizeUtil.dpToPx(218);
    /**
     * Computed once when the class loads, from screen height plus status bar; for 2000 + 80 px
     * this is (int)(2080 * 0.67) = 1393 px, used as the top snap point and the loading height.
     */
    public static final int maxShowHeight = (int) ((DeviceUtil.getHeight() + StatusBarUtils
        .getStatusBarHeight(CommonUtil.getContext())) * 0.67);
    private View topContainer, payFeeContainer;
    private TextView callCarText;
    private DragScrollView dragScrollView;
    private OverAdBannerView overAdBanner;
    /**
     * Preloads and shows pops; preloadPop registers its callback and onDestroy releases it.
     */
    private PopPlayerManager popPlayerManager = new PopPlayerManager();
    /**
     * adRefreshPending marks the ad side as finished (or not needed); trackPending stays true
     * until a status-6 or status-7 exposure event has been sent for the current load.
     */
    private boolean adRefreshPending, trackPending;
    /**
     * 0 无 1 红包数据已返回 2 红包请求失败
     */
    private int pendingDialogAction;
    private UXImageViewWrapper redWrapper;
    private UXImageView redView;
    private View foregroundView, topLine, loadingView, errorView, retryView, topShadowContainer,
        shadowArrowView;
    public RateDriverDialog rateDialog;
    private View cancelContainer;
    private View rateContainer;
    private TextView maliInfoText, maliButtonText;
    private ImageView maliButtonIcon;
    private View maliContainer;
    private String maliJumpUrl;
    /**
     * Set by showMaliInfo; 2 sends "2" as the click tracking value, any other type sends "1".
     */
    private int maliType;
    /**
     * Holds the startTime passed to showActivityBanner and is sent as param1 when the activity
     * image is clicked.
     */
    private String activityTrackId;
    /**
     * redPackage, redAdInfo and redPacketCarInfo are filled together by onRedPacketOpened;
     * prepareRedPacket reuses them without a new request only when all three are non-null.
     */
    private RedPackage redPackage;
    private AdInfo redAdInfo;
    private RedPacketCarInfo redPacketCarInfo;
    /**
     * 地图渲染完成的回调
     */
    private MidRouteController.MidRouteListener mapReadyCallback =
        new MidRouteController.MidRouteListener() {
            @Override
            public void onSuccess() {
                if (mapFragment != null && mapFragment.getMap() != null) {
                    mapRouteHelper
                        .zoomToFit(mapFragment, DensityUtil.dp2px(100), DensityUtil.dp2px(100),
                            DensityUtil.dp2px(65), maxShowHeight);
                }
            }
        };
    /**
     * Red-packet results: load only tracks, failure and open both feed the ad/red-packet join in
     * dispatchPendingActions.
     */
    public RedPacketListener redPacketCallback = new RedPacketListener() {
        @Override
        public void onRedPacketLoaded(RedPackage redPack, AdInfo callInfo) {
            //上报日志
            HashMap<String, String> params = buildTrackParams();
            // A missing package gives empty activityId and skipType values rather than skipping
            // the event.
            params.put("activityId", redPack != null ? redPack.getActivityId() + "" : "");
            params.put("skipType", redPack != null ? redPack.getActionCode() + "" : "");
            TrackUtil2.trackEventWithParams("F045118", params);
        }

        @Override
        public void onRedPacketFailed() {
            // A failed query still counts as a finished red-packet side, so the join can complete
            // and show the bill-check dialog instead of red-packet content.
            pendingDialogAction = 2;
            dispatchPendingActions();
        }

        @Override
        public void onRedPacketOpened(Dialog dialog, RedPackage redPack, AdInfo callInfo,
            RedPacketCarInfo orderCallCarInfo) {
            // The dialog is not shown here; it is stored and shown later in updateRedPacketState
            // only if the ad query has also finished.
            redAdInfo = callInfo;
            redPacketCarInfo = orderCallCarInfo;
            redPackage = redPack;
            pendingDialog = dialog;
            pendingDialogAction = 1;
            dispatchPendingActions();
        }
    };
    /**
     * Fee-section clicks by type: 0 opens the invoice page, 1 the carbon page, 2 the share entry,
     * 3 the fare-rules page; each sends its own click event with the common tracking params.
     */
    public TaxiOverFeeDetailView.OnOverFeeClickListener overFeeClickListener =
        new TaxiOverFeeDetailView.OnOverFeeClickListener() {
            @Override
            public void onClick(int type) {
                switch (type) {
                    case 0:
                        H5UrlBuilder
                            .openWebView("passenger-invoice/singleOrderSpecial?type=1&orderNo=" + orderNo
                                + "&biz=" + bizType, true);
                        TrackUtil2.trackEventWithParams("F050058", buildTrackParams());
                        break;
                    case 1:
                        H5UrlBuilder
                            .openWebView("passenger-main/cbank?pageStyle=2", true, 2);
                        TrackUtil2.trackEventWithParams("F050059", buildTrackParams());
                        break;
                    case 2:
                        HashMap<String, String> params = buildTrackParams();
                        if (redPackage != null) {
                            // With a loaded package the helper handles the share click and the
                            // package's activity id and action code are added to tracking; without
                            // one an invite H5 page opens instead.
                            redPacketHelper.requestRedPack();
                            params
                                .put("activityID", redPackage.getActivityId() + "");
                            params.put("skipType", redPackage.getActionCode() + "");
                        } else {
                            H5UrlBuilder
                                .openWebView("activity-invite/passenger?pageStyle=3", true);
                        }
                        TrackUtil2.trackEventWithParams("F050060", params);
                        break;
                    case 3:
                        // Group type 2 switches the fare-rules page to the carpool path; a null
                        // tripInfo falls back to the normal path.
                        if (tripInfo != null && tripInfo.getGroupType() == 2) {
                            H5UrlBuilder
                                .openWebView("passenger-carpool/customerFare?orderNo=" + orderNo
                                    + "&biz=" + bizType, true);
                        } else {
                            H5UrlBuilder
                                .openWebView("passenger-mobile/customerFare?orderNo=" + orderNo
                                    + "&biz=" + bizType, true);
                        }
                        TrackUtil2.trackEventWithParams("F050049", buildTrackParams());
                        break;
                    default:
                        break;
                }
            }
        };
    /**
     * Reloads the driver menu; the request needs the bill's cost city, so with no bill the retry
     * does nothing.
     */
    public DriverMenuView.OnRetryListener driverMenuRetryListener =
        new DriverMenuView.OnRetryListener() {
            @Override
            public void onRetry() {
                //重试，重新加载
                if (tripInfo != null && tripInfo.getBill() != null) {
                    mPresenter.loadDriverMenu(bizType, tripInfo.getBill().getCostCity(), "" + orderNo);
                }
            }
        };
    /**
     * Menu tags handled: 9 opens driver chat, 10 calls the driver, 11 opens customer service, 20
     * opens a complaint; other tags are ignored.
     */
    public OnMenuItemClickListener<DriverMenuInfo> driverMenuItemListener =
        new OnMenuItemClickListener<DriverMenuInfo>() {
            @Override
            public void onItemClick(DriverMenuInfo menuInfo) {
                if (menuInfo == null) {
                    return;
                }
                int type = menuInfo.getMenuTag();
                //投诉和联系司机
                switch (type) {
                    case 9:
                        TripInfo.BillBean bill = tripInfo.getBill();
                        if (bill != null) {
                            //联系司机
                            ImManager
                                .openChat("" + bill.getDriverNo(), "" + bizType,
                                    "" + bill.getOrderNo(), bill.getOrderStatus(), 0, 1);
                            //清除未读消息标识
                            driverSmallView.setWarnShow(false);
                            driverMenuView.setUnReadInfo(0, 9);
                        }
                        break;
                    case 10:
                        //直接呼叫司机
                        callDriver();
                        break;
                    case 11:
                        //客服
                        ChatLauncher.openChatWithText(getActivity(), bizType, orderNo + "");
                        break;
                    case 20:
                        //投诉跳转
                        try {
                            // Passes order status 0 when there is no bill; any exception is
                            // printed so the page stays open.
                            ComplaintNavigator.startComplaint(getActivity(), false, orderNo + "", bizType, "", tripInfo
                                .getBill() != null ? tripInfo.getBill().getOrderStatus() : 0, bizNo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    /**
     * Bad and good clicks open the rating dialog preselected as type 2 or 1; detail opens a
     * read-only view of the submitted rating.
     */
    public NewRateInfoView.RateClickListener rateClickListener =
        new NewRateInfoView.RateClickListener() {
            @Override
            public void badClick() {
                showRateDialog(2);
            }

            @Override
            public void detailClick() {
                // Prevents stacking a second detail dialog while one is visible.
                if (rateDetailDialog != null && rateDetailDialog.isShowing()) {
                    return;
                }
                TripInfo.BillBean bill = tripInfo.getBill();
                if (bill == null) {
                    return;
                }
                // Built from the bill's customer score, remark and grade content.
                rateDetailDialog = new RateDialog(getActivity(),
                    new RateUiInfo(bill.getCustomerScore(), bill.getRemark(), bill.getGradeContent()), true);
                rateDetailDialog.show();
            }

            @Override
            public void goodClick() {
                showRateDialog(1);
            }
        };
    /**
     * Tapping the big driver card shows the certification dialog for that driver, keyed by the
     * bill's cost city and driver number; nothing happens without a bill.
     */
    public DriverView.DriverClickListener driverViewClickListener =
        new DriverView.DriverClickListener() {
            @Override
            public void onClick() {
                if (tripInfo != null && tripInfo.getBill() != null) {
                    CertificationDialogManager.getInstance()
                        .show(_mActivity, tripInfo.getBill()
                            .getCostCity(), bizType, "" + tripInfo.getBill().getDriverNo());
                }
            }
        };
    /**
     * 活动入口
     */
    private UXImageViewWrapper activityWrapper;
    private UXImageView activityView;

    /**
     * 退出页面
     */
    private void exitPage() {
        getActivity().finish();
        EventBus.getDefault().post(new ServiceBack());
    }

    /**
     * 汇总异步回调的结果
     */
    private void dispatchPendingActions() {
        if (adRefreshPending && (pendingDialogAction == 1 || pendingDialogAction == 2)) {
            hideLoading();
            if (pendingDialogAction == 1) {
                updateRedPacketState();
            } else {
                showBillCheckDialog();
            }
            //需要弹出评价框
            if (pendingPayPrompt && tripInfo != null && tripInfo.getBill() != null
                && 7 == tripInfo.getBill().getOrderStatus()) {
                //评分弹框
                showRateDialog(0);
                pendingPayPrompt = false;
            }
            //流程结束，重置标志位
            adRefreshPending = false;
            pendingDialogAction = 0;
        }

        // Reached while ads are done but the red side is still 0, including statuses other than 6
        // and 7 where no red packet is requested; showDeductCancelDoc itself limits the note to
        // once per order.
        if (adRefreshPending) {
            //扣除取消费用弹框
            showDeductCancelDoc();
        }
    }

    /**
     * Ad tracking params: positionCode is fixed to 135, matching the position passed to
     * reportAdLink, and both "advertisement" and "positionId" carry the ad's position id.
     */
    private HashMap<String, String> buildAdParams(AdInfo advertisement, int index) {
        HashMap<String, String> params = new HashMap<>();
        params.put("advertisement", advertisement.getPositionId() + "");
        params.put("BizId", bizType + "");
        params.put("city", advertisement.getCityCode());
        params.put("positionId", advertisement.getPositionId() + "");
        params.put("positionCode", "135");
        params.put("campaignsId", advertisement.getCampaignsId() + "");
        params.put("number", index + "");
        params.put("real_time", "true");
        return params;
    }

    /**
     * Red-banner tracking params with position 117, the same position used for the red-packet
     * query; callers must ensure redPackage is non-null since its activity id is read directly.
     */
    private HashMap<String, String> buildActivityParams() {
        HashMap params = new HashMap<>();
        params.put("order", orderNo + "");
        //业务小类
        params.put("order_type", bizNo + "");
        params.put("BizId", bizType + "");
        params.put("positionCode", "117");
        params.put("activityid", redPackage.getActivityId());
        params.put("real_time", "true");
        return params;
    }

    /**
     * Asks the IM service for unread messages with this trip's driver; only a successful answer
     * updates the small-card badge and the chat entry (tag 9) count.
     */
    private void checkDriverMessage() {
        if (tripInfo != null && tripInfo.getBill() != null) {
            ImApi
                .queryUnreadCount("" + tripInfo.getBill().getDriverNo(), 2, "" + orderNo,
                    new ImApi.UnreadCountCallback() {
                        @Override
                        public void onUnreadCount(boolean isSuccess, int count) {
                            if (isSuccess) {
                                driverSmallView.setWarnShow(count != 0);
                                driverMenuView.setUnReadInfo(count, 9);
                            }
                        }
                    });
        }
    }

    /**
     * 需要在哪个位置显示相关的活动信息
     *
     * @param redBanners
     */
    private RedPackage.RedBanner findRedBanner(List<RedPackage.RedBanner> redBanners) {
        if (CollectionUtils.isEmpty(redBanners)) {
            return null;
        }

        for (RedPackage.RedBanner banner : redBanners) {
            if (banner.getInteractiveCode() == 126) {
                return banner;
            }
        }
        return null;
    }

    /**
     * Query config for the red packet at position 117 and order type 2, reporting back to
     * redPacketCallback; the caller builds it once and keeps the helper.
     */
    private RedPacketHelper.RedPacketHelperBuilder buildRedPacketQuery() {
        return new RedPacketHelper.RedPacketHelperBuilder()
            .setActivity(getActivity())
            .setBizType(bizType)
            .setOrderNo(orderNo + "")
            .setPosition("117")
            .setOrderType(2)
            .setListener(redPacketCallback);
    }

    /**
     * Applies red-packet data after the join. For statuses other than 7 it refreshes carbon info,
     * shows the bill-check dialog, tracks the promotion, shows the stored dialog once and shows or
     * hides the banner. For status 7 it puts the link word into the completed-rating view and any
     * open rating dialog.
     */
    private void updateRedPacketState() {
        if (tripInfo == null) {
            return;
        }
        int orderStatus = tripInfo.getBill().getOrderStatus();
        if (7 != orderStatus) {
            updateCarbonInfo();
            showBillCheckDialog();
            //推广日志上报
            HashMap<String, String> params = buildTrackParams();
            params.put("activityId", redPackage != null ? redPackage.getActivityId() + "" : "");
            TrackUtil2.trackRealTimeAction("F045117", params);
            // Shows the stored dialog only when no record is saved yet; saving right after means a
            // later reload will not show it again.
            if (pendingDialog != null && redPacketHelper != null && !redPacketHelper
                .isRedPackSaved() && getActivity() != null) {
                //展示红包弹框
                pendingDialog.show();

                redPacketHelper.saveRedPackRecord();
            }

            // The banner appears only when the package has a code-126 entry; otherwise the wrapper
            // is hidden so a stale image does not remain.
            if (redPackage != null && findRedBanner(redPackage.getList()) != null) {
                //展示红包
                showView(redWrapper);
                RedPackage.RedBanner redBanner = findRedBanner(redPackage.getList());
                ImageLoader.from(redView)
                    .memoryCache(true).diskCache(true)
                    .placeholder(R.drawable.common_travel_ad_default_logo, ImageView.ScaleType.FIT_XY)
                    .url(redBanner.getUrl())
                    .show();
            } else {
                hideView(redWrapper);
            }
        } else {
            //评价完成展示结果
            String linkWord = "";
            if (redPackage != null) {
                linkWord = redPackage.getLinkWord();
            }
            rateInfoView.showRate(3, 0, linkWord);
            updateCarbonInfo();

            //更新弹框
            if (rateDialog != null) {
                rateDialog.setRedWarn(linkWord);
            }
        }
    }

    /**
     * 对红包进行请求
     */
    private void prepareRedPacket() {
        if (redPacketHelper == null) {
            RedPacketHelper.RedPacketHelperBuilder builder = buildRedPacketQuery();
            redPacketHelper = builder.build();
            redPacketHelper.setSilent(true);
        }

        if (redPackage == null || redAdInfo == null || redPacketCarInfo == null) {
            //直接加载红包
            redPacketHelper.loadRedPack();
        } else {
            //已经准备好数据
            pendingDialogAction = 1;
            dispatchPendingActions();
        }
    }

    /**
     * Shows the free-cancel dialog from a JSON string in the bill tips, at most once per order.
     * Both title and content must be non-empty; only then is the order marked shown. A parse error
     * is printed and leaves the order unmarked, so a later call tries again.
     */
    private void showDeductCancelDoc() {
        //展示取消费用说明
        if (billDetail != null && billDetail.getTips() != null && !TextUtils.isEmpty(billDetail
            .getTips().getDeductCancelDoc())
            && !TravelSpCache.isFreeCancelShown(_mActivity, orderNo + "")) {

            try {
                JSONObject doc = JSON.parseObject(billDetail.getTips().getDeductCancelDoc());
                String title = doc.getString("deductCancelTitle");
                String content = doc.getString("deductCancelContent");
                String time = doc.getString("freeCancelTime");
                String fee = doc.getString("deductCancelFee");
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                    new FreeCancelDialog(_mActivity, title, content, time, fee).show();
                    TravelSpCache.setFreeCancelShown(_mActivity, orderNo + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载完成，收起底部的加载容器
     */
    void hideLoading() {
        dragScrollView.loadingFinish(loadingAndErrorView, foregroundView, null, loadingHeight, 500,
            new Runnable() {
                @Override
                public void run() {
                    pointsLoadingView.showLoadingState();
                    showView(topLine);
                }
            });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.taxi_travel_newover_fra;
    }

    @Override
    protected void initViews() {
        backView6 = findView(R.id.back_view);
        safeCenterView = findView(R.id.safe_center_view);
        locationView = findView(R.id.location_view);
        adTopView = findView(R.id.ad_top_view);
        driverSmallView = findView(R.id.driver_small_view);
        foregroundView = findView(R.id.fl_foreground);
        driverMenuView = findView(R.id.driver_menu_view);
        loadingAndErrorView = findView(R.id.ll_loading_and_error_view);
        pointsLoadingView = findView(R.id.point_loading_view);
        bigDriverContainer = findView(R.id.ll_big_driver_container);
        driverView = findView(R.id.driver_view);
        overFeeDetailView = findView(R.id.over_detail_view);
        rateInfoView = findView(R.id.rate_info);
        rateContainer = findView(R.id.fl_rate_info_container);
        cancelContainer = findView(R.id.fl_cancel_container);
        cancelInfoView = findView(R.id.tv_cancel_info);
        buttonContainer = findView(R.id.fl_button_container);
        co2Container = findView(R.id.ll_co2_container);
        co2Text = findView(R.id.tv_co2);
        shareContainer = findView(R.id.ll_share_container);
        shareImageView = findView(R.id.iv_share_img);
        bottomLayout = findView(R.id.bottom_layout);
        topContainer = findView(R.id.top_container);
        callCarText = findView(R.id.tv_call_car);
        dragScrollView = findView(R.id.drag_scroll_view);
        overAdBanner = findView(R.id.over_banner);
        payFeeContainer = findView(R.id.fl_pay_fee_container);
        redWrapper = findView(R.id.ux_red_wrapper);
        redView = findView(R.id.ux_red_view);
        topLine = findView(R.id.v_top_line);
        loadingView = findView(R.id.ll_loading_view);
        errorView = findView(R.id.fl_error_view);
        retryView = findView(R.id.tv_retry);
        topShadowContainer = findView(R.id.fl_top_shadow_container);
        shadowArrowView = findView(R.id.iv_shadow_arrow);
        maliContainer = findView(R.id.ux_mali_container);
        maliInfoText = findView(R.id.tv_mali_info);
        maliButtonText = findView(R.id.tv_mali_button);
        maliButtonIcon = findView(R.id.iv_mali_button);

        activityWrapper = findView(R.id.ux_activity_wrapper);
        activityView = findView(R.id.ux_activity_view);

        //初始化相关的参数
        //弹出框的高度
        dragScrollView.setDefShowHeight(defaultShowHeight);
        dragScrollView.setMinShowHeight(minShowHeight);
        dragScrollView.setExposureView(((ViewGroup) bottomLayout));
        // Snap values for the sheet; the last one is maxShowHeight, the same height the shadow
        // arrow scrolls to.
        dragScrollView.setDragAdsorb(DragAdsorb.create(new int[]{-1, -3, maxShowHeight}));
        dragScrollView.setMaxScrollDistance(DensityUtil.dp2px(12));
        dragScrollView.setTouchOffset(DensityUtil.dp2px(50));
        //初始化
        driverMenuView.stopLoading();
        overFeeDetailView.setFeeClickListener(overFeeClickListener);
        driverMenuView.setRetryListener(driverMenuRetryListener);
        rateInfoView.setClickListener(rateClickListener);
        driverMenuView.setOnMenuItemClickListener(driverMenuItemListener);
        driverView.setClickListener(driverViewClickListener);
        // For bizNo 3 the call-car button keeps whatever visibility the layout gives it.
        if (bizNo != 3) {
            callCarText.setVisibility(showCallButton ? View.VISIBLE : View.GONE);
        }
        overAdBanner.setDragScrollView(dragScrollView);

        overAdBanner.setAdQueryListener(new OverAdBannerView.AdQueryListener() {
            @Override
            public void onResult(AdLoadResult response) {
                //广告查询结束，进行后续操作
                adRefreshPending = true;
                dispatchPendingActions();
            }
        });

        overAdBanner.setOnAdExposureListener(new OverAdBannerView.AdExposureListener() {
            @Override
            public void onAdExposed(AdInfo adInfo, int index) {
                Logger2.log("overFragment", "onAdExposure position = " + index);
                // Exposure reporting needs the bill's status, so it is skipped when no bill is
                // bound.
                if (tripInfo == null || tripInfo.getBill() == null) {
                    return;
                }
                int orderStatus = tripInfo.getBill().getOrderStatus();
                // 埋点上报
                HashMap<String, String> adParams = buildAdParams(adInfo, index);
                TrackManager.showWithParams("F040069", null, adParams);
                // Report type is 4 for status 7 and 5 otherwise; link type 6 goes to coupon
                // reporting, 9 to card reporting, and any other to the generic link report at
                // position 135.
                int reportType = orderStatus == 7 ? 4 : 5;
                //针对需要上报的类型进行分配
                if (adInfo.getLinkType() == 6) {
                    //优惠券金额上报
                    AdTrackReporter.reportCouponExposure(adInfo, reportType);
                } else if (adInfo.getLinkType() == 9) {
                    AdTrackReporter.reportCardExposure(adInfo, reportType);
                } else {
                    AdTrackReporter.reportAdLink(adInfo, reportType, index, bizType, "135");
                }
            }
        });

        overAdBanner.setOnAdClickListener(new OverAdBannerView.AdClickListener() {

            @Override
            public boolean onAdClicked(AdInfo adInfo, int index) {
                //点击上报
                HashMap<String, String> adParams = buildAdParams(adInfo, index);
                // 埋点上报
                TrackUtil2.trackEventWithParams("F040070", adParams);
                return false;
            }
        });

        // Tracks the red banner only when it starts becoming visible and a package exists;
        // onDestroy removes this listener.
        dragScrollView
            .addOnItemVisibilityChangeListener(redWrapper, new VisibilityChangeCallHelp.OnItemVisibilityChangeListener() {
                @Override
                public void onItemVisibilityChange(VisibilityChangeCallHelp.StateResult result,
                    int position) {
                    if (result.isStart() && result.isShow() && redPackage != null) {
                        //红包开始展示
                        TrackManager.showWithParams("F052301", null, buildActivityParams());
                    }
                }
            });

        //监听逐渐透明
        dragScrollView.setOnTopChangeListener(new DragScrollView.OnTopChangeListener() {
            @Override
            public void onTopChange(int top) {
                //top距离逐渐减小，那么除以高度，从1到0
                if (top < shadowFadeHeight && dragScrollView.getContentHeight() >= dragScrollView
                    .getHeight()) {
                    //计算透明度
                    float alpha = (float) top / shadowFadeHeight;
                    alpha = 1 - alpha;
                    if (alpha > 0) {
                        if (alpha > 1) {
                            alpha = 1;
                        }

                        topShadowContainer.setAlpha(alpha);
                        if (!shadowArrowView.isClickable()) {
                            shadowArrowView.setClickable(true);
                        }
                    }
                } else {
                    //完全不显示
                    topShadowContainer.setAlpha(0f);
                    if (shadowArrowView.isClickable()) {
                        shadowArrowView.setClickable(false);
                    }
                }
            }
        });

        dragScrollView.setOnHeightChangeListener(new DragScrollView.OnHeightChangeListener() {
            @Override
            public void onHeightChange(int newHeight) {
            }
        });
    }

    /**
     * 呼叫司机
     */
    public void callDriver() {
        //直接呼叫司机
        if (callDriverHelper == null) {
            callDriverHelper = new CallPhoneHelper();
        }
        TripInfo.BillBean bean = tripInfo.getBill();
        TripInfo.DriverBean driver = tripInfo.getDriver();
        if (bean == null || driver == null) {
            return;
        }
        callDriverHelper.contactDriver(getActivity(), bizType, orderNo + "", driver.getDriverNo(), driver
            .getPhone());
    }

    /**
     * Common tracking params: order number, bizNo as order_type, and order_status only when a bill
     * is bound.
     */
    public HashMap<String, String> buildTrackParams() {
        HashMap<String, String> params = TrackUtil2.newParams();
        params.put("order", "" + orderNo);
        //业务小类
        params.put("order_type", "" + bizNo);
        if (tripInfo != null && tripInfo.getBill() != null) {
            params.put("order_status", "" + tripInfo.getBill().getOrderStatus());
        }
        return params;
    }

    /**
     * 更新低碳信息
     */
    public void updateCarbonInfo() {
        if (overFeeDetailView == null) {
            return;
        }
        overFeeDetailView.setCarbonInfo(tripInfo.getCarbon());
        if (redPackage != null) {
            overFeeDetailView.updateShareIcon(redPackage.getOrderIcon());
        }
    }

    /**
     * 更新司机信息
     */
    public void updateDriverInfo() {
        driverSmallView.bindDriver(DriverInfoConverter.fromTripInfo(tripInfo));
        driverSmallView.setLineStatus(false);

        driverView.bindInfo(DriverInfoConverter.fromTripInfo(tripInfo));
    }

    /**
     * 更新账单明细和详情
     *
     * @param billDetail
     */
    public void updateFeeDetail(TaxiBillDetail billDetail) {
        TripInfo.BillBean bill = tripInfo.getBill();
        overFeeDetailView
            .bindFeeSummary(bill.getRealFee(), bill.getTotalDiscount(), billDetail);
    }

    /**
     * 根据不同的状态更新底部的信息
     */
    public void updateBottomByStatus() {
        int orderStatus = tripInfo.getBill().getOrderStatus();
        String linkWord = "";
        if (7 == orderStatus) {
            showView(rateContainer, payFeeContainer);
            hideView(cancelContainer);
            rateInfoView
                .showRate(3, 0, redPackage != null ? redPackage.getLinkWord() : linkWord);
            prepareRedPacket();
        } else if (6 == tripInfo.getBill().getOrderStatus()) {
            showView(rateContainer, payFeeContainer);
            hideView(cancelContainer);
            int evaluateType = tripInfo.getBill().getEvaluateType();
            if (evaluateType == 0) {
                rateInfoView.showRate(2, tripInfo.getBill()
                    .getCustomerScore(), "");
            } else if (evaluateType == 2) {
                rateInfoView.showRate(1, 0, "");
            }
            prepareRedPacket();
        } else if (4 == tripInfo.getBill().getOrderStatus()) {
            //展示取消信息
            showView(cancelContainer);
            hideView(rateContainer, payFeeContainer);
            cancelInfoView.setText(getString(R.string.common_travel_over_order_cancel));
            // The cancel-state exposure is sent only when the call-car button is enabled.
            if (showCallButton) {
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", orderNo + "");
                TrackManager.showWithParams("F050801", null, params);
            }
        } else if (13 == tripInfo.getBill().getOrderStatus()) {
            hideView(cancelContainer);
            hideView(rateContainer);
            showView(payFeeContainer);
        }
    }

    /**
     * 更新顶部的信息和颜色
     */
    public void updateTripTip() {
        if (tripInfo != null && !TextUtils.isEmpty(tripInfo.getTripTimeTips())) {
            adTopView.setVisibility(View.VISIBLE);
            adTopView.resetView();
            adTopView.showTip();
            adTopView.setIcon(R.drawable.common_travel_notic_icon_chagngui);
            adTopView.setContent(tripInfo.getTripTimeTips());
        } else if (tripInfo != null && tripInfo.getBill() != null && tripInfo.getBill().isShowCmallTips()) {
            adTopView.setVisibility(View.VISIBLE);
            adTopView.resetView();
            adTopView.showTip();
            adTopView.setIcon(R.drawable.common_travel_notic_icon_chagngui);
            adTopView.setContent("券套餐费用请在钱包-优惠券套餐-我的订单中查看");
        }
        topContainer.setBackgroundResource(R.drawable.common_travel_shadow_card_up_ruo);
    }

    /**
     * 加载广告
     */
    public void loadAdBanner(String cityCode, int orderStatus) {
        overAdBanner.loadAds(cityCode, bizType, orderStatus);
    }

    @Override
    public boolean onBackPressedSupport() {
        exitPage();
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on the safety-center view are intentionally left without action here.
        if (v.getId() == R.id.safe_center_view) {
            //此处不做处理
        } else if (v.getId() == R.id.location_view) {
            if (mapFragment != null && mapFragment.getMap() != null) {
                mapRouteHelper
                    .zoomToFit(mapFragment, DensityUtil.dp2px(100), DensityUtil.dp2px(100),
                        DensityUtil.dp2px(65), maxShowHeight);
            }
        } else if (v.getId() == R.id.back_view) {
            //退出页面
            exitPage();
        } else if (v.getId() == R.id.driver_small_view) {
            // Swaps the small driver card for the big one; nothing here swaps it back.
            hideView(driverSmallView);
            showView(bigDriverContainer);
            TrackUtil2.trackEventWithParams("F050050", buildTrackParams());
        } else if (v.getId() == R.id.ll_co2_container) {
            H5UrlBuilder
                .openWebView("passenger-main/cbank?pageStyle=2", true, 2);
            TrackUtil2.trackEventWithParams("F050059", buildTrackParams());
        } else if (v.getId() == R.id.ll_share_container) {
            HashMap<String, String> params = buildTrackParams();
            if (redPackage != null) {
                redPacketHelper.requestRedPack();
                params.put("activityID", redPackage.getActivityId() + "");
                params.put("skipType", redPackage.getActionCode() + "");
            } else {
                H5UrlBuilder
                    .openWebView("activity-invite/passenger?pageStyle=3", true);
            }
            TrackUtil2.trackEventWithParams("F050060", params);
        } else if (v.getId() == R.id.tv_call_car) {
            //加载订单信息
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", orderNo + "");
            TrackManager.clickWithParams("F050802", null, params);
            // Asks the presenter to load the order for the call-car action, with an exposure-style
            // click event first.
            mPresenter.loadOrder(orderNo, bizType);
        } else if (v.getId() == R.id.ux_red_view && redPacketHelper != null && redPackage != null
            && redPacketCarInfo != null) {
            redPacketHelper
                .onBannerClick(redPackage, redPacketCarInfo, 126);
            //上报点击埋点
            TrackManager.showWithParams("F052302", null, buildActivityParams());
        } else if (v.getId() == R.id.tv_retry) {
            //重新加载页面
            showLoadingState();
            mPresenter.loadTripInfo(bizType, orderNo, fromBizFlag);
        } else if (v.getId() == R.id.iv_shadow_arrow) {
            // The arrow is only clickable while the top shadow shows and expands the sheet to its
            // top snap height.
            dragScrollView.scrollToHeight(maxShowHeight);
        } else if (v.getId() == R.id.tv_mali_button || v.getId() == R.id
            .iv_mali_button) {
            // Dispatches the points link only when one was given; tracking sends "2" for type 2
            // and "1" for other types.
            if (!TextUtils.isEmpty(maliJumpUrl)) {
                Router.dispatch(maliJumpUrl);
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", maliType == 2 ? "2" : "1");
                TrackManager.clickWithParams("F052613", null, params);
            }
        } else if (v.getId() == R.id.ux_activity_view && !TextUtils.isEmpty(activityJumpUrl)) {
            //执行调起
            Router.dispatch(activityJumpUrl);
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", activityTrackId);
            TrackManager.clickWithParams("F053304", null, params);
        }
    }

    @Override
    protected View[] getClickViews() {
        return new View[]{safeCenterView, locationView, backView6, driverSmallView, co2Container,
            shareContainer,
            callCarText, redView, retryView, shadowArrowView, maliButtonText, maliButtonIcon, activityView};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackPending = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getLong("PARAMS_ORDER_NO");
            bizNo = bundle.getInt("params_biz_no", 0);
            fromBizFlag = bundle.getBoolean("params_biz_from", false);
            showCallButton = bundle.getBoolean("params_show_call", false);
        }
        pendingPayPrompt = fromBizFlag;
        mapRouteHelper = new MidRouteController(mapReadyCallback);

        // When this cached switch is on, the pay prompt is turned off even for a flow that set
        // fromBizFlag.
        boolean activitiesEnabled = TravelSpCache.isEnabled();
        if (fromBizFlag && activitiesEnabled) {
            pendingPayPrompt = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callDriverHelper != null) {
            callDriverHelper.cancelRequests();
        }
        if (rateDetailDialog != null) {
            rateDetailDialog.dismiss();
        }
        if (rateDialog != null) {
            rateDialog.dismiss();
        }
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }

        CertificationDialogManager.getInstance().dismiss();

        //回收广告控件
        if (overAdBanner != null) {
            overAdBanner.onLayoutReady();
        }
        if (dragScrollView != null) {
            dragScrollView.removeOnItemVisibilityChangeListener(redWrapper);
        }

        //回收弹框
        if (popPlayerManager != null) {
            popPlayerManager.releasePop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (overAdBanner != null) {
            overAdBanner.hideChildViews();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        CertificationDialogManager.getInstance().dismiss();

        //页面不可见，触发上报
        TrackUtil2.trackObject(this, "F181361", buildTrackParams());

        if (overAdBanner != null) {
            overAdBanner.hideChildViews();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        TrackUtil2.trackObjectView(this, "F181361");
        if (skipPopOnce) {
            skipPopOnce = false;
            return;
        }
        //页面可见立刻刷新接口
        showLoadingState();
        mPresenter.loadTripInfo(bizType, orderNo, fromBizFlag);

        //监听地图
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                //地图加载完成后，执行轨迹加载
                mapRouteHelper.loadRoute(mapFragment, orderNo + "", true, bizType);
            }
        });

        if (overAdBanner != null) {
            overAdBanner.showChildViews();
        }
    }

    /**
     * A failed rating load shows the same error panel as a failed trip load.
     */
    public void showRateFailed() {
        showErrorView();
    }

    public void resetDriverMenu() {
        driverMenuView.startLoading();
    }

    /**
     * Loads the activity image and shows its wrapper; startTime doubles as the tracking id for
     * both exposure and later clicks.
     */
    public void showActivityBanner(String url, String jumpUrl, String startTime) {
        activityJumpUrl = jumpUrl;
        activityTrackId = startTime;
        ImageLoader.from(activityView)
            .memoryCache(true).diskCache(true)
            .placeholder(R.drawable.common_travel_ad_default_logo, ImageView.ScaleType.FIT_XY)
            .url(url)
            .show();
        showView(activityWrapper);
        //埋点曝光
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", startTime);
        TrackManager.showWithParams("F053303",
            null, params);
    }

    /**
     * Keeps the rating dialog open and only ends its submit state, so the user can try again.
     */
    public void rateFail() {
        if (rateDialog != null) {
            //提交失败
            rateDialog.finishSubmit();
        }
    }

    /**
     * Closes the dialog and reloads the page; loadingHeight 0 makes the loading sheet use
     * maxShowHeight, and trackPending lets the new status send its exposure event again.
     */
    public void rateSuccess() {
        if (rateDialog != null) {
            //提交成功，状态设置成功
            rateDialog.dismiss();
        }
        loadingHeight = 0;
        //如果评分成功，需要立刻刷新
        showLoadingState();

        trackPending = true;
        mPresenter.loadTripInfo(bizType, orderNo, fromBizFlag);
    }

    @Subscribe
    public void receiveIMMsg(ImMessageEvent imMessage) {
        if (!isSupportVisible()) {
            return;
        }
        if (tripInfo == null || tripInfo.getBill() == null) {
            return;
        }
        //消息属于当前订单时直接刷新未读数量
        if (imMessage != null && !TextUtils.isEmpty(imMessage.getUnreadCount())
            && !TextUtils.isEmpty(imMessage.getOrderNo())
            && TextUtils
            .equals("" + tripInfo.getBill().getOrderNo(), imMessage.getOrderNo())) {

            try {
                // A count that is not an integer is printed and leaves the badges unchanged.
                int msgNum = Integer.parseInt(imMessage.getUnreadCount());
                driverSmallView.setWarnShow(msgNum != 0);
                driverMenuView.setUnReadInfo(msgNum, 9);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //发起接口请求
            checkDriverMessage();
        }
    }

    public void refreshPreloadPop(String times) {
        preloadPop(times);
    }

    /**
     * Hides the divider at once but shows the error panel after 500 ms, the same duration as the
     * loading animations; loadingHeight 0 makes the next retry load use maxShowHeight.
     */
    void showErrorView() {
        hideView(topLine);
        dragScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showView(loadingAndErrorView, errorView);
                hideView(loadingView);
                pointsLoadingView.showErrorState();
            }
        }, 500);
        //把显示高度置为0
        loadingHeight = 0;
    }

    /**
     * Shows the bill-check prompt when the check code is 1, once per order; the order is marked
     * shown before the dialog opens, so even a dismissed prompt will not return. The right button
     * opens a complaint with status 6 and the bill's order type, or -1 without a bill.
     */
    public void showBillCheckDialog() {
        if (tripInfo == null) {
            return;
        }
        BillCheck billCheck = tripInfo.getBillCheck();
        if (billCheck != null && billCheck.getCode() == 1) {
            //同一个订单只显示一次
            if (TravelSpCache.isBillComplainShown(_mActivity, orderNo + "")) {
                return;
            }
            TravelSpCache.setBillComplainShown(_mActivity, orderNo + "");
            MiddleConfirmDialog dialog = new MiddleConfirmDialog(_mActivity, billCheck
                .getMessage(), null, getString(R.string.common_travel_cancel),
                getString(R.string.common_travel_go_feedback),
                true, true, new MiddleConfirmDialog.MiddleConfirmCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onLeftClick(String text) {

                }

                @Override
                public void onRightClick(String text) {
                    int orderType = tripInfo != null && tripInfo.getBill() != null ? tripInfo.getBill().getOrderType() : -1;
                    ComplaintNavigator.startComplaint(getActivity(), false, orderNo + "", bizType, "", 6, orderType);
                }
            });
            dialog
                .setRightButtonColor(ContextCompat.getColor(CommonUtil.getContext(),
                    R.color.customer_gray), false);
            dialog.show();
        }
    }

    /**
     * Entry point for loaded trip data; tripInfo must be non-null with a bill, since the status is
     * read without checks at the end. Status 7 or 6 sends its exposure once per trackPending and
     * starts the ad query. Any other status has no ads, so loading ends here and the ad side is
     * marked done directly.
     */
    public void bindTripInfo(TripInfo tripInfo, TaxiBillDetail billDetail, RateInfo rateInfo) {
        this.rateInfo = rateInfo;
        this.tripInfo = tripInfo;
        this.billDetail = billDetail;
        if (trackPending && tripInfo != null && tripInfo.getBill() != null) {
            //上报曝光事件
            HashMap<String, String> params = TrackUtil2.newParams();
            params.put("param1", orderNo + "");
            int orderStatus = this.tripInfo.getBill().getOrderStatus();
            String track = "";
            if (orderStatus == 7) {
                track = "F051406";
            } else if (orderStatus == 6) {
                track = "F051407";
            }

            // For statuses other than 7 and 6 no event is sent and trackPending stays true for a
            // later load.
            if (!TextUtils.isEmpty(track)) {
                TrackManager.showWithParams(track, null, params);
                trackPending = false;
            }
        }
        // Null forces the unread-count query, since no event is for this order.
        receiveIMMsg(null);

        updateTripTip();
        updateDriverInfo();
        updateFeeDetail(billDetail);
        updateBottomByStatus();
        updateCarbonInfo();

        if (this.tripInfo.getBill().getOrderStatus() != 7 && this.tripInfo.getBill().getOrderStatus() != 6) {
            hideLoading();
            adRefreshPending = true;
            dispatchPendingActions();
        } else {
            loadAdBanner(this.tripInfo.getBill().getCostCity(), this.tripInfo.getBill().getOrderStatus());
        }
    }

    public void setDriverMenu(List<DriverMenuInfo> menuInfoList) {
        driverMenuView.setData(menuInfoList);
    }

    /**
     * 显示加载页面
     */
    void showLoadingState() {
        hideView(adTopView, topLine, errorView);
        topContainer.setBackgroundResource(R.drawable.common_travel_shadow_card_up);

        //执行高度的重新赋值
        loadingHeight = (loadingHeight == 0 ? maxShowHeight : dragScrollView.getCurrentHeight());
        pointsLoadingView.startAnimation();
        showView(loadingView);
        dragScrollView
            .loadingStart(loadingAndErrorView, foregroundView, null, defaultShowHeight, 500, null);

        //如果有评分弹框，那么需要进行关闭
        if (rateDialog != null) {
            rateDialog.dismiss();
        }
        if (rateDetailDialog != null) {
            rateDetailDialog.dismiss();
        }
    }

    /**
     * Type 2 shows a claimed-points text with an exchange button; any other type shows an
     * available-points text with an animated icon, with wording that changes when isFinishMail is
     * true. Both button views are hidden and the old animation cleared first, so only one button
     * shows.
     */
    public void showMaliInfo(String marli, int type, String jumpUrl, boolean isFinishMail) {
        maliJumpUrl = jumpUrl;
        maliType = type;

        hideView(maliButtonText);
        maliButtonIcon.clearAnimation();
        hideView(maliButtonIcon);
        if (type == 2) {
            maliInfoText.setText("已领取" + marli + "马力值，可兑专享福利");
            maliButtonText.setText("去兑换");
            showView(maliButtonText);
        } else {
            String text = isFinishMail ? "超级会员加倍返，本单可领" + marli + "马力值" :
                "太棒了，本单可领" + marli + "马力值";
            maliInfoText.setText(text);
            showView(maliButtonIcon);
            maliButtonIcon.clearAnimation();
            Animation animation = AnimationUtils
                .loadAnimation(CommonUtil.getContext(),
                    R.anim.common_travel_anim_over_mali);
            maliButtonIcon.startAnimation(animation);
        }

        showView(maliContainer);
        TrackManager.show("F052612", null);
    }

    /**
     * Lets a pop show only when the page is visible, the order is status 7, no rating dialog is
     * open and no pop was shown for this order; allowing it records the order and sets
     * skipPopOnce.
     */
    public void preloadPop(String times) {

        popPlayerManager.preLoadPop(CommonUtil.getContext(), times, new PopPlayerManager.Callback() {
            @Override
            public boolean needShowPop(String popId) {
                if (rateDialog != null && rateDialog.isShowing()) {
                    return false;
                }
                if (tripInfo == null || tripInfo.getBill() == null) {
                    return false;
                }

                int orderStatus = tripInfo.getBill().getOrderStatus();
                if (isSupportVisible()
                    && orderStatus == 7
                    && !TravelSpCache.isPopPlayerShown(orderNo + "")) {
                    //同一订单只展示一次
                    skipPopOnce = true;
                    TravelSpCache.addPopPlayerShown(orderNo + "");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 显示评价弹框
     */
    public void showRateDialog(int type) {
        if (rateDialog != null && rateDialog.isShowing()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (rateInfo == null || TextUtils.isEmpty(rateInfo.getEvaluationList())) {
            return;
        }
        JSONObject evaluateField = JSON.parseObject(rateInfo.getEvaluationList());
        String goodListJson = evaluateField.getString("1");
        String badListJson = evaluateField.getString("2");
        List<Evaluation> goodEvaList = JSON.parseArray(goodListJson, Evaluation.class);
        List<Evaluation> badEvaList = JSON.parseArray(badListJson, Evaluation.class);
        //展示评分弹框
        RateDriver rateDetail = new RateDriver();
        rateDetail.setBadList(badEvaList);
        rateDetail.setGoodList(goodEvaList);
        rateDetail.setBlack(rateInfo.isDefriend());
        rateDetail.setRedWarn(redPackage != null ? redPackage.getLinkWord() : "");
        rateDetail.setType(type);
        rateDialog = new RateDriverDialog(getActivity(), rateDetail, true);
        rateDialog.setTitle(pendingPayPrompt ? "支付成功，本次出行是否满意？" : "本次出行是否满意？");
        rateDialog.setTrackParams(buildTrackParams());
        rateDialog.setRateListener(new RateDriverDialog.OnRateDriverListener() {
            @Override
            public void onRateDriver(int type, String score, String scoreId, String content,
                int showAddScroe) {
                // The presenter takes content before scoreId, the reverse of the listener's
                // parameter order.
                mPresenter
                    .submitRate(orderNo, type, score, content, scoreId, showAddScroe);
                //上报提交
                HashMap<String, String> params = buildTrackParams();
                params.put("result", "1");
                params.put("Remarks", TextUtils.isEmpty(content) ? "0" : "1");
                params.put("satisfied", type == 1 ? "1" : "0");
                TrackUtil2.trackEventWithParams("F050063", params);
            }
        });

        rateDialog.show();
        TrackUtil2.trackActionWithParams("F050062", buildTrackParams());

        // The satisfaction event is only sent when the dialog opened with a preselected choice.
        if (type != 0) {
            HashMap<String, String> params = TrackUtil2.newParams();
            params.put("Satisfaction", type + "");
            TrackUtil2.trackEventWithParams("F050504", params);
        }
    }
}
