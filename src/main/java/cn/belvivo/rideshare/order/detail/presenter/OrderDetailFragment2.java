/*
 * A base order-detail page shared by driver and passenger views. It turns menu taps into actions
 * such as police, navigation, chat, complaint, cancel, protected calls, share and blacklist. It
 * keeps the unread-message badge current from ImApi queries on resume and from EventBus
 * ImMessageEvent posts, and it reports its bottom offset to an attached map presenter. The detail
 * model and map presenter are injected through setDetailModel and attachView, and the action
 * presenter is created in onCreate. For a protected call, sendMessage requests a number and shows
 * PhoneProtectDialog, and the dialog's onProtectCall requests again with protectCall true so that
 * a successful result is dialled. Empty protected hooks run after most menu actions.
 */
package cn.belvivo.rideshare.order.detail.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.ImMessageEvent;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.utils.ShareUtils;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.cancel.navigation.CancelNavigator;
import cn.belvivo.rideshare.entity.OrderDetailExtraEntity;
import cn.belvivo.rideshare.menu.DriverMenuFactory;
import cn.belvivo.rideshare.menu.PassengerMenuFactory;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.order.detail.dialog.DialogManager;
import cn.belvivo.rideshare.order.detail.entity.DriverNavigateEvent;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.OperateAuthCheck;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.PoliceEntity;
import cn.belvivo.rideshare.order.detail.face.DialogHolder;
import cn.belvivo.rideshare.order.detail.face.PhoneProtectDialog;
import cn.belvivo.rideshare.order.detail.passenger.PassengerComplaintActivity;
import cn.belvivo.rideshare.service.entity.DriverRouteMenuInfo;
import cn.belvivo.rideshare.service.entity.OrderTravelMenuInfo;
import cn.belvivo.rideshare.utils.GsonUtils;
import cn.belvivo.rideshare.utils.OrderChatHelper;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.belvivo.im.ImApi;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

public class OrderDetailFragment2 extends RSBaseFragment implements OrderModuleContract, PayPresenter, PhoneProtectDialog.PhoneProtectListener {

    /**
     * Argument key under which a serialized OrderTravelInfo is read by openTravelWebView.
     */
    protected static final String EXTRA_TRAVEL_INFO = "travelInfo";

    public int tabIndex;

    /**
     * Map presenter set by attachView; reportBottomOffset writes the computed offset to it and
     * does nothing while it is null.
     */
    protected OrderDetailMapPresenter view;

    /**
     * Created in onCreate by initPresenter, so the sending paths check it for null in case they
     * run earlier.
     */
    protected OrderActionPresenter presenter;

    /**
     * Detail model set by setDetailModel. It supplies the extra entity for the message type and
     * template id, and it gets the page title in onCreate only if it was set before then.
     */
    protected OrderDetailPresenter model;

    /**
     * Created on the first sendMessage and reused afterwards; onActionResult fills in its phone
     * number and onDestroy dismisses it.
     */
    protected PhoneProtectDialog messageDialog;

    /**
     * Passed unchanged to every cancel navigation; it is never assigned in this class, so it keeps
     * its default of 0 unless set from outside.
     */
    protected int cancelSource;

    protected DriverMenuView menuView;

    /**
     * Holds a dialog that onDestroy dismisses.
     */
    protected DialogHolder helper = new DialogHolder();

