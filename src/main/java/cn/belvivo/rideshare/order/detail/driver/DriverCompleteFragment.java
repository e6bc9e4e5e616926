/*
 * Shows a driver's finished or cancelled group order: the route summary, the passenger cards, two
 * menu views, an optional ad banner and an evaluation panel. onCreateView binds views and
 * listeners through initView, then readArguments takes the route detail from the arguments and
 * calls initData; later reloads arrive through onRouteDetailLoaded, which also calls initData.
 * initData either shows the loading view and requests ads (group status at most 81) or goes
 * straight to fillData, and the ad result records hasAds and then calls fillData, whose layout
 * depends on hasAds and the passenger count. Evaluation callbacks edit the shared passengerList in
 * place and redraw the cards, and page-view tracking waits on pendingTrack until detail data
 * exists.
 */
package cn.belvivo.rideshare.order.detail.driver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.TrackUtil2;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.travel.widget.home.adbanner.AdBannerView;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.OnBackPressedListener;
import cn.belvivo.rideshare.menu.DriverMenuFactory;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.evaluate.EvaluateCallback;
import cn.belvivo.rideshare.order.detail.evaluate.EvaluatePresenter;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailFragment2;
import cn.belvivo.rideshare.service.dialog.republish.RepublishHelper;
import cn.belvivo.rideshare.service.entity.DriverRouteMenuInfo;
import cn.belvivo.rideshare.service.middlepoint.TripRecorder;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.MapBuilder;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.widget.CardPassengerInfoView;
import cn.belvivo.rideshare.widget.RSAdBannerView;
import cn.belvivo.rideshare.widget.RSDragableLinearLayout;
import cn.belvivo.rideshare.widget.RSPassengerInfoContainer;

import java.util.ArrayList;
import java.util.Iterator;

public class DriverCompleteFragment extends OrderDetailFragment2 implements View.OnClickListener, OnBackPressedListener {
    private View contentView;
    private TextView timeText;
    private TextView startAddressText;
    private TextView endAddressText;
    /**
     * First entry of details, set in readArguments and onRouteDetailLoaded and passed into the
     * drag layout's top button params; a later detail with no entries leaves the earlier value in
     * place.
     */
    protected OrderTravelInfo firstTravelInfo;
    private TextView cardTitleText;
    private TextView titleText;
    private TextView subtitleText;
    private TextView cancelText;
    private View infoLayoutRoot;
    private RSDragableLinearLayout dragLayout;
    private RSPassengerInfoContainer passengerContainer;
    private View indicatorView;
    private RSAdBannerView adBannerView;
    private DriverMenuView bottomMenuView;
    private View adBackground;
    /**
     * Set only by the ad query result or by the no-ads branch of loadAds, and read by fillData to
     * choose the layout, so for statuses at most 81 fillData runs only after the ad outcome is
     * known.
     */
    private boolean hasAds;
    /**
     * Card whose left evaluate action was tapped last; the evaluate callbacks match passengers by
     * this entry's user id.
     */
    private OrderTravelInfo clickedTravelInfo;
    private DriverRouteDetailDTO routeDetailDto;
    private View rootView;
    private RepublishHelper republishHelper;
    private PointsLoadingView loadingView;
    /**
     * Copied from groupOrderStatus at the start of fillData; showFreeOrderTag reads it afterwards.
     */
    private int orderStatus;
    private int userType;
    /**
     * Rebuilt by fillData with one card per details entry; the evaluate callbacks change these
     * entries in place and hand the same list back to the container.
     */
    private ArrayList<CardPassengerInfoView.OrderCardData> passengerList = new ArrayList<>();
    private EvaluatePresenter evaluatePresenter = new EvaluatePresenter();
    /**
     * Set by onResume when no detail exists yet, so flushPendingTrack can send the page view once
     * the detail arrives.
     */
    boolean pendingTrack = false;

