/*
 * Shows a driver a paged list of nearby passengers, fetched from the server with the last stored
 * location, the current page, a sort type and a request flag. A refresh (view creation, swipe,
 * becoming visible, retry) resets paging and clears the adapter before asking for page 1. The
 * adapter's page-load listener asks for more pages while hasNext holds, and a sort change restarts
 * at page 1 through the load-more path. Each request gets a sequence number, and only the latest
 * one updates data, error screens and loading state. Without a stored location, a failure screen
 * offers settings or a new locating pass.
 */
package cn.belvivo.rideshare.driver;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.cmap.location.CCLocation;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.PageRecyclerViewAdapter;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.driver.adapter.RsNearbyPassengerAdapter;
import cn.belvivo.rideshare.match.entity.nearby.NearbyMatchList;
import cn.belvivo.rideshare.match.entity.nearby.NearbyResult;
import cn.belvivo.rideshare.tcp.TcpMessage;
import cn.belvivo.rideshare.utils.LocationUtils;
import belvivo.sdk.recycler.ListUtil;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.PermissionUtils;
import cn.belvivo.rideshare.utils.permission.AppSettingsLauncher;
import cn.belvivo.rideshare.widget.EmptyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Order of lifecycle calls matters: onCreateView registers with EventBus, then onViewCreated
 * builds the views and adapter that every other method uses without null checks.
 */
public class RsNearByPassengerFragment extends RSBaseFragment {

    private TextView sortView;
    private TextView numView;
    private EmptyView emptyView;
    private View barView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView listView;
    private RsNearbyPassengerAdapter adapter;

    /**
     * Labels for the sort dialog, filled on first open; label at position i corresponds to
     * sortType i + 1.
     */
    private ArrayList<String> sortItems = new ArrayList<>();

    /**
     * Next page to request. It is reset to 1 by refresh and sort change, and raised only after a
     * response that leaves the list non-empty.
     */
    private int page = 1;
    /**
     * One-based sort option sent to the server; the default 1 matches the first label.
     */
    private int sortType = 1;
    /**
     * True from dispatch until finishLoading; while set, requests for any page but 1 are dropped.
     */
    private boolean loading = false;
    /**
     * Taken from the last result; when false, requestNearby finishes at once without a network
     * call.
     */
    private boolean hasNext = true;

    /**
     * Set to 1 by refreshList and to 0 by every finishLoading, so only the first request after a
     * refresh sends 1; a sort change keeps 0.
     */
    private int requestFlag = 1;

    /**
     * Raised once per dispatched request. Example: a refresh sends seq 3, then a sort change sends
     * seq 4; when seq 3 answers, 3 != 4, so its rows are dropped.
     */
    private int requestSeq = 0;

    /**
     * Set when the user leaves for settings from the failure screen; onResume consumes it once and
     * starts locating.
     */
    private boolean needAutoRefresh = false;


    /**
     * Created on first use in startLocating and reused after that; stopped by the location
     * callback and in onDestroy.
     */
    protected CaocaoLocationManager locationManager;

    private WeakLocationListener locationListener = new WeakLocationListener(this);

    /**
     * Shows a loading message, stops any running session on an existing manager (or creates one),
     * then starts updates every 10000 ms (10 s). The callback stops updates after the first
     * result, so in practice one fix is taken.
     */
    private void startLocating() {
        showLoadingRes(R.string.rs_location_start);

        if (locationManager != null) {
            locationManager.stopLocation(getContext().getApplicationContext());
        } else {
            locationManager = CCLocation.getInstance().createLocationManager();
        }

        locationManager.startLocationInterval(getContext().getApplicationContext(), 10000L, true, true, true, locationListener);
    }

    /**
     * On the first callback, whatever its status, hides loading, stops updates and refreshes only
     * if the adapter holds no rows, so a late fix does not wipe a loaded list.
     */
    private class WeakLocationListener implements CaocaoLocationListener {
        WeakReference<RsNearByPassengerFragment> fragmentRef;

