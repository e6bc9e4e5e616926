package cn.belvivo.customer.product.confirm;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.log.LogUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.weather.WeatherResult;
import cn.belvivo.thanksfee.ConfirmCallCarWarnDialog;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.ThanksFeeConfig;
import cn.belvivo.customer.model.confirm.BubbleParam;
import cn.belvivo.customer.model.confirm.ButtonInfo;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.CollectDriverParams;
import cn.belvivo.customer.model.confirm.CommonEstimateParams;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.MergeInterfaceData;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.driver.ChooseDriverDialog;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.estimate.EstimateManager;
import cn.belvivo.customer.product.confirm.estimate.EstimateViewController;
import cn.belvivo.customer.product.confirm.formatter.EstimateInfoFormatter;
import cn.belvivo.customer.product.confirm.health.ConfirmZyDialog;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonView;
import cn.belvivo.customer.product.confirm.view.ConfirmNewListDynamicView;
import cn.belvivo.customer.product.confirm.view.ConfirmTopAddressView;
import cn.belvivo.customer.product.confirm.view.RouteInfoView;
import cn.belvivo.customer.product.confirm.view.listener.CardActionListener;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.product.confirm.view.notice.newstyle.NewConfirmNoticeView;
import cn.belvivo.vip.R;
import cn.belvivo.vip.config.VipPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView, EstimateAdapter.OnEstimateActionListener, CustomLoadingButton.LoadingClickListener, EstimatePriceListener, LoadingListener {
    public static WeatherResult weatherResult;
    public static final int DEFAULT_PANEL_HEIGHT = SizeUtil.dpToPx(227.0F);
    public static final int EXPANDED_PANEL_HEIGHT = SizeUtil.dpToPx(334.0F);
    private EstimateAdapter adapter;
    private TextView selectedCountTip;
    private Boolean estimateAccept;
    private LinearLayout bottomContainer;
    private ConfirmCallCarWarnDialog confirmCallDialog;
    private ChooseDriverDialog collectDriverDialog;
    private View contentView;
    private DynamicDialog dynamicPageDialog;
    private NewConfirmNoticeView noticeView;
    private ConfirmNewListDynamicView dynamicListView;
    private ConfirmZyDialog cardPresenter;
    private FrameLayout bottomFrame;
    private ConfirmPresenter presenter;
    private View coverView;
    private ConfirmTopAddressView topAddressView;
    private ConfirmButtonContainer buttonContainer;
    private ConfirmBottomHelper bottomSheetHelper;
    private EstimateViewController estimateViewController;
    private BubbleMapPresenter bubbleMapPresenter;
    private ConfirmButtonView confirmButtonView;
    private ArrayList<CollectDriverInfo> collectDriverList;
    private BubbleParam bubbleParam;
    private CallParams callParams;
    private int estimateHeight;
    private EstimateManager estimateHelper;
    private SafeCenterViewV2 safeCenterView;
    private ThanksFeeConfig thanksFeeConfig;
    private List<PathResult> pathResults;
    private RouteInfoView secondRouteInfoView;
    private String bubbleTextContent;
    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();
    private List<EstimatePriceInfo> selectedPriceList = new ArrayList<>();
    private Handler delayHandler = new Handler();
    private Handler delayHandler2 = new Handler();
    private boolean acceptOtherDriver = true;
    private Handler tipHandler = new Handler();
    private CardActionListener cardListener = new CardActionListener() {

        @Override
        public void onTagSelected(String str, boolean z) {
            // Deselecting, or any tag after the guide has been seen, goes straight to the
            // presenter. The first selection instead shows the guide once, and VipPrefs records
            // that it was shown.
            if (VipPrefs.isShowMoreWarn() || !z) {
                ((ConfirmPresenter) ConfirmFragment.this.mPresenter).selectTag(str, z, ConfirmFragment.this.callParams.getStartAddress() != null ? ConfirmFragment.this.callParams.getStartAddress().getCityCode() : "");
            } else {
                // Avoids stacking a second guide dialog over one already showing.
                if (ConfirmFragment.this.dynamicPageDialog != null && ConfirmFragment.this.dynamicPageDialog.isShowing()) {
                    return;
                }
                ConfirmFragment.this.dynamicPageDialog = new DynamicDialog(ConfirmFragment.this.getActivity(), "confirm_click_dialog", "null_noPhone", new JSONObject());
                ConfirmFragment.this.dynamicPageDialog.show();
                VipPrefs.setShowChooseNoPhoneGuide();
            }
        }

        @Override
        public void onCarTypeSelected(int rentDuring) {
            ConfirmFragment.this.callParams.setRentDuring(rentDuring);
            // Order type follows the rent duration: 4 maps to order type 6, every other value to
            // 5. It must be set before the estimate request so the request carries the new type.
            int orderType = ConfirmFragment.this.callParams.getRentDuring() == 4 ? 6 : 5;
            ConfirmFragment.this.callParams.setOrderType(orderType);
            ConfirmFragment.this.requestEstimateDefault();
            HashMap<String, String> newParams = TrackUtil2.newParams();
            newParams.put("BizId", "1");
            newParams.put("order_type", "" + ConfirmFragment.this.callParams.getOrderType());
            newParams.put("Input _type", "2");
            TrackUtil2.trackEventWithParams("F040009", newParams);
        }

        @Override
        public void onPayTypeChanged(int i, String str) {
            TrackUtil2.trackEventWithParams("F050011", ConfirmFragment.this.getBaseTrackMap());
            // Pay type 0 switches to personal payment, clearing the company number before
            // re-estimating so the request never carries a stale company.
            if (i == 0) {
                ConfirmFragment.this.callParams.setCompanyPay(false);
                ConfirmFragment.this.callParams.setCompanyNo("");
                ConfirmFragment.this.requestEstimateDefault();
            } else if (ConfirmFragment.this.callParams.isCompanyPay()) {
                if (TextUtils.isEmpty(str)) {
                    ConfirmFragment.this.requestEstimateDefault();
                }
            } else if (ConfirmUtil2.hasUnsupportedCompany(ConfirmFragment.this.estimatePriceList)) {
                ToastUtil.showMessage("\u62fc\u8f66\u3001\u5916\u90e8\u8fd0\u529b\u4f01\u4e1a\u652f\u4ed8\u4e0d\u53ef\u7528");
            } else {
                // Company pay is set before the estimate params are built, so the request is
                // priced for the company. Every failure path below reverts both fields.
                ConfirmFragment.this.callParams.setCompanyPay(true);
                ConfirmFragment.this.callParams.setCompanyNo(ConfirmUtil2.getCompanyIdIfEnabled());
                CommonEstimateParams buildEstimateParams = ConfirmFragment.this.estimateHelper.buildEstimateParams(ConfirmFragment.this.callParams, ConfirmUtil2.getSelectedPath(ConfirmFragment.this.pathResults));
                ConfirmFragment.this.estimateHelper.requestCommonEstimatePrice(buildEstimateParams, false, new EstimateManager.EstimateCallback() {

                    @Override
                    public void onResult(MergeInterfaceData mergeInterfaceData, boolean z, boolean z2) {
                        // z means the company estimate succeeded; its merged data is handed to the
                        // bottom sheet instead of issuing another request.
                        if (z) {
                            ConfirmFragment.this.startLoading();
                            if (ConfirmFragment.this.bottomSheetHelper != null) {
                                ConfirmFragment.this.bottomSheetHelper.handleMergeData(mergeInterfaceData);
                            }
                        } else if (z2) {
                            ConfirmFragment.this.callParams.setCompanyPay(false);
                            ConfirmFragment.this.callParams.setCompanyNo("");
                            ConfirmFragment.this.requestEstimateDefault();
                        } else {
                            ConfirmFragment.this.callParams.setCompanyPay(false);
                            ConfirmFragment.this.callParams.setCompanyNo("");
                        }
                    }
                });
            }
        }

        @Override
        public void callCar() {
            // ensureLoggedIn returns true when it had to start a login, so booking only proceeds
            // for a logged-in user.
            if (!ConfirmFragment.this.ensureLoggedIn(10)) {
                ConfirmFragment.this.setBookingOptions(true, false, true);
            }
        }

        @Override
        public void onButtonClick(final ButtonInfo buttonInfo, final View view) {
            final boolean isSelected = buttonInfo.isSelected();
            // Selecting, or deselecting without weather data, toggles at once. Deselecting while
            // weather data exists first asks the server for a recommendation card.
            if (!isSelected || ConfirmFragment.weatherResult == null) {
                buttonInfo.setSelected(!isSelected);
                view.setSelected(!isSelected);
                ConfirmFragment.this.setAccepted(!isSelected);
                return;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("weatherScene", "" + ConfirmFragment.weatherResult.getWeatherScene());
            hashMap.put("sceneDesc", "" + ConfirmFragment.weatherResult.getSceneDesc());
            hashMap.put("temperature", "" + ConfirmFragment.weatherResult.getTemperature());
            if (ConfirmFragment.this.callParams.getStartAddress() != null) {
                hashMap.put("cityCode", ConfirmFragment.this.callParams.getStartAddress().getCityCode());
            }
            new ConfirmApiClient().queryRecommendInfo(hashMap).subscribe(new BaseBizSubscriber<String>() {

                @Override
                protected void onFailed(int i, String str) {
                    super.onFailed(i, str);
                    buttonInfo.setSelected(false);
                    view.setSelected(false);
                    ConfirmFragment.this.setAccepted(false);
                }

                @Override
                protected void onCCSuccess(String str) {
                    // The response may arrive after the page closed, so nothing is shown on a
                    // finishing or detached activity.
                    if (ConfirmFragment.this.getActivity() != null && !ConfirmFragment.this.getActivity().isFinishing()) {
                        String str2 = null;
                        String str3 = null;
                        String str4 = null;
                        // Parsing failures leave the titles null. The inner catch keeps the main
                        // title even if later fields fail.
                        try {
                            JSONObject parseObject = JSON.parseObject(str);
                            String string = parseObject.getString("mainTitle");
                            try {
                                str2 = parseObject.getString("subTitle");
                                str4 = parseObject.getString("backgroundPic");
                                str3 = string;
                            } catch (Exception e) {
                                str3 = string;
                            }
                        } catch (Exception unused) {
                        }
                        // Without both titles no card can be shown, so the option reverts to
                        // unselected as on failure.
                        if (TextUtils.isEmpty(str3) || TextUtils.isEmpty(str2)) {
                            buttonInfo.setSelected(false);
                            view.setSelected(false);
                            ConfirmFragment.this.setAccepted(false);
                        } else if (ConfirmFragment.this.cardPresenter == null || !ConfirmFragment.this.cardPresenter.isShowing()) {
                            ConfirmFragment.this.cardPresenter = new ConfirmZyDialog(ConfirmFragment.this.getActivity(), new ConfirmZyDialog.ConfirmZyListener() {

                                @Override
                                public void onConfirm() {
                                    // Confirming keeps the option deselected as it was before the
                                    // click; only cancel restores the state.
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("param1", "" + ConfirmFragment.weatherResult.getWeatherScene());
                                    hashMap.put("param2", "0");
                                    belvivo.sdk.track.TrackUtil2.trackWithParams("F055804", "", hashMap);
                                }

                                @Override
                                public void cancel() {
                                    buttonInfo.setSelected(false);
                                    view.setSelected(false);
                                    ConfirmFragment.this.setAccepted(false);
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("param1", "" + ConfirmFragment.weatherResult.getWeatherScene());
                                    hashMap.put("param2", "1");
                                    belvivo.sdk.track.TrackUtil2.trackWithParams("F055804", "", hashMap);
                                }
                            }, str3, str2, str4);
                            ConfirmFragment.this.cardPresenter.show();
                            HashMap hashMap2 = new HashMap();
                            hashMap2.put("param1", "" + ConfirmFragment.weatherResult.getWeatherScene());
                            belvivo.sdk.track.TrackUtil2.trackWithParams("F055803", "", hashMap2);
                        }
                    }
                }
            });
        }

        @Override
        public void onTimeClick() {
            ConfirmFragment.this.showTimeDialog();
            UXDetector.event("F5914933");
        }

        @Override
        public void onCallForOtherClick() {
            // Ignored while the bottom view is showing, so the options dialog never opens over it.
            if (ConfirmFragment.this.isBottomViewVisible()) {
                return;
            }
            ConfirmFragment.this.showCallOptionsDialog();
            TrackUtil2.trackEventWithParams("F050014", ConfirmFragment.this.getBaseTrackMap());
            UXDetector.event("F5914932");
        }

        @Override
        public void onSeatChanged(int i) {
            // The seat count is stored in the delay time field and a fresh estimate is requested;
            // the second route view is hidden until the new result arrives.
            ConfirmFragment.this.callParams.setDelayTime(i);
            ConfirmFragment.this.startLoading();
            ConfirmFragment.this.estimateHelper.requestEstimate(ConfirmFragment.this.callParams, false);
            ConfirmFragment.this.secondRouteInfoView.setVisibility(8);
        }

        @Override
        public void onRefresh() {
            AddressInfo startAddress = ConfirmFragment.this.callParams.getStartAddress();
            // The driver picker needs a start city and coordinates, so nothing happens without a
            // start address.
            if (startAddress != null) {
                ChooseDriverDialog.ChooseDriverListener chooseDriverListener = new ChooseDriverDialog.ChooseDriverListener() {

                    @Override
                    public void onConfirm(ArrayList<EstimatePriceInfo> arrayList, ArrayList<CollectDriverInfo> arrayList2, boolean z) {
                        ConfirmFragment.this.acceptOtherDriver = z;
                        ConfirmFragment.this.collectDriverList = arrayList2;
                        // An empty list from the dialog keeps the current selection; the estimate
                        // is still refreshed for the new driver settings.
                        if (!CollectionUtils.isEmpty(arrayList)) {
                            ConfirmFragment.this.estimateHelper.syncSelectionState(arrayList, ConfirmFragment.this.estimatePriceList);
                        }
                        ConfirmFragment.this.requestEstimateDefault();
                    }

                    @Override
                    public void onDriversRemoved(ArrayList<CollectDriverInfo> arrayList) {
                        ConfirmFragment.this.collectDriverList = arrayList;
                        ConfirmFragment.this.refreshEstimateViews();
                    }
                };
                CollectDriverParams collectDriverParams = new CollectDriverParams(ConfirmFragment.this.callParams.getUseCarTime(), ConfirmFragment.this.callParams.getOrderType(), ConfirmFragment.this.acceptOtherDriver, startAddress.getCityCode(), startAddress.getLng(), startAddress.getLat(), ConfirmFragment.this.estimatePriceList, ConfirmFragment.this.collectDriverList, 1);
                // Parameters are built on every refresh, but a dialog already showing is kept
                // rather than replaced.
                if (ConfirmFragment.this.collectDriverDialog == null || !ConfirmFragment.this.collectDriverDialog.isShowing()) {
                    ConfirmFragment confirmFragment = ConfirmFragment.this;
                    confirmFragment.collectDriverDialog = new ChooseDriverDialog(confirmFragment.getActivity(), collectDriverParams, chooseDriverListener);
                    ConfirmFragment.this.collectDriverDialog.show();
                    belvivo.sdk.track.TrackUtil2.trackClick("F5965438");
                }
            }
        }

        @Override
        public void onCountChanged(int i) {
            ConfirmFragment.this.callParams.setCountPerson(i);
            ConfirmFragment.this.requestEstimateDefault();
        }

        @Override
        public void onClose() {
            ConfirmFragment confirmFragment = ConfirmFragment.this;
            confirmFragment.showThanksFeeDialog(confirmFragment.getActivity());
        }
    };
    private ConfirmCallCarWarnDialog.OnOptionClickListener buttonClickListener = new ConfirmCallCarWarnDialog.OnOptionClickListener() {

        @Override
        public void onClick(int i) {
            if (i == R.id.ll_change_start) {
                // A non-empty hint means the start address may not be changed; the hint is shown
                // instead of the address picker.
                String startAddressHint = ConfirmUtil2.getStartAddressHint(ConfirmFragment.this.callParams, 1);
                if (TextUtils.isEmpty(startAddressHint)) {
                    ConfirmFragment confirmFragment = ConfirmFragment.this;
                    ConfirmUtil2.openAddressSelect(confirmFragment, confirmFragment.bubbleParam.isShowMid(), ConfirmFragment.this.callParams, 1, false);
                } else {
                    ToastUtil.showMessage(startAddressHint);
                }
                if (ConfirmFragment.this.confirmCallDialog != null) {
                    ConfirmFragment.this.confirmCallDialog.dismiss();
                }
                TrackUtil2.trackEventWithParams("F050018", ConfirmFragment.this.getBaseTrackMap());
            } else if (i == R.id.ll_change_user) {
                if (!ConfirmFragment.this.ensureLoggedIn(11)) {
                    // Calling for someone else is blocked when some car types do not support it; a
                    // null user also does nothing.
                    if (ConfirmUtil2.hasCarpoolOnly(ConfirmFragment.this.estimatePriceList)) {
                        ToastUtil.showMessage("\u90e8\u5206\u8f66\u578b\u4e0d\u652f\u6301\u4e3a\u4ed6\u4eba\u53eb\u8f66");
                    } else if (UserPrefs.getUser() != null) {
                        ConfirmFragment.this.showCallOptionsDialog();
                        if (ConfirmFragment.this.confirmCallDialog != null) {
                            ConfirmFragment.this.confirmCallDialog.dismiss();
                        }
                        TrackUtil2.trackEventWithParams("F050019", ConfirmFragment.this.getBaseTrackMap());
                    }
                }
            } else if (i == R.id.cutsomer_continue_call_button) {
                if (ConfirmFragment.this.confirmCallDialog != null) {
                    ConfirmFragment.this.confirmCallDialog.dismiss();
                }
                // Continuing dismisses the warning and books with all three options off, unlike
                // callCar, which passes true, false, true.
                ConfirmFragment.this.setBookingOptions(false, false, false);
                TrackUtil2.trackEventWithParams("F050020", ConfirmFragment.this.getBaseTrackMap());
            }
        }
    };
    private BubbleMapPresenter.Callback bubbleCallback = new BubbleMapPresenter.Callback() {

        @Override
        public TitleBarFragment getMapConfig() {
            return ConfirmFragment.this;
        }

        @Override
        public BubbleParam getBubbleParam() {
            // A failure here still returns the bubble param with whatever fields were set before
            // the exception.
            try {
                ConfirmFragment.this.bubbleParam.setPathList(ConfirmFragment.this.pathResults);
                ConfirmFragment.this.bubbleParam.setPointName(ConfirmFragment.this.callParams.getPointName());
                ConfirmFragment.this.bubbleParam.setWarnPosition(ConfirmFragment.this.callParams.getWarnPosition());
                ConfirmFragment.this.bubbleParam.setSkinName(ConfirmFragment.this.callParams.getSkinName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ConfirmFragment.this.bubbleParam;
        }

        @Override
        public CaocaoMapFragment getMapFragment() {
            return ConfirmFragment.this.mapFragment;
        }
    };
    private Runnable delayedRefresh = new Runnable() {

        @Override
        public void run() {
            // The list view may not be created yet when this runs, so the reload is skipped then.
            if (ConfirmFragment.this.dynamicListView != null) {
                ConfirmFragment.this.dynamicListView.reloadIfNeeded();
            }
        }
    };
    private EstimateInfoFormatter priceTextProvider = new EstimateInfoFormatter() {

        @Override
        public String format(List<EstimatePriceInfo> list) {
            return ConfirmFragment.this.buildCancelMessage(list);
        }
    };

    /**
     * Returns the A/B result of the first selected car type that has extra info; an empty string
     * when none qualifies.
     */
    private String getSelectAbResult() {
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (EstimatePriceInfo info : estimatePriceList) {
                if (info != null && info.getCaoCaoCar() != null && info.getCaoCaoCar().getSelected() == 1
                        && info.getCaoCaoCar().getCaoCaoCarExtInfo() != null) {
                    return info.getCaoCaoCar().getCaoCaoCarExtInfo().getSelectAbResult();
                }
            }
        }
        return "";
    }

    // -3 and -4 hide the tip; -2 and -1 show how many selected car types lie below the visible area
    private void showSelectedCountTip(int state) {
        // The Runnable reads the state parameter, so it must stay effectively final; the try only
        // guards scheduling, not the delayed body.
        try {
            // Clearing pending callbacks first means only the latest state is applied when several
            // arrive within 500 ms, so rapid panel moves never leave an older tip showing.
            tipHandler.removeCallbacksAndMessages(null);
            tipHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any state other than -1, -2, -3 or -4 leaves the tip untouched.
                    if (state != -3 && state != -4) {
                        if (state == -2 || state == -1) {
                            // The visible list height is the panel height for the state minus the
                            // confirm button. State -2 uses the mid height and -1 uses
                            // DEFAULT_PANEL_HEIGHT.
                            int visibleHeight = (state == -2 ? ConfirmFragment.this.getMidShowHeight() : ConfirmFragment.DEFAULT_PANEL_HEIGHT)
                                    - ConfirmFragment.this.confirmButtonView.getHeight();
                            // A zero height means the notice has not been laid out or is hidden,
                            // so no correction is applied.
                            if (ConfirmFragment.this.noticeView.getHeight() != 0) {
                                // Notice height beyond 92dp takes list space. For example, a
                                // notice 20dp taller than 92dp reduces the visible height by 20dp;
                                // a shorter notice never adds space back.
                                int extraNoticeHeight = ConfirmFragment.this.noticeView.getHeight() - SizeUtil.dpToPx(92.0F);
                                if (extraNoticeHeight > 0) {
                                    visibleHeight -= extraNoticeHeight;
                                }
                            }
                            ConfirmFragment fragment = ConfirmFragment.this;
                            int position = fragment.getPositionByHeight(fragment.dynamicListView.getViewList(), visibleHeight);
                            int hiddenSelectedCount = ConfirmFragment.this.countSelectedAfter(position);
                            // The tip only counts selected car types past the last visible
                            // position; with none hidden it is hidden rather than showing zero.
                            if (hiddenSelectedCount > 0) {
                                ConfirmFragment.this.selectedCountTip.setVisibility(0);
                                ConfirmFragment.this.selectedCountTip.setText("\u8fd8\u6709" + hiddenSelectedCount
                                        + "\u4e2a\u5df2\u52fe\u9009\u8f66\u578b");
                            } else {
                                ConfirmFragment.this.selectedCountTip.setVisibility(8);
                            }
                        }
                    } else {
                        LogUtil.info("ConfirmTipLog", "hide bubble");
                        ConfirmFragment.this.selectedCountTip.setVisibility(8);
                    }
                }
            }, 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