    /**
     * Renders the whole screen from routeDetailDto; without a detail it asks for a reload instead,
     * and the reload comes back through onRouteDetailLoaded and initData.
     */
    private void fillData() {
        Logger3.e("lihua", "fillData");
        if (getActivity() == null) {
            return;
        }
        if (this.view != null) {
            // Bottom offset is the content height minus the drag layout's top, e.g. content 2000
            // px and top 1400 px give 600 px; onDragEnd repeats this after each drag.
            int height = getActivity().getWindow().findViewById(android.R.id.content).getHeight();
            int top = this.dragLayout.getTop();
            this.view.setBottomOffset(height - top);
        }
        DriverRouteDetailDTO driverRouteDetailDTO = this.routeDetailDto;
        if (driverRouteDetailDTO == null) {
            retryRequest();
            return;
        }
        this.orderStatus = driverRouteDetailDTO.groupOrderStatus;
        // Cleared first, so that calling fillData again does not add each passenger twice.
        this.passengerList.clear();
        Iterator<OrderTravelInfo> it = this.routeDetailDto.details.iterator();
        while (it.hasNext()) {
            OrderTravelInfo next = it.next();
            CardPassengerInfoView.OrderCardData orderCardData = new CardPassengerInfoView.OrderCardData();
            orderCardData.travelInfo = next;
            orderCardData.messageCount = 0;
            this.passengerList.add(orderCardData);
        }
        TextView textView = this.timeText;
        StringBuilder sb = new StringBuilder();
        sb.append(FormatUtils.formatTimeInMillis(getContext(), this.routeDetailDto.routeDetail.getStartTime()));
        sb.append("  ");
        sb.append(this.routeDetailDto.routeDetail.getSeatDesc(getContext()));
        // The relative text, prefixed with " | ", is appended only when getHasRelative returns 1;
        // any other value appends an empty string.
        sb.append(this.routeDetailDto.routeDetail.getHasRelative() != 1 ? "" : " | " + this.routeDetailDto.routeDetail.getRelativeText(getContext()));
        textView.setText(sb.toString());
        this.startAddressText.setText(this.routeDetailDto.routeDetail.getStartAddress());
        this.endAddressText.setText(this.routeDetailDto.routeDetail.getEndAddress());
        // Group order id is passed as a string, with the current group status, the first travel
        // info and a constant 2.
        this.dragLayout.setTopButtonParams(new RSDragableLinearLayout.TopButtonParams(getActivity(), this.firstTravelInfo, this.routeDetailDto.groupOrderId + "", 2, this.routeDetailDto.groupOrderStatus, this.view));
        // The first entry's guide content is shown only when details holds at least one entry.
        if (!this.routeDetailDto.details.isEmpty()) {
            this.dragLayout.setOrderTip(this.routeDetailDto.details.get(0).getGuideContent(), 1);
        }
        this.passengerContainer.setPassengers(this.passengerList, this);
        // A card title is shown only for more than one passenger, e.g. 3 sub-orders, 4 people and
        // an amount in fen formatted as a yuan figure.
        if (this.passengerList.size() > 1) {
            this.cardTitleText.setText(String.format("共%d单%d人，%s元", Integer.valueOf(this.routeDetailDto.totalSubOrders), Integer.valueOf(this.routeDetailDto.sharePersonCount), FormatUtils.formatFenAsYuanNumber(this.routeDetailDto.totalAmounts)));
            this.cardTitleText.setVisibility(View.VISIBLE);
            this.indicatorView.setVisibility(View.VISIBLE);
        } else {
            this.cardTitleText.setVisibility(View.GONE);
            this.indicatorView.setVisibility(View.GONE);
        }
        // With ads the indicator is shown even for a single passenger, overriding the GONE set
        // just above.
        if (this.hasAds) {
            this.indicatorView.setVisibility(View.VISIBLE);
        }
        // Status 91 or higher sets the cancelled title and subtitle; the high and low tips below
        // run later and replace them when they are non-empty.
        if (this.orderStatus >= 91) {
            showCancelledInfo();
        }
        // showFreeOrderTag runs after the cancelled block; a free-order flag replaces the cancel
        // text, and without one the cancel text is hidden only for orders that are not cancelled.
        showFreeOrderTag();
        if (!TextUtils.isEmpty(this.routeDetailDto.routeDetail.getHighTip())) {
            this.titleText.setText(this.routeDetailDto.routeDetail.getHighTip());
        }
        if (!TextUtils.isEmpty(this.routeDetailDto.routeDetail.getLowTip())) {
            this.subtitleText.setText(this.routeDetailDto.routeDetail.getLowTip());
        }
        // Top and bottom menus each get menus from their own factory built on the same detail, and
        // both send clicks to onDriverMenuClick.
        this.menuView.setData(new DriverMenuFactory(getContext(), this.routeDetailDto).getMenus());
        this.menuView.setOnMenuItemClickListener(new OnMenuItemClickListener<DriverRouteMenuInfo>() {
            @Override
            public void onItemClick(DriverRouteMenuInfo driverRouteMenuInfo) {
                DriverCompleteFragment.this.onDriverMenuClick(driverRouteMenuInfo);
            }
        });
        this.bottomMenuView.setData(new DriverMenuFactory(getContext(), this.routeDetailDto).getMenus());
        this.bottomMenuView.setOnMenuItemClickListener(new OnMenuItemClickListener<DriverRouteMenuInfo>() {
            @Override
            public void onItemClick(DriverRouteMenuInfo driverRouteMenuInfo) {
                DriverCompleteFragment.this.onDriverMenuClick(driverRouteMenuInfo);
            }
        });
        // A single passenger with ads at status at most 81 uses the bottom menu inside the drag
        // layout, hides the top menu's parent, drops the bottom margin and makes the layout
        // draggable.
        if (this.routeDetailDto.groupOrderStatus <= 81 && this.passengerList.size() == 1 && this.hasAds) {
            this.bottomMenuView.setVisibility(View.VISIBLE);
            ((View) this.menuView.getParent()).setVisibility(View.GONE);
            this.dragLayout.setBottomMarginView(null);
            this.dragLayout.setBottomMargin(0);
            this.dragLayout.setMostBottomVisiableView(this.bottomMenuView, DensityUtil.dpToPx(16.0f));
            this.dragLayout.setDragableable(true);
            return;
        }
        // In every other case the top menu's parent becomes the bottom margin view, the margin is
        // that parent's height at this moment, and the first passenger card is the lowest view
        // kept visible.
        this.bottomMenuView.setVisibility(View.GONE);
        ((View) this.menuView.getParent()).setVisibility(View.VISIBLE);
        this.dragLayout.setBottomMarginView((View) this.menuView.getParent());
        this.dragLayout.setBottomMargin(((View) this.menuView.getParent()).getHeight());
        this.dragLayout.setMostBottomVisiableView(this.passengerContainer.getChildAt(0), DensityUtil.dpToPx(0.0f));
    }