        WeakLocationListener(RsNearByPassengerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onLocationListener(int status, CaocaoAddressInfo caocaoAddressInfo) {
            RsNearByPassengerFragment fragment = fragmentRef.get();
            if (fragmentRef != null) {
                fragment.hideLoading();
                fragment.locationManager.stopLocation(getContext().getApplicationContext());
                if (ListUtil.isEmpty(adapter.getDataList())) {
                    refreshList();
                }
            }
        }
    }

    /**
     * Each time the fragment is shown again, the list is cleared and reloaded from page 1.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before locating, so later resumes do not locate again unless the
        // failure screen sets it anew.
        if (needAutoRefresh) {
            belvivo.sdk.log.Logger.info("nearby", " fragment show and need auto-refresh");
            needAutoRefresh = false;
            startLocating();
        }
    }

    @Override
    public void onDestroy() {
        // Stops location updates so callbacks do not reach a destroyed fragment.
        if (adapter != null) {
            adapter.release();
        }
        if (locationManager != null) {
            locationManager.stopLocation(getContext().getApplicationContext());
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Paired with the register in onCreateView, so TCP events are handled only while the views
        // exist.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.rs_fragment_nearby_passenger, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first: bindListeners attaches to the views and adapter it creates,
        // and loadInitialData uses both.
        initViews(getView());

        bindListeners();

        loadInitialData();
    }

    private void bindListeners() {
        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortDialog();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refreshList();
            }
        });

        // Because canLoadMore returns hasNext, the adapter stops asking for pages once the server
        // reports the last one.
        adapter.setPageLoadListener(new PageRecyclerViewAdapter.PageLoadListener() {
            @Override
            public boolean canLoadMore() {
                return hasNext;
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    private void initViews(View rootView) {
        barView = rootView.findViewById(R.id.rs_nearby_passenger_bar);
        sortView = (TextView) rootView.findViewById(R.id.rs_nearby_passenger_sort);
        numView = (TextView) rootView.findViewById(R.id.rs_nearby_passenger_num);
        emptyView = (EmptyView) rootView.findViewById(R.id.rs_nearby_passenger_empty);
        listView = (RecyclerView) rootView.findViewById(R.id.rs_nearby_passenger_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.smooth_refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.rs_color_ff00bb2c));

        // A new adapter per view; onDestroy releases it.
        adapter = new RsNearbyPassengerAdapter(getContext());
        listView.setAdapter(adapter);
    }

    private void loadInitialData() {
        // The count reads 0 until the first response reports a number.
        showPassengerCount(0);
        refreshList();
    }

    @Subscribe
    public void onTravelStatusChange(TcpMessage msg) {
        // this message type removes the matching route from the list
        if (msg.getType() == -32767) {
            // Long.valueOf throws NumberFormatException if the content is not a decimal number.
            removeByRouteId(Long.valueOf(msg.getContent()));
        }
    }

    private void removeByRouteId(long routeId) {
        int pos = findPositionByRouteId(routeId);
        if (pos >= 0) {
            adapter.remove(pos);
        }
    }

    /**
     * Linear scan that compares each row's route id string with the decimal text of routeId and
     * returns the first match or -1. Example: 42 matches "42" but not "042".
     */
    private int findPositionByRouteId(long routeId) {
        int position = -1;

        if (!ListUtil.isEmpty(adapter.getDataList())) {
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                if (adapter.getDataList().get(i).getUserRoute().getRouteId().equals(String.valueOf(routeId))) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    private void refreshList() {
        // hasNext must be reset before requestNearby, or its early return would end the refresh
        // without a request.
        refreshLayout.setRefreshing(true);
        hasNext = true;
        requestFlag = 1;
        page = 1;
        adapter.clearData();
        requestNearby(true);
    }

    /**
     * Uses whatever page, sortType and requestFlag are current; page was already raised by the
     * last successful response.
     */
    private void loadMore() {
        requestNearby(false);
    }

    private void showPassengerCount(int num) {
        // Fills the count into the localized format string.
        numView.setText(String.format(getString(R.string.rs_num_in_pass_passenger), num));
    }

    private void showSortDialog() {
        if (sortItems == null || sortItems.size() < 1) {
            sortItems.add(getString(R.string.rs_most_close_me));
            sortItems.add(getString(R.string.rs_most_early));
            sortItems.add(getString(R.string.rs_most_cost));
        }

        showBottomList(getActivity(), sortItems, getString(R.string.cancel), new BottomViewUtil.ItemClickListener() {
            @Override
            public void onItemClicked(int position, String data) {
                // position is zero-based and sortType one-based, so picking the third label gives
                // sortType 3; picking the current option does nothing.
                if ((position + 1) == sortType) {
                    belvivo.sdk.log.Logger.info("nearby", "sort type same,return");
                } else {
                    sortView.setText(sortItems.get(position));
                    sortType = position + 1;
                    adapter.clearData();
                    page = 1;
                    hasNext = true;
                    // A sort change goes through the load-more path (isRefresh false). It shows
                    // the loading dialog, and finishLoading ends it with adapter.loadMoreComplete
                    // instead of the swipe spinner.
                    requestNearby(false);
                }
            }

            @Override
            public void onFooterClicked() {

            }

            @Override
            public void onCanceled() {

            }
        });
    }

    /**
     * Shows no dialog for null or empty data; otherwise forwards each callback to listener, which
     * may be null.
     */
    private void showBottomList(Activity activity, ArrayList<String> data, String cancelTips, final BottomViewUtil.ItemClickListener listener) {
        if (data == null || data.size() < 1) {
            return;
        }
        BottomViewUtil.showList(activity, cancelTips, data, new BottomViewUtil.ItemClickListener() {
            @Override
            public void onItemClicked(int position, String data) {
                if (listener != null) {
                    listener.onItemClicked(position, data);
                }
            }

            @Override
            public void onFooterClicked() {
                if (listener != null) {
                    listener.onFooterClicked();
                }
            }

            @Override
            public void onCanceled() {
                if (listener != null) {
                    listener.onCanceled();
                }
            }
        });
    }

    /**
     * Code 1 shows a settings button, and gpsEnabled chooses app settings (true) or system
     * location settings (false); any other code offers a new locating pass.
     */
    private void showLocationFailure(int code, final boolean gpsEnabled) {
        barView.setVisibility(View.GONE);

        if (code == 1) {
            emptyView.showRetryButton();
            emptyView.setRetryText(getString(R.string.rs_location_permission_open));

            emptyView.setEmptyContent(R.string.rs_location_permission_miss,
                    R.drawable.rs_img_default_positioning_failure,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set before leaving the app, so onResume starts locating when the
                            // user comes back.
                            needAutoRefresh = true;
                            if (gpsEnabled) {
                                AppSettingsLauncher.openAppSettings(getActivity());
                            } else {
                                PermissionUtils.openLocationSettings(getContext());
                            }

                        }
                    });
        } else {
            emptyView.showRetryButton();

            emptyView.setRetryText(getString(R.string.rs_location_restart));
            emptyView.setEmptyContent(R.string.rs_location_permission_fail,
                    R.drawable.rs_img_default_positioning_failure,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startLocating();
                        }
                    });
        }
    }

    /**
     * Order: login check, hasNext check, location check, duplicate-load guard, then dispatch. Each
     * early return before the guard leaves loading and requestSeq untouched.
     */
    private void requestNearby(final boolean isRefresh) {
        if (!RideshareUtils.isLogin()) {
            // No loading indicator is stopped here, so a refresh spinner started by refreshList
            // stays on.
            RideshareUtils.toLogin();
            return;
        }
        final String id = LoginManager.getUser().getId();

        if (!hasNext) {
            finishLoading(isRefresh);
            return;
        }

        LocationInfo locationInfo = AppConfig.getLastLocation();

        if (locationInfo == null) {
            // Stops only the indicator for this path: the swipe spinner for a refresh, the adapter
            // footer otherwise.
            if (isRefresh) {
                refreshLayout.setRefreshing(false);
            } else {
                adapter.loadMoreComplete();
            }

            boolean hasPermission = PermissionUtils.hasLocationPermission(getContext());
            boolean gpsOpen = LocationUtils.isLocationEnabled(getContext());

            // Both true gives code 0 (retry locating); anything else gives code 1. Example:
            // permission granted but location services off gives code 1 with gpsOpen false, so the
            // button opens location settings.
            if (gpsOpen && hasPermission) {
                showLocationFailure(0, true);
            } else if (hasPermission) {
                showLocationFailure(1, gpsOpen);
            } else {
                showLocationFailure(1, gpsOpen);
            }
            return;
        }

        double lat = locationInfo.getLat();
        double lng = locationInfo.getLng();
        String cityCode = locationInfo.getCityCode();

        // This guard comes after the location check, so a missing location never sets loading and
        // never blocks the next attempt. A request for page 1 (refresh or sort change) still goes
        // ahead and replaces the running one.
        if (loading && page != 1) {
            return;
        }
        // Cleared only in finishLoading, which runs from onFinish of the latest request, so extra
        // load-more calls are dropped while one runs.
        loading = true;
        // Captured by the callbacks below to tell whether they still belong to the newest request.
        final int seq = ++requestSeq;

        // A refresh already shows the swipe spinner, so the loading dialog is used only for
        // load-more and sort changes.
        if (!isRefresh) {
            showLoading();
        }


        // Sends lat and lng as strings together with the current page, sortType, user id and
        // requestFlag, all read when the call is made.
        RideshareApi2.getNearbyResult(cityCode, String.valueOf(lat),
                String.valueOf(lng), page, sortType, id, requestFlag)
                .bind(this).execute(new BaseBizSubscriber(true) {
            @Override
            protected void onCCSuccess(Object response) {
                if (seq != requestSeq) {
                    return;
                }
                handleResult((NearbyResult) response);
            }

            // Rows are added to the adapter's list in place and shown through
            // notifyDataSetChanged. Example: page 1 with an empty matchList after clearData shows
            // the no-passenger screen and leaves page at 1.
            protected void handleResult(NearbyResult result) {
                hasNext = result.isHasNext();
                showPassengerCount(result.getNum());
                adapter.getDataList().addAll(result.getMatchList());

                if (page == 1 && ListUtil.isEmpty(adapter.getDataList())) {
                    showNoPassenger();
                } else {
                    barView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    emptyView.hide();
                    page++;
                }
            }


            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // A failed stale request changes nothing on screen; only the newest can show the
                // error state.
                if (seq == requestSeq) {
                    showLoadFailed();
                }
            }

            @Override
            protected void onFinish() {
                // Only the newest request clears loading and requestFlag; a stale one just stops
                // its own indicator, so it cannot let a duplicate load past the guard.
                if (seq == requestSeq) {
                    finishLoading(isRefresh);
                } else if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    adapter.loadMoreComplete();
                }
                super.onFinish();
            }
        });
    }

    /**
     * Runs both after a finished request and on the no-more-pages path, and always resets
     * requestFlag to 0.
     */
    private void finishLoading(boolean isRefresh) {
        requestFlag = 0;
        loading = false;
        if (isRefresh) {
            refreshLayout.setRefreshing(false);

        } else {
            adapter.loadMoreComplete();
        }

        // hideLoading runs 200 ms later through the list's message queue.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 200);
    }

    /**
     * The error screen replaces the list only when no rows are loaded; a failed later page keeps
     * the rows already shown.
     */
    private void showLoadFailed() {
        if (ListUtil.isEmpty(adapter.getDataList())) {
            barView.setVisibility(View.GONE);
            emptyView.showRetryButton();
            emptyView.showNetworkErrorWithRetry(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshList();
                }
            });

            emptyView.setRetryText(getString(R.string.rs_empty_retry));
        }
    }

    /**
     * Hides the sort and count bar and passes no click handler, so this screen has no retry
     * action.
     */
    private void showNoPassenger() {
        barView.setVisibility(View.GONE);
        emptyView.setEmptyContent(R.string.rs_empty_no_passenger,
                R.drawable.rs_img_default_no_passenger, null);
        emptyView.showDefaultState();
    }
}
