package cn.belvivo.rideshare.match;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.match.adapter.NearbyPassengerAdapter;
import cn.belvivo.rideshare.match.entity.nearby.NearbyMatchList;
import cn.belvivo.rideshare.match.entity.nearby.NearbyResult;
import cn.belvivo.rideshare.match.list.MatchListActivity;

/**
 * The driver's nearby passengers (/frbusiness/driver_nearby_passenger, opened with no extras by
 * RideshareNavigator.navigateToDriverNearbyPassenger): the passengers' routes around the last
 * location fix, page by page in NearbyPassengerAdapter; a row opens the route's detail. There is
 * no trip of the driver's here, so the cancel button is hidden. The first page after a refresh is
 * asked with refresh 1, later pages with 0.
 */
@Route(path = "/frbusiness/driver_nearby_passenger")
public class NearByPassengerActivity extends MatchListActivity<NearbyMatchList> {

    private boolean hasNextPage = true;
    /** Bumped by each refresh; a request started before it is no longer applied. */
    private int loadSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.rs_activity_nearby_passenger;
    }

    @Override
    protected void initView() {
        hideRightButton();
    }

    @Override
    protected void initData() {
        adapter = new NearbyPassengerAdapter(this);
        onRefreshData();
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected boolean hasMoreData() {
        return hasNextPage;
    }

    @Override
    protected void onRouteClick(String passengerRouteId) {
    }

    @Override
    protected void onLoadMoreData() {
        loadPassengers(false);
    }

    @Override
    protected void onScrolled(int lastVisibleItemPosition) {
    }

    @Override
    protected void onRefreshData() {
        hasNextPage = true;
        pageNum = 1;
        loadSeq++;
        isLoading = false;
        loadPassengers(true);
    }

    @Override
    protected void onCancelTripClick() {
    }

    private void loadPassengers(final boolean isRefresh) {
        LocationInfo location = AppConfig.getLastLocation();
        if (location == null || !hasNextPage || isLoading) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        isLoading = true;
        final int seq = loadSeq;
        if (!isRefresh) {
            showLoading();
        }
        // hotwheel-agg/nearbyPassengers: cityCode, currentLat, currentLon, page, sortType, uid, refresh.
        RideshareApi2.getNearbyResult(location.getCityCode(), String.valueOf(location.getLat()),
                String.valueOf(location.getLng()), pageNum, pageIndex, userId, isRefresh ? 1 : 0)
                .bind(this)
                .subscribe(new BaseBizSubscriber<NearbyResult>(true) {
                    @Override
                    protected void onCCSuccess(NearbyResult data) {
                        if (data == null || seq != loadSeq) {
                            return;
                        }
                        hasNextPage = data.isHasNext();
                        pageNum++;
                        if (isRefresh) {
                            adapter.getData().clear();
                        }
                        if (data.getMatchList() != null) {
                            adapter.getData().addAll(data.getMatchList());
                        }
                        if (!hasNextPage && !adapter.getData().isEmpty()) {
                            adapter.getData().add(new NearbyMatchList().setType(NearbyMatchList.TYPE_BOTTOM));
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (seq == loadSeq) {
                            isLoading = false;
                        }
                        dismissLoading();
                        if (isRefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            adapter.onLoadMoreSuccess();
                        }
                    }
                });
    }
}
