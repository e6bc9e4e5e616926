/*
 * Shows a home-page module with a horizontal list of the user's usual routes and set-address
 * placeholders. The delegate supplies the route type and driver mode. A load happens in onRelease,
 * but only when the user is logged in and a delegate is set. The presenter calls back
 * onUsualTravelsLoaded, which passes the list to bindRouteList. That method assigns view types,
 * drops unset entries, appends placeholders and sets the adapter flags before handing the data
 * over. Item clicks go through handleItemClick, which sends tracking and then opens a publish,
 * notify or edit screen depending on whether the route is set and on the mode.
 */
package cn.belvivo.rideshare.home.addressmodule.usualaddress;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.base.controller.recyclerview.BaseRecyclerAdapter;
import cn.belvivo.rideshare.base.controller.view.BaseModuleLineaLayout;
import cn.belvivo.rideshare.trip.CommonRouteActivity;
import cn.belvivo.rideshare.trip.DriverAuditGuard;
import cn.belvivo.rideshare.trip.PassengerPublishRouteActivity;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelInfo;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelPresenter;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelPresenterImpl;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelView;
import cn.belvivo.rideshare.trip.usualtravel.manager.UsualTravelManagerActivity;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.widget.RSLoadingLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UsualRouteAddressModuleLayout
        extends BaseModuleLineaLayout<UsualRouteAddressModuleLayout.Controller> {

    /**
     * Without a delegate, no loading happens, clicks do nothing and the manager link stays inert.
     */
    ModuleDelegate delegate;

    @Override
    protected int getContentLayout() {
        return R.layout.rs_module_usual_address;
    }

    public ModuleDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected Controller createController() {
        // The presenter is null here; initView creates the real one.
        return new Controller(this, null);
    }

    public void setUsualRouteAddressModuleLayoutDelegate(ModuleDelegate delegate) {
        this.delegate = delegate;
    }

    public UsualRouteAddressModuleLayout(Context context) {
        super(context);
    }

    public UsualRouteAddressModuleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UsualRouteAddressModuleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class Controller extends BaseModuleController<UsualRouteAddressModuleLayout, UsualTravelPresenter>
            implements UsualTravelView {

        RecyclerView recyclerView;
        View managerRouteLayout;
        RSLoadingLayout loadingLayout;
        View contentLayout;

        UsualAddressAdapter adapter;

        public Controller(UsualRouteAddressModuleLayout host, UsualTravelPresenter presenter) {
            super(host, presenter);
        }


        @Override
        public void onUsualTravelsLoaded(boolean success, String errorMsg, List<UsualTravelInfo> models) {
            // On success the loading view is hidden before binding. Even placeholder lists still
            // pass through bindRouteList, whose filtering and appending decide the final items.
            if (success) {
                showContent();
                if (CollectionUtils.isEmpty(models)) {
                    final UsualTravelInfo setInfo = createSetInfo();
                    final UsualTravelInfo otherInfo = createOtherInfo();

                    List<UsualTravelInfo> infoList = new ArrayList<>();
                    infoList.add(setInfo);
                    infoList.add(otherInfo);
                    bindRouteList(infoList);
                } else {
                    bindRouteList(models);
                }
            } else {
                // The message is shown only when one is present; the error state is always shown,
                // and its retry calls onRelease.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showMessage(errorMsg);
                }
                showError();
            }
        }

        @Override
        protected void initView() {
            // Created here because createController passes null; the presenter reports back
            // through this view's callback.
            presenter = new UsualTravelPresenterImpl(getContext2(), this);
            recyclerView = (RecyclerView) findView(R.id.recycler_view);
            managerRouteLayout = findView(R.id.manager_route_layout);
            loadingLayout = (RSLoadingLayout) findView(R.id.loading_layout);
            contentLayout = findView(R.id.content_layout);

            adapter = new UsualAddressAdapter(getContext2());
        }


        /**
         * Tag type 3 with view type 3: the "other" placeholder card.
         */
        protected UsualTravelInfo createOtherInfo() {
            UsualTravelInfo userRouteInfo = new UsualTravelInfo();
            userRouteInfo.setTagType(3);
            userRouteInfo.setViewType(3);
            return userRouteInfo;
        }

        /**
         * Tag type 4 with view type 2: the generic set-address card used when neither home nor
         * work is set.
         */
        protected UsualTravelInfo createSetInfo() {
            UsualTravelInfo userRouteInfo = new UsualTravelInfo();
            userRouteInfo.setTagType(4);
            userRouteInfo.setViewType(2);
            return userRouteInfo;
        }

        /**
         * Tag type 2 with view type 4: the home placeholder card.
         */
        protected UsualTravelInfo createHomeInfo() {
            UsualTravelInfo userRouteInfo = new UsualTravelInfo();
            userRouteInfo.setTagType(2);
            userRouteInfo.setViewType(4);
            return userRouteInfo;
        }

        @Override
        protected void initData() {
            // Every view type from 1 to 5 first runs handleItemClick, then sends a route-type
            // event. Route type 1 uses the S0200x2/x3 ids and route type 2 the S0200x2/x3 ids with
            // a 2 prefix. Only view type 1 sends the tag type with it; other route types send no
            // event here.
            adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<UsualTravelInfo>() {
                @Override
                public void onItemClick(View view, int position, UsualTravelInfo data) {
                    if (data.getViewType() == 1) {
                        handleItemClick(data);
                        // The host and delegate are checked again because handleItemClick returns
                        // silently without them.
                        if (host != null && host.getDelegate() != null && host.getDelegate().getRouteType() == 1) {
                            HashMap<String, String> mapStar = new HashMap<>();
                            mapStar.put("common_route_status", "2");
                            mapStar.put("common_route_type", "" + data.getTagType());
                            TrackUtil2.trackEventWithParams("S020012", "", mapStar);
                        }
                        if (host != null && host.getDelegate() != null && host.getDelegate().getRouteType() == 2) {
                            HashMap<String, String> mapStar = new HashMap<>();
                            mapStar.put("common_route_status", "2");
                            mapStar.put("common_route_type", "" + data.getTagType());
                            TrackUtil2.trackEventWithParams("S020022", "", mapStar);
                        }
                    }
                    // View types 2, 4, 5 and 3 send the same events, so a placeholder click cannot
                    // be told apart in tracking.
                    if (data.getViewType() == 2) {
                        handleItemClick(data);
                        if (host != null && host.getDelegate() != null && host.getDelegate().getRouteType() == 1) {
                            TrackUtil2.trackEvent("S020013", "");
                        }
                        if (host != null && host.getDelegate() != null && host.getDelegate().getRouteType() == 2) {
                            TrackUtil2.trackEvent("S020023", "");
                        }
                    }
                    if (data.getViewType() == 4) {
                        handleItemClick(data);
                        if (host != null && host.getDelegate() != null && host.getDelegate().getRouteType() == 1) {
                            TrackUtil2.trackEvent("S020013", "");
                        }
                        if (host != null && host.getDelegate() != null && host.getDelegate().getRouteType() == 2) {
                            TrackUtil2.trackEvent("S020023", "");
                        }
                    }
                    if (data.getViewType() == 5) {
                        handleItemClick(data);
                        if (host != null && host.getDelegate() != null && host.getDelegate().getRouteType() == 1) {
                            TrackUtil2.trackEvent("S020013", "");
                        }
                        if (host != null && host.getDelegate() != null && host.getDelegate().getRouteType() == 2) {
                            TrackUtil2.trackEvent("S020023", "");
                        }
                    }
                    if (data.getViewType() == 3) {
                        handleItemClick(data);
                        if (host != null && host.getDelegate() != null && host.getDelegate().getRouteType() == 1) {
                            TrackUtil2.trackEvent("S020013", "");
                        }
                        if (host != null && host.getDelegate() != null && host.getDelegate().getRouteType() == 2) {
                            TrackUtil2.trackEvent("S020023", "");
                        }
                    }
                }

            });

            // Opens the manager screen with request code 14 and the current route type; double
            // taps are throttled.
            managerRouteLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View v, long lastClickTime) {

                    if (host != null && host.getDelegate() != null) {
                        UsualTravelManagerActivity.start(findActivity(), requestCode, host.getDelegate().getRouteType());
                    }
                }
            });

            // Retry reruns onRelease, which reloads from the presenter or rebuilds the logged-out
            // placeholder list.
            loadingLayout.setOnLoadingViewRetryListener(new RSLoadingLayout.RetryListener() {
                @Override
                public void onRetry() {
                    onRelease();
                }
            });
        }

        protected UsualTravelInfo createWorkInfo() {
            UsualTravelInfo userRouteInfo = new UsualTravelInfo();
            userRouteInfo.setTagType(1);
            userRouteInfo.setViewType(5);
            return userRouteInfo;
        }

        @Override
        protected void initListener() {
            loadingLayout.adjustLayout(2);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext2(),
                    RecyclerView.HORIZONTAL, false));
            // With a cache size of zero, cards scrolled off screen go straight to the recycled
            // pool. Each card that returns is rebound, so its margins and height follow the
            // current adapter flags and item count.
            recyclerView.setItemViewCacheSize(0);
            recyclerView.setAdapter(adapter);
        }

        protected void handleItemClick(UsualTravelInfo data) {
            // Logged-out users are sent to login before any tracking or navigation.
            if (host == null || host.getDelegate() == null) return;
            if (!RideshareUtils.isLogin()) {
                RideshareUtils.toLogin();
                return;
            }

            // Tag type 1 sends S005012 in driver mode or S005024 as a passenger. Tag type 2 sends
            // S005013 or S005025, and any other tag sends S005014 or S005026. param1 is the route
            // type and param2 is "2" for set routes, "1" otherwise.
            int poiType = data.getTagType();
            HashMap<String, String> sendData = new HashMap<>();
            sendData.put("param1", host.getDelegate().getRouteType() + "");
            sendData.put("param2", data.isSet() ? "2" : "1");

            String event;
            switch (poiType) {
                case 1:
                    event = "S005012";
                    if (!host.getDelegate().isDriverMode()) event = "S005024";
                    TrackUtil2.trackEventWithParams(event, "", sendData);
                    break;
                case 2:
                    event = "S005013";
                    if (!host.getDelegate().isDriverMode()) event = "S005025";
                    TrackUtil2.trackEventWithParams(event, "", sendData);
                    break;
                default:
                    event = "S005014";
                    if (!host.getDelegate().isDriverMode()) event = "S005026";
                    TrackUtil2.trackEventWithParams(event, "", sendData);
                    break;
            }

            // A set route opens publishing as a passenger. A driver is first checked by the audit
            // guard, then routed to the passenger-notify page with the route id, addresses and the
            // start time converted to millis.
            if (data.isSet()) {
                if (!host.getDelegate().isDriverMode()) {
                    RouteData routeData = new RouteData(data);

                    PassengerPublishRouteActivity.start(findActivity(), routeData, 2);
                } else {
                    if (DriverAuditGuard.showAuditErrorIfBlocked()) {
                        return;
                    }
                    Router.buildPostcard("/frbusiness/notify_find_passenger")
                            .withString("routeId", data.getRouteId())
                            .withLong("startTime", DateTimeUtils.getNextTodayMillis(data.getStartTime()))
                            .withString("startAddr", data.getStartAddress())
                            .withString("endAddr", data.getEndAddress())
                            .withInt("sourceType", 2)
                            .navigation();
                }
            } else {
                // Unset items, including every placeholder card, open the route editor for result
                // 13. userType is 2 in driver mode and the passenger value otherwise.
                Intent intent = new Intent(findActivity(), CommonRouteActivity.class);
                intent.putExtra("routeData", new RouteData(data));
                if (host.getDelegate().isDriverMode()) {
                    intent.putExtra("userType", (Serializable) Integer.valueOf(2));
                } else {
                    intent.putExtra("userType", (Serializable) PayConstants.UserType.PASSENGER.value());
                }

                findActivity().startActivityForResult(intent, 13);
                host.getDelegate().isDriverMode();
                TrackUtil2.trackEvent("S003018", "");
            }
        }

        /**
         * The content is hidden both while loading and on error; only showContent makes it visible
         * again.
         */
        protected void showLoading() {
            loadingLayout.showProgress();
            contentLayout.setVisibility(View.GONE);
        }

        protected void showError() {
            loadingLayout.showLoading();
            contentLayout.setVisibility(View.GONE);
        }

        protected void showContent() {
            loadingLayout.hideLoading();
            contentLayout.setVisibility(View.VISIBLE);
        }

        /**
         * The given list is changed in place: view types are rewritten, entries removed and
         * placeholders appended. A null or empty input is replaced by a new list.
         */
        protected void bindRouteList(List<UsualTravelInfo> routeLists) {
            if (CollectionUtils.isEmpty(routeLists)) {
                routeLists = new ArrayList<>();
            }

            boolean matchPassengers = false;
            boolean hasTogetherRoute = false;
            boolean hasCompanyRoute = false;
            boolean hasHomeRoute = false;
            boolean hasOtherRoute = false;

            for (UsualTravelInfo data : routeLists) {
                // One matching item is enough to switch the whole adapter to the taller,
                // passenger-row layout.
                if (data.hasMatchPassengers()) matchPassengers = true;

                // Set routes with tag types 2, 1, 3 and 0 become route cards (view type 1). A set
                // item with tag type 4 keeps whatever view type it came with.
                if (data.getTagType() == 2 && data.isSet()) {
                    data.setViewType(1);
                    hasHomeRoute = true;
                }

                if (data.getTagType() == 1 && data.isSet()) {
                    data.setViewType(1);
                    hasCompanyRoute = true;
                }

                if (data.getTagType() == 3 && data.isSet()) {
                    data.setViewType(1);
                    hasOtherRoute = true;
                }

                if (data.getTagType() == 0 && data.isSet()) {
                    hasOtherRoute = true;
                    data.setViewType(1);
                }
            }

            adapter.setMatchPassengers(matchPassengers);

            // Unset routes are dropped; placeholder "set address" items are appended below instead
            final Iterator<UsualTravelInfo> iterator = routeLists.iterator();
            while (iterator.hasNext()) {

                final UsualTravelInfo data = iterator.next();
                // Only unset items with tag types 0 to 4 are removed; unset items with any other
                // tag type stay in the list.
                if ((!data.isSet() && data.getTagType() == 2) ||
                        (!data.isSet() && data.getTagType() == 4) ||
                        (!data.isSet() && data.getTagType() == 1) ||
                        (!data.isSet() && data.getTagType() == 3) ||
                        (!data.isSet() && data.getTagType() == 0)) {
                    iterator.remove();
                }
            }

            boolean setAddressVisible = false;
            // When neither home nor work is set, one generic set card replaces separate home and
            // work placeholders. Marking both as present stops those placeholders from being added
            // below.
            if (!hasHomeRoute && !hasCompanyRoute) {
                setAddressVisible = true;
                hasHomeRoute = true;
                hasCompanyRoute = true;
            }
            adapter.setSetAddressVisible(setAddressVisible);

            // When exactly one of home and work is set, only the missing one gets a placeholder.
            if (!hasHomeRoute) {
                routeLists.add(createHomeInfo());
            }

            if (!hasCompanyRoute) {
                routeLists.add(createWorkInfo());
            }

            if (setAddressVisible) {
                routeLists.add(createSetInfo());
            }

            // The other card is appended when no other-type route exists or fewer than 5 items are
            // listed. For example, home, work and one other route give 3 items, so a fourth
            // "other" card is still added.
            if (!hasOtherRoute || routeLists.size() < 5) {
                routeLists.add(createOtherInfo());
            }

            // With nothing set, the list is [set card, other card], so size 2 keeps the manager
            // link hidden.
            managerRouteLayout.setVisibility(routeLists.size() > 2 ? View.VISIBLE : View.GONE);

            // The list is handed over only after both flags are set, because binding reads them.
            adapter.clear();
            adapter.setData(routeLists);
        }

        @Override
        public void onRelease() {
            // Logged out, no request is made; an empty list yields the set card and the other card
            // in half-width layout.
            if (!RideshareUtils.isLogin()) {
                bindRouteList(new ArrayList<UsualTravelInfo>());
                return;
            }
            // A null delegate leaves the view in whatever state it had, with no loading shown.
            if (host.delegate != null) {
                showLoading();
                presenter.loadUsualTravels(RideshareUtils.getUserId(), host.delegate.isDriverMode());
            }
        }

        /**
         * Request code passed to the manager screen from the manager link.
         */
        private final int requestCode = 14;
    }

    /**
     * The route type (1 or 2) selects the tracking ids; driver mode selects the load query, the
     * event ids and the navigation targets.
     */
    public interface ModuleDelegate {
        int getRouteType();

        boolean isDriverMode();
    }

}