    /**
     * Reads orderStatus, so it relies on fillData having copied groupOrderStatus before calling
     * it.
     */
    private void showFreeOrderTag() {
        if (this.routeDetailDto.routeDetail.isFreeOrderFlag()) {
            this.cancelText.setVisibility(View.VISIBLE);
            this.cancelText.setText(R.string.rs_order_has_free);
        } else if (this.orderStatus < 91) {
            this.cancelText.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the banner's exposure, click and query listeners; exposure does nothing, and a click
     * records a tracking event and returns false to the banner.
     */
    private void initAdBanner() {
        this.adBannerView.setOnAdExposureListener(new AdBannerView.AdBannerExposureListener() {
            @Override
            public void onAdExposure(AdInfo adInfo, int position) {
            }
        });
        this.adBannerView.setOnAdClickListener(new AdBannerView.AdBannerClickListener() {
            @Override
            public boolean onAdClick(AdInfo adInfo, int position) {
                TrackUtil2.trackClick("S008092", null, MapBuilder.buildAdParams(adInfo, position));
                return false;
            }
        });
        // Every result, with or without ads, hides the loading view and ends in fillData; a null
        // result, null views or an empty view list all count as no ads.
        this.adBannerView.setAdQueryListener(new AdBannerView.AdBannerQueryListener() {
            @Override
            public void onAdResult(AdLoadResult adLoadResult) {
                int position;
                DriverCompleteFragment.this.setLoadingState(4);
                if (adLoadResult == null || adLoadResult.getViews() == null || adLoadResult.getViews().size() <= 0) {
                    DriverCompleteFragment.this.hasAds = false;
                    DriverCompleteFragment.this.adBackground.setVisibility(View.GONE);
                } else {
                    DriverCompleteFragment.this.hasAds = true;
                    DriverCompleteFragment.this.adBannerView.setVisibility(View.VISIBLE);
                    DriverCompleteFragment.this.adBannerView.showChildViews();
                    DriverCompleteFragment.this.adBackground.setVisibility(View.VISIBLE);
                    // position is incremented before tracking, so the reported ad positions are 1-based.
                    // Views and ads are indexed in parallel, so getAds must hold at least as many
                    // entries as getViews.
                    for (int index = 0; index < adLoadResult.getViews().size(); index = position) {
                        AdInfo adInfo = adLoadResult.getAds().get(index);
                        position = index + 1;
                        TrackUtil2.trackShow("S008091", null, MapBuilder.buildAdParams(adInfo, position));
                    }
                }
                DriverCompleteFragment.this.fillData();
            }
        });
    }

    /**
     * Uses fixed title and subtitle strings; TextUtils.isEmpty treats a null or empty cancel
     * description alike and falls back to the generic cancelled string.
     */
    private void showCancelledInfo() {
        this.titleText.setText(R.string.rs_order_complete_title_cancel);
        this.subtitleText.setText(R.string.rs_order_complete_subtitle);
        if (TextUtils.isEmpty(this.routeDetailDto.routeDetail.getCancelDesc())) {
            this.cancelText.setText(R.string.rs_order_already_cancel);
        } else {
            this.cancelText.setText(this.routeDetailDto.routeDetail.getCancelDesc());
        }
        this.cancelText.setVisibility(View.VISIBLE);
    }

    /**
     * Requests banner ads for the route's city code with fixed arguments "143" and 5; with no city
     * code or no banner view it runs the same no-ads steps as an empty ad result, so fillData
     * still runs.
     */
    private void loadAds() {
        if (!TextUtils.isEmpty(this.routeDetailDto.routeDetail.getCityCode()) && this.adBannerView != null) {
            this.adBannerView.loadAds(this.routeDetailDto.routeDetail.getCityCode(), "143", 5);
        } else {
            setLoadingState(4);
            this.hasAds = false;
            this.adBackground.setVisibility(View.GONE);
            fillData();
        }
    }

    /**
     * Sets the gradient views only when the model exists, starts the layout forced collapsed, and
     * of the callbacks only onDragEnd acts.
     */
    private void initDragLayout() {
        if (this.model != null) {
            this.dragLayout.setTopGradientView(this.model.getContainer(), this.model.getWhiteLayerView());
        }
        this.dragLayout.setBottomMarginView((View) this.menuView.getParent());
        this.dragLayout.setForceCollapsed(true);
        this.dragLayout.setCallback(new RSDragableLinearLayout.DragCallback() {
            @Override
            public void onExpandChanged(boolean expand) {
            }

            @Override
            public void onDragEnd() {
                if (DriverCompleteFragment.this.view != null) {
                    // Same offset calculation as in fillData, so the map's bottom offset follows
                    // the layout's new top after each drag.
                    int height = DriverCompleteFragment.this.getActivity().getWindow().findViewById(android.R.id.content).getHeight();
                    int top = DriverCompleteFragment.this.dragLayout.getTop();
                    DriverCompleteFragment.this.view.setBottomOffset(height - top);
                }
            }

            @Override
            public void onHeightChanged(int newHeight) {
            }

            @Override
            public void onTopOffsetChanged(int topOffset) {
            }
        });
    }

    /**
     * Of the card actions only the two evaluate actions do anything here; the other handlers are
     * empty.
     */
    private void initPassengerContainer() {
        this.passengerContainer.setClickListener(new CardPassengerInfoView.OrderActionListener() {
            @Override
            public void onNavigate(CardPassengerInfoView.OrderCardData orderCardData) {
            }

            @Override
            public void onCancelTrip(CardPassengerInfoView.OrderCardData orderCardData) {
            }

            @Override
            public void onBlacklist(CardPassengerInfoView.OrderCardData orderCardData) {
            }

            @Override
            public void onMessage(CardPassengerInfoView.OrderCardData orderCardData) {
            }

            @Override
            public void onCall(CardPassengerInfoView.OrderCardData orderCardData) {
            }

            @Override
            public void onComplaint(CardPassengerInfoView.OrderCardData orderCardData) {
            }

            @Override
            public void onEvaluateLeft(CardPassengerInfoView.OrderCardData orderCardData) {
                // Stored before posting, because the evaluate success and session-invalid
                // callbacks later match cards against this entry's user id.
                DriverCompleteFragment.this.clickedTravelInfo = orderCardData.travelInfo;
                // Posting to rootView runs the tag load and the panel in a later message-loop
                // pass; the getActivity check skips both if the fragment has lost its activity by
                // then.
                DriverCompleteFragment.this.rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (DriverCompleteFragment.this.getActivity() == null) {
                            return;
                        }
                        DriverCompleteFragment.this.evaluatePresenter.loadTags(DriverCompleteFragment.this.clickedTravelInfo);
                        DriverCompleteFragment.this.evaluatePresenter.show3(DriverCompleteFragment.this.clickedTravelInfo);
                    }
                });
            }

            @Override
            public void onEvaluateRight(CardPassengerInfoView.OrderCardData orderCardData) {
                // The right action loads the existing evaluation for that card's travel info
                // instead of opening the input panel.
                DriverCompleteFragment.this.evaluatePresenter.loadEvaluate(orderCardData.travelInfo);
            }
        });
    }

    /**
     * Packs arguments under the keys readArguments reads back; the detail goes in through
     * putSerializable, so it must be Serializable.
     */
    public static DriverCompleteFragment newInstance(String passengerRouteId, int userType, DriverRouteDetailDTO driverRouteDetailDTO, int sourceType) {
        DriverCompleteFragment driverCompleteFragment = new DriverCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passengerRouteId", passengerRouteId);
        bundle.putInt("userType", userType);
        bundle.putInt("sourceType", sourceType);
        bundle.putSerializable("travelInfo", driverRouteDetailDTO);
        driverCompleteFragment.setArguments(bundle);
        return driverCompleteFragment;
    }

    /**
     * Missing arguments leave the defaults in place and skip initData, so nothing is rendered
     * until onRouteDetailLoaded.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        this.userType = arguments.getInt("userType");
        // cancelSource is an inherited field; it takes the sourceType argument.
        this.cancelSource = arguments.getInt("sourceType");
        this.routeDetailDto = (DriverRouteDetailDTO) arguments.getSerializable("travelInfo");
        if (this.routeDetailDto != null && this.routeDetailDto.details != null && this.routeDetailDto.details.size() > 0) {
            this.firstTravelInfo = this.routeDetailDto.details.get(0);
        }
        // Runs after initView in onCreateView, so rootView is already bound and initData does not
        // return early.
        initData();
    }

    protected void flushPendingTrack() {
        if (this.pendingTrack) {
            this.pendingTrack = false;
            trackPageView();
        }
    }

    /**
     * Returns -1 without a detail; the tracking callbacks below fire only when this is above 0, so
     * nothing is tracked before detail data exists.
     */
    protected int getGroupOrderStatus() {
        DriverRouteDetailDTO driverRouteDetailDTO = this.routeDetailDto;
        return driverRouteDetailDTO == null ? -1 : driverRouteDetailDTO.groupOrderStatus;
    }

    /**
     * State 2 shows the view in its error state, 3 shows it and starts the animation, 4 resets it
     * to the loading state and hides it; any other value changes nothing.
     */
    private void setLoadingState(int state) {
        if (state == 3 || state == 2) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
        if (state == 2) {
            this.loadingView.showErrorState();
        } else if (state == 3) {
            this.loadingView.startAnimation();
        } else if (state == 4) {
            this.loadingView.showLoadingState();
            this.loadingView.setVisibility(View.GONE);
        }
    }

    protected void setupEvaluate() {
        // Evaluation view is found inside contentView, so this must run after onCreateView has set
        // contentView; the presenter gets a constant 2.
        View findViewById = this.contentView.findViewById(R.id.rs_include_evaluate_view);
        this.evaluatePresenter.init(this, findViewById, 2);
        this.evaluatePresenter.setCallback(new EvaluateCallback() {
            @Override
            public void onDismissed() {
            }

            @Override
            public void onEvaluateSuccess() {
                // On success every card with the same user id as the clicked entry is flagged
                // evaluated with 1, then the whole list is redrawn.
                Iterator it = DriverCompleteFragment.this.passengerList.iterator();
                while (it.hasNext()) {
                    CardPassengerInfoView.OrderCardData orderCardData = (CardPassengerInfoView.OrderCardData) it.next();
                    if (orderCardData.travelInfo.getUserId() == DriverCompleteFragment.this.clickedTravelInfo.getUserId()) {
                        orderCardData.travelInfo.setEvaluationFlag(1);
                    }
                }
                DriverCompleteFragment.this.passengerContainer.setPassengers(DriverCompleteFragment.this.passengerList, DriverCompleteFragment.this);
            }

            @Override
            public void onSessionInvalid() {
                // Marks both the clicked entry and each card with the same user id as expired,
                // then redraws the cards.
                DriverCompleteFragment.this.clickedTravelInfo.setEvaluateExpire(true);
                Iterator it = DriverCompleteFragment.this.passengerList.iterator();
                while (it.hasNext()) {
                    CardPassengerInfoView.OrderCardData orderCardData = (CardPassengerInfoView.OrderCardData) it.next();
                    if (orderCardData.travelInfo.getUserId() == DriverCompleteFragment.this.clickedTravelInfo.getUserId()) {
                        orderCardData.travelInfo.setEvaluateExpire(true);
                    }
                }
                DriverCompleteFragment.this.passengerContainer.setPassengers(DriverCompleteFragment.this.passengerList, DriverCompleteFragment.this);
            }
        });
    }

    /**
     * Sends the page view only when a detail exists, using its group status as a string with the
     * template id and message type from the base class.
     */
    protected void trackPageView() {
        if (this.routeDetailDto != null) {
            TrackUtil2.trackShow("S002064", null, MapBuilder.buildParamMap(this.routeDetailDto.groupOrderStatus + "", getTemplateId(), getMessageType()));
        }
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.rs_order_detail_title_complete);
    }

    @Override
    protected void onChatOpened() {
        // Each callback below follows this pattern: a click event with the group status, sent only
        // when the status is above 0.
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.trackClick("S002072", null, MapBuilder.buildParamMap(getGroupOrderStatus() + ""));
        }
    }

    @Override
    protected void onConversationOpened() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.trackClick("S002075", null, MapBuilder.buildParamMap(getGroupOrderStatus() + ""));
        }
    }

    @Override
    protected void onCancelled() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.trackClick("S002065", null, MapBuilder.buildParamMap(getGroupOrderStatus() + ""));
        }
    }

    @Override
    protected void onMessageSentAction() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.trackClick("S002073", null, MapBuilder.buildParamMap(getGroupOrderStatus() + ""));
        }
    }

    @Override
    protected void onComplaintSubmitted() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.trackClick("S002076", null, MapBuilder.buildParamMap(getGroupOrderStatus() + ""));
        }
    }

    @Override
    protected void onShared() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.trackClick("S002074", null, MapBuilder.buildParamMap(getGroupOrderStatus() + ""));
        }
    }

    /**
     * A null detail shows the error state, whose retry button calls retryRequest; any other detail
     * goes through initData.
     */
    @Override
    public void onRouteDetailLoaded(DriverRouteDetailDTO driverRouteDetailDTO) {
        super.onRouteDetailLoaded(driverRouteDetailDTO);
        this.routeDetailDto = driverRouteDetailDTO;
        DriverRouteDetailDTO driverRouteDetailDTO2 = this.routeDetailDto;
        if (driverRouteDetailDTO2 != null && driverRouteDetailDTO2.details != null && this.routeDetailDto.details.size() > 0) {
            this.firstTravelInfo = this.routeDetailDto.details.get(0);
        }
        if (driverRouteDetailDTO == null) {
            setLoadingState(2);
        } else {
            initData();
        }
        // Sends a page view deferred by onResume; for a null detail the flag is cleared but
        // trackPageView sends nothing.
        flushPendingTrack();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only while the evaluation panel is visible, and pressing it dismisses
        // the panel; otherwise false leaves back handling to the caller.
        if (this.evaluatePresenter.getView() == null || !this.evaluatePresenter.getView().isVisible()) {
            return false;
        }
        this.evaluatePresenter.getView().dismiss();
        return true;
    }

    /**
     * Reacts only to the republish button; the helper is created on first use, reused afterwards
     * and released in onDestroyView.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_republish_route) {
            if (this.republishHelper == null) {
                this.republishHelper = new RepublishHelper();
            }
            DriverRouteDetailDTO driverRouteDetailDTO = this.routeDetailDto;
            if (driverRouteDetailDTO != null && driverRouteDetailDTO.routeDetail != null) {
                this.republishHelper.republishRoute(getActivity(), this.routeDetailDto.routeDetail.getDriverRouteId(), 2, false);
            } else {
                // Without route data there is nothing to republish, so the activity is finished
                // instead.
                getActivity().finish();
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated without a parent, so the layout params are set here to fill the parent in both
        // directions.
        this.contentView = layoutInflater.inflate(R.layout.rs_fragment_driver_order_complete, (ViewGroup) null, false);
        this.contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // initView must come before readArguments, since initData returns early while rootView is
        // null.
        initView(this.contentView);
        readArguments();
        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RepublishHelper republishHelper = this.republishHelper;
        if (republishHelper != null) {
            republishHelper.release();
        }
        EvaluatePresenter evaluatePresenter = this.evaluatePresenter;
        if (evaluatePresenter != null) {
            evaluatePresenter.destroyView();
        }
        RSAdBannerView rSAdBannerView = this.adBannerView;
        if (rSAdBannerView != null) {
            rSAdBannerView.destroyChildViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DriverRouteDetailDTO driverRouteDetailDTO = this.routeDetailDto;
        // trackPageView sends nothing without a detail, so the flag lets flushPendingTrack send it
        // later.
        if (driverRouteDetailDTO == null) {
            this.pendingTrack = true;
        }
        trackPageView();
    }

    /**
     * Reloads through the model with true; the result arrives in onRouteDetailLoaded.
     */
    private void retryRequest() {
        this.model.reloadDetail(true);
    }

    /**
     * Stops trip recording for the group order and user type on every call, then chooses between
     * the ad path and direct rendering.
     */
    private void initData() {
        if (this.rootView == null) {
            return;
        }
        DriverRouteDetailDTO driverRouteDetailDTO = this.routeDetailDto;
        if (driverRouteDetailDTO != null) {
            TripRecorder.stopRecord(driverRouteDetailDTO.groupOrderId, this.userType);
        }
        DriverRouteDetailDTO driverRouteDetailDTO2 = this.routeDetailDto;
        // A null detail falls to the direct branch, where fillData calls retryRequest.
        if (driverRouteDetailDTO2 != null && driverRouteDetailDTO2.groupOrderStatus <= 81) {
            setLoadingState(3);
            loadAds();
            return;
        }
        setLoadingState(4);
        fillData();
    }

    /**
     * Binds every view before the init helpers run, because initDragLayout reads menuView's parent
     * and setupEvaluate reads contentView.
     */
    private void initView(View view) {
        this.rootView = view.findViewById(R.id.rs_driver_order_complete_fl_root_view);
        this.infoLayoutRoot = view.findViewById(R.id.rs_driver_order_complete_info_layout_root);
        this.loadingView = (PointsLoadingView) view.findViewById(R.id.points_loading_view);
        this.loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                DriverCompleteFragment.this.retryRequest();
            }
        });
        // Republish clicks go through ThrottledClickListener, which wraps this fragment's onClick.
        view.findViewById(R.id.btn_republish_route).setOnClickListener(new ThrottledClickListener(this));
        this.menuView = (DriverMenuView) view.findViewById(R.id.rs_driver_order_compete_v_drivermenu);
        this.timeText = (TextView) view.findViewById(R.id.rs_driver_order_complete_tv_time);
        this.startAddressText = (TextView) view.findViewById(R.id.rs_driver_order_complete_tv_start_address);
        this.endAddressText = (TextView) view.findViewById(R.id.rs_driver_order_complete_tv_end_address);
        this.cardTitleText = (TextView) view.findViewById(R.id.rs_driver_order_complete_tv_card_title);
        this.titleText = (TextView) view.findViewById(R.id.rs_driver_order_complete_tv_title);
        this.subtitleText = (TextView) view.findViewById(R.id.rs_driver_order_complete_tv_subtitle);
        this.cancelText = (TextView) view.findViewById(R.id.rs_driver_order_complete_cancel);
        this.dragLayout = (RSDragableLinearLayout) view.findViewById(R.id.rs_driver_order_complete_dragablelayout);
        this.passengerContainer = (RSPassengerInfoContainer) view.findViewById(R.id.rs_driver_order_complete_container);
        this.indicatorView = view.findViewById(R.id.rs_driver_order_complete_v_indicator);
        this.adBannerView = (RSAdBannerView) view.findViewById(R.id.rs_driver_order_complete_adBannerView);
        this.bottomMenuView = (DriverMenuView) view.findViewById(R.id.rs_driver_order_compete_v_drivermenu_2);
        this.adBackground = view.findViewById(R.id.rs_bg);
        initDragLayout();
        initPassengerContainer();
        setupEvaluate();
        initAdBanner();
        if (this.model != null) {
            // This screen hides the model's top bar when a model is present.
            this.model.setTopBarVisible(false);
        }
    }
}