    /**
     * The left button confirms, and nothing is sent unless the user is logged in. The request is
     * built from the first route detail, so the route needs at least one detail.
     */
    private void showBlacklistDialogForRoute(DriverRouteDetailDTO driverRouteDetailDTO) {
        DialogUtil.show(getActivity(), "拉黑对方后，你们互相将不再看到对方的订单，确认要拉黑吗？", "确认拉黑", "不拉黑了", new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                if (!UserPrefs.isLogin()) {
                    return;
                }
                RideshareApi2.addCustomerBlacklist(RideshareUtils.buildBlackListDTO(driverRouteDetailDTO.details.get(0))).bind(OrderDetailFragment2.this).subscribe(new BaseBizSubscriber<String>(true) {
                    @Override
                    protected void onCCSuccess(String o) {
                        // The flag is set before the menus are rebuilt so that DriverMenuFactory
                        // builds them from the blacklisted state.
                        driverRouteDetailDTO.details.get(0).setBlackFlag(true);
                        menuView.setData(new DriverMenuFactory(getContext(), driverRouteDetailDTO).getMenus());
                        ToastUtil.showMessage("拉黑成功");
                    }
                });
            }

            @Override
            public void onRightClicked() {
            }
        });
    }

    /**
     * Same confirmation flow as for a route, but for one order; on success it rebuilds the
     * passenger menus.
     */
    private void showBlacklistDialogForOrder(OrderTravelInfo orderTravelInfo) {
        DialogUtil.show(getActivity(), "拉黑对方后，你们互相将不再看到对方的订单，确认要拉黑吗？", "确认拉黑", "不拉黑了", new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                if (!UserPrefs.isLogin()) {
                    return;
                }
                RideshareApi2.addCustomerBlacklist(RideshareUtils.buildBlackListDTO(orderTravelInfo)).bind(OrderDetailFragment2.this).subscribe(new BaseBizSubscriber<String>(true) {
                    @Override
                    protected void onCCSuccess(String o) {
                        orderTravelInfo.setBlackFlag(true);
                        ToastUtil.showMessage("拉黑成功");
                        menuView.setData(new PassengerMenuFactory(getActivity(), orderTravelInfo).getMenus());

                    }
                });
            }

            @Override
            public void onRightClicked() {
            }
        });
    }

    /**
     * If no UXService is registered for the status route, nothing happens. Otherwise the service
     * gets the order data and two callbacks: success opens the complaint page with the same order
     * number, user type, business code and base URL, and failure does nothing.
     */
    private void openComplaint(final Activity activity, final String orderNo, final int userType) {
        UXService mUxService = (UXService) Router.navigate("/Common/ComplaintStatus");
        if (mUxService != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("orderNo", String.valueOf(orderNo));
            map.put("bizNo", 16);
            map.put("event", 1);
            map.put("uType", "" + userType);
            map.put("baseUrl", EnvHelper.getBaseCap());
            map.put("successRunable", new Runnable() {
                @Override
                public void run() {
                    // The activity may be finishing by the time the service calls back, so
                    // navigation is skipped.
                    if (activity.isFinishing()) {
                        return;
                    }
                    Router.buildPostcard("/Common/Complaint")
                            .withString("orderNo", String.valueOf(orderNo))
                            .withString("uType", "" + userType)
                            .withInt("bizNo", 16)
                            .withString("baseUrl", EnvHelper.getBaseCap())
                            .navigation(activity);
                }
            });
            map.put("failRunable", new Runnable() {
                @Override
                public void run() {

                }
            });
            mUxService.request(map);
        }
    }

    //隐藏提示菜单栏“消息”按钮上小红点
    protected void hideRedPoint() {
        // There is no view before onCreateView or after the view is destroyed.
        if (getView() == null) {
            return;
        }
        // Any Throwable is caught, including a NullPointerException when the layout has no
        // red-point view.
        try {
            getView().findViewById(R.id.rs_message_red_point).setVisibility(View.GONE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets only the menu's unread count, while hideRedPoint hides the separate layout dot;
     * openOrderChat calls both.
     */
    protected void clearMenuUnread() {
        if (getView() == null) {
            return;
        }
        if (menuView != null) {
            menuView.setUnReadInfo(0, 4);
        }
    }

    /**
     * A positive count shows the badge and zero clears only the menu count. A failed query leaves
     * the badge unchanged. onResume passes the logged-in user's id here.
     */
    protected void queryUnreadCount(long orderId) {
        ImApi.getUnreadCount(String.valueOf(orderId), 1, null, new ImApi.UnreadCountCallback() {
            @Override
            public void onUnreadCount(boolean success, int unreadCount) {
                if (success) {
                    if (unreadCount > 0) {
                        updateUnreadBadge(unreadCount);
                    } else {
                        clearMenuUnread();
                    }
                }
            }
        });
    }

    /**
     * The same query with a caller-supplied callback, so no badge is updated here.
     */
    protected void queryImUnread(long orderId, ImApi.UnreadCountCallback callback) {
        ImApi.getUnreadCount(String.valueOf(orderId), 1, null, callback);
    }

    protected String getPageTitle() {
        return getResources().getString(R.string.rs_order_detail_title);
    }

    /**
     * Returns null when either the model or its extra entity is missing; getTemplateId follows the
     * same rule.
     */
    protected String getMessageType() {
        if (model != null) {
            OrderDetailExtraEntity orderDetailExtra = model.getExtraEntity();
            if (orderDetailExtra != null) {
                return orderDetailExtra.messageType;
            }
        }
        return null;
    }

    protected String getTemplateId() {
        if (model != null) {
            OrderDetailExtraEntity orderDetailExtra = model.getExtraEntity();
            if (orderDetailExtra != null) {
                return orderDetailExtra.templateId;
            }
        }
        return null;
    }

    /**
     * Passes this fragment as the view, which works for OrderActionPresenter's PayPresenter casts
     * because this class implements PayPresenter.
     */
    public void initPresenter() {
        presenter = new OrderActionPresenter(this);
    }

    /**
     * 打开行程相关的WebView
     */
    protected void openTravelWebView() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        OrderTravelInfo orderTravelInfo = (OrderTravelInfo) getArguments().getSerializable(EXTRA_TRAVEL_INFO);
        if (orderTravelInfo == null) {
            return;
        }
        TrackUtil2.trackEvent("S005009", "");
        // A route status of 1 picks the "release" variant of the fee URL and any other status
        // picks "detail". The host is added by H5UrlBuilder before the web view route opens.
        Router.buildPostcard("/uxwebview/webview").withString("url", H5UrlBuilder.buildUrlWithHost(RideshareUtils.getDriverFeeUrl(orderTravelInfo, (orderTravelInfo.getRouteStatus() == 1) ? "release" : "detail"))).navigation();
    }


    /**
     * Sends order state 1, and sign becomes the route status.
     */
    public void sendPrimaryMessage(String orderId, int sign) {
        TrackUtil2.trackEvent("S004010", "");
        sendMessage(orderId, 1, sign);
    }

    /**
     * The orderState argument fills sendMessage's sign slot. For example, ("A", 3) becomes
     * sendMessage("A", 2, 3) and a request with order status 2 and route status 3.
     */
    protected void sendSecondaryMessage(String orderId, int orderState) {
        TrackUtil2.trackEvent("S004010", "");
        sendMessage(orderId, 2, orderState);
    }

    /**
     * The request uses protectCall false, so a successful result only fills the dialog's number.
     * The dialog keeps the same values so that its onProtectCall can repeat the request as a
     * protected call. The request is sent before the dialog shows, so the result may arrive either
     * first or later.
     */
    protected void sendMessage(String orderId, int orderState, int sign) {
        if (presenter != null) {
            presenter.sendActionRequest(orderState, orderId, false, sign);
        }

        if (messageDialog == null) {
            messageDialog = new PhoneProtectDialog(getContext(), "", this);
        }
        messageDialog.setOrderStatus(orderState);
        messageDialog.setOrderId(orderId);
        messageDialog.setRouteStatus(sign);
        messageDialog.showIfHidden();
    }

    /**
     * Both badges are cleared before the chat opens, so the unread marker does not remain visible.
     */
    public void openOrderChat(OrderTravelInfo orderTravelInfo) {
        hideRedPoint();
        clearMenuUnread();
        OrderChatHelper.openOrderChat(getActivity(), orderTravelInfo);
    }

    /**
     * Dispatches on the menu tag, and tags with no case are ignored. Most branches read
     * details.get(0), so the route must have at least one detail. The item type is passed as the
     * position to the police entity and as the user type to the complaint check. Tags 7 and 77
     * both cancel with fee type 1.
     */
    public void onDriverMenuClick(DriverRouteMenuInfo menuItemSet) {
        if (menuItemSet == null) {
            return;
        }
        int oneKey = menuItemSet.getMenuTag();
        int position = menuItemSet.type;
        DriverRouteDetailDTO model = menuItemSet.routeDetail;
        int groupOrderStatus = model.groupOrderStatus;
        switch (oneKey) {
            case 1://一键报警
                OrderTravelInfo orderTravelInfo = model.details.get(0);
                RideshareUtils.openPolice(getActivity(), new PoliceEntity(orderTravelInfo.getOrderId(), orderTravelInfo.getCarBrand(), orderTravelInfo.getCarColor(), orderTravelInfo.getCarPlate(), orderTravelInfo.getUserName(), position));
                break;
            case 3: {
                TrackUtil2.trackEvent("S006008", "");
                EventBus.getDefault().post(new DriverNavigateEvent());
                break;
            }
            case 4:
                openOrderChat(model.details.get(0));
                onChatOpened();
                break;
            case 5:
                openImConversation("" + model.groupOrderId);
                onConversationOpened();
                break;
            case 6:
                OrderTravelInfo orderTravelInfo1 = model.details.get(0);
                // The complaint hook runs as soon as the asynchronous auth check starts, not after
                // a complaint has been filed.
                checkComplaintAuth(orderTravelInfo1.getPassengerRouteId(), "" + orderTravelInfo1.getOrderId(), position);
                onComplaintSubmitted();
                break;
            case 7:
            case 77:
                // The first detail's driver route id is passed as the item id for the
                // cancellation.
                cancelOrderByDriver(model.groupOrderId, model.details.get(0).getDriverRouteId(), 1);
                onCancelled();
                break;
            case 8:
                sendPrimaryMessage(model.details.get(0).getOrderId(), model.details.get(0).getVendor());
                onMessageSentAction();
                break;
            case 9:
                shareOrder(model.getShareUrl(), model.getShareContent());
                onShared();
                break;
            case 11:
                showBlacklistDialogForRoute(model);
                break;
        }
    }

    /**
     * The menu item is logged in debug mode before the null check. Chat (tag 4) opens only when
     * allowIM is 1. Cancel (tag 7) and blacklist (tag 11) call no hook.
     */
    public void onPassengerMenuClick(OrderTravelMenuInfo menuItemSet) {
        if (EnvHelper.isDebugMode()) {
            Logger2.log("onPassengerActionClick", GsonUtils.toJson2(menuItemSet));
        }
        if (menuItemSet == null) {
            return;
        }
        OrderTravelInfo orderTravelInfo = menuItemSet.travelInfo;
        int oneKey = menuItemSet.getMenuTag();
        int position = menuItemSet.type;
        switch (oneKey) {
            case 11:
                showBlacklistDialogForOrder(orderTravelInfo);
                break;
            case 1://一键报警
                RideshareUtils.openPolice(getActivity(), new PoliceEntity(orderTravelInfo.getOrderId(), orderTravelInfo.getCarBrand(), orderTravelInfo.getCarColor(), orderTravelInfo.getCarPlate(), orderTravelInfo.getUserName(), position));
                break;
            case 3: {
                TrackUtil2.trackEvent("S006008", "");
                EventBus.getDefault().post(new DriverNavigateEvent());
            }
            break;
            case 4://聊天
                if (orderTravelInfo.getAllowIM() == 1) {
                    openOrderChat(orderTravelInfo);
                    onChatOpened();
                }
                break;
            case 5:
                openImConversation("" + orderTravelInfo.getOrderId());
                onConversationOpened();
                break;
            case 6://投诉
                checkComplaintAuth(orderTravelInfo.getPassengerRouteId(), "" + orderTravelInfo.getOrderId(), position);
                onComplaintSubmitted();
                break;
            case 7://取消订单
                cancelOrderByPassenger(orderTravelInfo.getOrderId(), orderTravelInfo.getPassengerRouteId());
                break;
            case 8:
                sendSecondaryMessage(orderTravelInfo.getOrderId(), orderTravelInfo.getVendor());
                onMessageSentAction();
                break;
            case 9:
                shareOrder(orderTravelInfo.getShareUrl(), orderTravelInfo.getShareContent());
                onShared();
                break;
        }
    }

    /**
     * A negative count is ignored, and zero hides the dot without touching the menu count. A
     * positive count sets the menu count and shows the dot only when the host is
     * OrderDetailActivity. For example, an event count of "3" sets the menu count to 3 and shows
     * the dot on the detail page.
     */
    protected void updateUnreadBadge(int unreadCount) {
        if (getContext() == null || getView() == null) {
            return;
        }
        if (unreadCount < 0) {
            return;
        }
        if (unreadCount == 0) {
            hideRedPoint();
        } else {
            if (menuView != null) {
                menuView.setUnReadInfo(unreadCount, 4);
            }
            //只在当前页面为详情页面时，展示提示菜单栏“消息”按钮上小红点；
            if (getActivity() instanceof OrderDetailActivity) {
                View view = getView().findViewById(R.id.rs_message_red_point);
                if (view == null) {
                    return;
                }
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If the dial intent cannot be started, for example because no activity handles it, the
     * exception is sent to crash reporting and a failure toast is shown.
     */
    protected void callPhone(String contactPhone) {
        Intent intent = IntentUtil.getDialIntent(contactPhone);
        try {
            startActivity(intent);
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.rs_phone_get_call_fail));
        }
    }

    public void attachView(OrderDetailMapPresenter view) {
        // The map presenter the detail activity attaches to the page.
        this.view = view;
    }

    /**
     * Must be called before onCreate for the page title to reach the model.
     */
    public void setDetailModel(OrderDetailPresenter detailModel) {
        model = detailModel;
    }

    /**
     * The driver and passenger paths differ only in the fixed role and fee arguments given to
     * CancelNavigator; both pass cancelSource.
     */
    public void cancelOrderByDriver(String orderNo, String itemId, int feeType) {
        CancelNavigator.openOrderCancel(this, orderNo, itemId, 2, feeType, 99, cancelSource);
    }

    /**
     * 乘客取消订单
     */
    protected void cancelOrderByPassenger(String orderId, String itemId) {
        CancelNavigator.openOrderCancel(this, orderId, itemId, 1, 2, 99, cancelSource);
    }

    /**
     * 检测投诉权限。
     */
    public void checkComplaintAuth(String driverRouteId, final String orderNo, final int uType) {
        // Only a successful response is handled here, and failures go to the base subscriber. With
        // permission, the complaint flow opens if the activity is still alive; without it, the
        // server's description is shown when it is not empty.
        TrackUtil2.trackEvent("S004014", "");
        RideshareApi2.checkOperateAuth(1, driverRouteId, RideshareUtils.getCityCode()).bind(this).subscribe(new BaseBizSubscriber<OperateAuthCheck>(false) {
            @Override
            protected void onCCSuccess(OperateAuthCheck entity) {
                if (entity.isHasAuth()) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        openComplaint(getActivity(), orderNo, uType);
                    }
                } else {
                    //判null以防NPE
                    if (!TextUtils.isEmpty(entity.getDesc())) {
                        ToastUtil.showMessage(entity.getDesc());
                    }
                }
            }
        });
    }

    protected void openPassengerComplaint(OrderTravelInfo orderTravelInfo) {
        PassengerComplaintActivity.start(getActivity(), orderTravelInfo);
    }


    protected void openImConversation(String orderId) {
        ImApi.openCustomerService(getActivity(), 16, orderId, true, 1);
    }

    /**
     * The tracking event is recorded even when there is no activity. A relative URL has a leading
     * slash removed and the base H5 address added; for example, "/s/1" becomes base + "s/1".
     * Absolute, empty or null URLs pass through unchanged.
     */
    protected void shareOrder(String shareUrl, String shareTitle) {
        TrackUtil2.trackEvent("S004012", "");
        if (getActivity() == null) {
            return;
        }
        String title = getString(R.string.rs_share_title);

        if (!TextUtils.isEmpty(shareUrl) && !shareUrl.startsWith("http://") && !shareUrl.startsWith("https://")) {
            if (shareUrl.startsWith("/")) {
                shareUrl = shareUrl.substring(1);
            }

            shareUrl = EnvHelper.getBaseH5() + shareUrl;
        }

        ShareUtils.share(getActivity(), title, shareUrl, shareTitle, "", "");
    }

    /**
     * Posted so that it runs after layout, when the height is known. The offset is the view height
     * plus its bottom margin, plus the height of the parent fragment's order-tip view when it is
     * visible. For example, 120 + 16 + 40 gives 176.
     */
    protected void reportBottomOffset(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isDestroyed() || isDetached()) {
                    return;
                }
                int bottomMargin = 0;
                if (view.getParent() instanceof FrameLayout) {
                    // Each cast follows a check of the parent type, so the params class matches
                    // the parent; any other parent leaves the margin at 0.
                    bottomMargin = ((FrameLayout.LayoutParams) view.getLayoutParams()).bottomMargin;
                }
                if (view.getParent() instanceof LinearLayout) {
                    bottomMargin = ((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin;
                }
                int offset = view.getHeight() + bottomMargin;

                View container = null;
                if (getParentFragment() != null) {
                    if (getParentFragment().getView() != null) {
                        container = getParentFragment().getView().findViewById(R.id.ll_order_tip);
                    }
                }
                int orderTipsHeight = 0;
                if (container != null && container.getVisibility() == View.VISIBLE) {
                    orderTipsHeight = container.getHeight();
                }
                if (OrderDetailFragment2.this.view != null) {
                    OrderDetailFragment2.this.view.setBottomOffset(offset + orderTipsHeight);
                }
            }
        });
    }

    /**
     * Left empty here; the route-detail callback does nothing in this base page.
     */
    @Override
    public void onRouteDetailLoaded(DriverRouteDetailDTO detail) {

    }

    /**
     * Empty hooks called after the matching menu actions.
     */
    protected void onChatOpened() {
    }

    protected void onConversationOpened() {

    }

    protected void onCancelled() {
    }

    protected void onMessageSentAction() {
    }

    protected void onComplaintSubmitted() {
    }

    protected void onShared() {
    }

    @Override
    public void onCancelClick() {

    }

    /**
     * On success, a protected call dials the returned number, and otherwise the number goes into
     * the message dialog. A failure shows a toast only for protected calls; a failed non-protected
     * request is silent.
     */
    @Override
    public void onActionResult(boolean success, String result, boolean protectCall) {
        if (success) {
            if (protectCall) {
                callPhone(result);
            } else {
                if (messageDialog != null) {
                    messageDialog.setPhoneNumber(result);
                }
            }
        } else {
            if (protectCall) {
                ToastUtil.showMessage(result);
            }
        }
    }

    @Override
    public void onTravelInfoUpdated(OrderTravelInfo orderTravelInfo) {

    }

    /**
     * Registers with EventBus, which onDestroy undoes, sets the page title if the model is already
     * attached, and then creates the presenter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (model != null) {
            model.setPageTitle(getPageTitle());
        }
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // Releases the shared dialog manager, then dismisses the holder and message dialogs so
        // that none outlive the page.
        DialogManager.getInstance().release();
        //清除dialog
        if (helper != null) {
            helper.dismissDialog();
        }
        EventBus.getDefault().unregister(this);
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * An empty count string is treated as 0 and hides the dot; any other string goes through
     * RideshareUtils.parseInt.
     */
    @Subscribe
    public void onImMessageChange(ImMessageEvent event) {
        Logger2.log("ImMessage", GsonUtils.toJson2(event));
        String message = event.getUnreadCount();
        if (TextUtils.isEmpty(message)) {
            updateUnreadBadge(0);
        } else {
            updateUnreadBadge(RideshareUtils.parseInt(message));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception, such as no user or an id that is not numeric, is swallowed, so the badge
        // is then not refreshed.
        try {
            queryUnreadCount(Long.parseLong(UserPrefs.getUser().getId()));
        } catch (Exception e) {
        }
    }

    /**
     * Called by the dialog to repeat the request with protectCall true, so a successful result is
     * dialled.
     */
    @Override
    public void onProtectCall(int taskId, String orderNo, int sign) {
        if (presenter != null) {
            presenter.sendActionRequest(taskId, orderNo, true, sign);
        }
    }

    /**
     * Dials the number directly, with no server request.
     */
    @Override
    public void onCallNumber(String phone) {
        callPhone(phone);
    }
}
