/*
 * Runs the test-drive tab's two requests and reports each outcome to the view. loadHotCars fetches
 * one page of car models for a city and always calls onRequestFinished before handing over either
 * the list or the error. loadOperateNum reads only the counter of items to act on from the order
 * aggregation. It falls back to the empty counter when the user is signed out, when the counter is
 * missing, or when the request fails.
 */
package cn.belvivo.cccx_rent.pages.home.subview.testdrive;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.api.RentApi;
import cn.belvivo.cccx_rent.dto.CarModelListDTO;
import cn.belvivo.cccx_rent.dto.OrderAggregationDTO;
import cn.belvivo.cccx_rent.utils.UserUtils;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * The test-drive tab's calls: the city's hot car models, and the signed-in user's items to see to.
 */
public class TestDrivePresenter extends BasePresenter {
    /** The hot models the tab lists (one page). */
    private static final int HOT_CAR_COUNT = 10;

    private final TestDriveContract.TestDriveView view;

    public TestDrivePresenter(TestDriveContract.TestDriveView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void loadHotCars(String cityCode) {
        // Asks for the first page, holding HOT_CAR_COUNT models, for the given city.
        AuthInfoApi.queryCarModelList(HOT_CAR_COUNT, 1, cityCode, "1").bind(this)
                .subscribe(new BizSubscriber<CarModelListDTO>() {
                    @Override
                    protected void onCCSuccess(CarModelListDTO result) {
                        view.onRequestFinished();
                        // A null answer passes null on, which the view shows as the no-data state.
                        view.showHotCars(result == null ? null : result.getList());
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        view.onRequestFinished();
                        view.showError(code, message);
                    }
                });
    }

    /** The user's items to see to among orders in the given states ("1,2"); none while signed out. */
    public void loadOperateNum(String orderStatus) {
        // When signed out, the counter is emptied at once and no request is sent.
        if (!UserUtils.isLogin()) {
            view.postEmptyOperateNum();
            return;
        }
        ApiCall.call(RentApi.service().queryOrderAggregation(orderStatus)).bind(this)
                .subscribe(new BizSubscriber<OrderAggregationDTO>() {
                    @Override
                    protected void onCCSuccess(OrderAggregationDTO result) {
                        if (result != null && result.getNeedOperateNum() != null) {
                            view.postOperateNum(result.getNeedOperateNum());
                        } else {
                            view.postEmptyOperateNum();
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // Failures are not reported to the view as errors; the counter simply goes
                        // empty.
                        view.postEmptyOperateNum();
                    }
                });
    }
}
