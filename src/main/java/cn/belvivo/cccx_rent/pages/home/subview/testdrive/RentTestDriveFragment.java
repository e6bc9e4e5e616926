/*
 * Shows a list of hot car models for the cached city, with a header and a footer button that open
 * the all-cars route and item clicks that open a car detail page URL. The presenter is created in
 * onCreate. It is asked to load cars when the view is created, on retry, on pull-to-refresh, and
 * when the fragment turns visible with key_biz_refresh set in its arguments. Results come back
 * through showHotCars or showError, and onRequestFinished stops the spinners. Exactly one of the
 * list, no-data, generic error and no-network views is shown after each callback. Operate counts
 * from the presenter are posted on EventBus as NeedOperateEvent.
 */
package cn.belvivo.cccx_rent.pages.home.subview.testdrive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseFragment;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.dto.CarModelListDTO.HotCarDTO;
import cn.belvivo.cccx_rent.dto.OrderAggregationDTO;
import cn.belvivo.cccx_rent.model.event.NeedOperateEvent;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.cccx_rent.utils.UrlUtil;
import cn.belvivo.cccx_rent.utils.UserUtils;
import cn.belvivo.cccx_rent.widget.refresh.UXSmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@Route(path = "/rent/testdrive")
public class RentTestDriveFragment extends BaseFragment implements TestDriveContract.TestDriveView {
    public static final String TAG = "RentTestDriveFragment";

    private TestDrivePresenter presenter;
    private HotCarAdapter adapter;

    private View errorMainContainer;   // 错误容器
    private RecyclerView recyclerView;
    private View commonErrorContainer; // 通用异常View
    private View noNetworkContainer;   // 网络异常View
    private View noDataContainer;      // 无数据View

    private HotCarLoadingLayout loadingLayout;
    private UXSmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated and the listeners set up in initView make any use of
        // it.
        presenter = new TestDrivePresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends a show event with the current city code and user id each time the fragment starts.
        StatTracker.onShow("MS00002", null, TrackParamUtil.buildParams(
                LocationCache.getCityCode(), UserUtils.getUserId()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rent_fragment_home_test_drive;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 参数要求刷新时，在可见时重新加载热门车型
        boolean needRefresh = getArguments().getBoolean("key_biz_refresh", false);
        // The view check skips calls that arrive before a view exists, when loadingLayout has not
        // been found yet. Without the argument flag, becoming visible does not reload anything.
        if (getView() != null && isVisibleToUser && needRefresh) {
            if(null != loadingLayout && null != presenter) {
                loadingLayout.showLoading();
                presenter.loadHotCars(LocationCache.getCityCode());
            }
        }
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.test_drive_smart_refresh);
        recyclerView = findView(R.id.test_drive_recycler_view);
        loadingLayout = findView(R.id.loading_layout);

        // 初始化异常状态管理View
        errorMainContainer = findView(R.id.err_main_container);
        commonErrorContainer = findView(R.id.common_error_container);
        noNetworkContainer = findView(R.id.common_no_network_container);
        noDataContainer = findView(R.id.common_no_data_container);

        // 初始数据为空的时候的显示样式
        ImageView noDataImageView = findView(R.id.common_no_server_data_image);
        noDataImageView.setImageResource(R.drawable.img_defult_sad);

        findView(R.id.common_error_retry).setOnClickListener(retryClickListener);
        findView(R.id.common_no_network_retry).setOnClickListener(retryClickListener);

        TextView noDataTextView = findView(R.id.common_no_server_data_text);
        noDataTextView.setText(R.string.test_drive_no_hot_car);

        // Pull-to-refresh starts disabled, so the listener below only runs once something turns
        // refresh on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnStatusChangeListener(new UXSmartRefreshLayout.StatusChangeListener() {
            @Override
            public void onRefreshRequest(RefreshLayout refreshLayout) {
                presenter.loadHotCars(LocationCache.getCityCode());
                // A refresh also reloads the operate count, which comes back through
                // postOperateNum or postEmptyOperateNum.
                presenter.loadOperateNum("1,2");
            }

            @Override
            public void onLoadMoreRequest(RefreshLayout refreshLayout) {

            }
        });

        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HotCarAdapter(getContext(), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HotCarDTO hotCar = adapter.getItem(position);
                // The model code is turned into text once and used both for the click event and in
                // the detail URL.
                String carModelCode = String.valueOf(hotCar.getCarModelCode());
                StatTracker.onClick("MS00003", null, TrackParamUtil.buildParams(carModelCode));
                // The positional arguments fill orderCity, carModelCode and cityName in that
                // order. For example, city code 310100 and model 12 give
                // ...orderCity=310100&carModelCode=12&cityName=....
                Router.navigate(UrlUtil.toFullUrl(String.format("rent-main/test-drive/car-detail?pageStyle=3&orderCity=%1$s&carModelCode=%2$s&cityName=%3$s",
                        LocationCache.getCityCode(), carModelCode, LocationCache.getCityName())));
            }
        });

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.rent_hot_car_header_view, null);
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.rent_hot_car_footer_view, null);

        // Both buttons share one listener, which tells them apart by view id only to pick the
        // tracking event.
        headerView.findViewById(R.id.btn_all_car).setOnClickListener(allCarClickListener);
        footerView.findViewById(R.id.btn_check_all_car).setOnClickListener(allCarClickListener);

        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);

        // The adapter is attached only after its header and footer have been added.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load shows the car animation, and onRequestFinished hides it again.
        loadingLayout.showLoading();
        presenter.loadHotCars(LocationCache.getCityCode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the Lottie animations so they do not keep running once the view is gone.
        loadingLayout.hideLoading();
    }

    private final View.OnClickListener allCarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_all_car) {
                StatTracker.onClick("MS00004", null);
            } else if (id == R.id.btn_check_all_car) {
                StatTracker.onClick("MS00007", null);
            }
            // Both buttons go to the same all-cars route, whatever event was logged.
            Router.build("/rent/testdrive/allcar").navigation();
        }
    };

    private final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the inner error views are hidden here. errorMainContainer stays as it is until
            // showHotCars or showError decides what to show.
            DensityUtil.hide(commonErrorContainer, noDataContainer, noNetworkContainer);
            loadingLayout.showLoading();
            presenter.loadHotCars(LocationCache.getCityCode());
        }
    };

    @Override
    public void showHotCars(List<HotCarDTO> cars) {
        // A null list and an empty list are both shown as the no-data state, with the sad image
        // and text set up in initView.
        if (null == cars || cars.size() == 0) {
            errorMainContainer.setVisibility(View.VISIBLE);
            DensityUtil.show(noDataContainer);
            DensityUtil.hide(commonErrorContainer, noNetworkContainer, recyclerView);
        } else {
            errorMainContainer.setVisibility(View.GONE);
            DensityUtil.hide(commonErrorContainer, noNetworkContainer, noDataContainer);
            DensityUtil.show(recyclerView);
            adapter.setData(cars);
            // The whole list is redrawn, because setData replaces the adapter's items.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(int code, String message) {
        errorMainContainer.setVisibility(View.VISIBLE);
        // Code -1002 picks the no-network view, which has a retry button. Any other code picks the
        // generic error view. In both cases the list is hidden.
        if (-1002 == code) {
            DensityUtil.show(noNetworkContainer);
            DensityUtil.hide(commonErrorContainer, noDataContainer, recyclerView);
        } else {
            DensityUtil.show(commonErrorContainer);
            DensityUtil.hide(noNetworkContainer, noDataContainer, recyclerView);
        }
    }

    @Override
    public void onRequestFinished() {
        // Stops both the pull-to-refresh header and the loading animation, whichever one started
        // the request.
        refreshLayout.finishRefresh();
        loadingLayout.hideLoading();
    }

    @Override
    public void postOperateNum(OrderAggregationDTO.NeedOperateNumBean bean) {
        EventBus.getDefault().post(new NeedOperateEvent(bean));
    }

    @Override
    public void postEmptyOperateNum() {
        // Posts the event with a null bean, the same value that RentHomeTabView.updateOperateDot
        // turns into hiding the dot.
        EventBus.getDefault().post(new NeedOperateEvent(null));
    }

}
