/*
 * A routed list screen that loads car models for the cached city in pages of 20 and opens a detail
 * page when one is tapped. The CommonListActivity base drives the flow: it gets the adapter from
 * createAdapter, a request per page from createRequest using pageNo, and rows from extractList.
 * hasMore then decides the footer state, where a single footer view shows either a holder or a "no
 * more" marker.
 */
package cn.belvivo.cccx_rent.pages.testdrive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.base.common.CommonListActivity;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.cccx_rent.base.recyclerview.SpaceItemDecoration;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.dto.CarModelListDTO;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.cccx_rent.utils.UrlUtil;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 热销车型，所有车型
 */
@Route(path = "/rent/testdrive/allcar")
public class TestDriveAllCarActivity extends CommonListActivity<CarModelListDTO.HotCarDTO, CarModelListDTO> {

    private CarModelAdapter adapter;

    private View footerView;

    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // City values are read from LocationCache at tap time, so they match what
            // createRequest used only if the cache has not changed since.
            String cityCode = LocationCache.getCityCode();
            String cityName = LocationCache.getCityName();
            String modelCode = String.valueOf(adapter.getItem(position).getCarModelCode());

            // The click is tracked before navigation, with the model code as its parameter.
            StatTracker.onClick("MS00006", null,
                    TrackParamUtil.createParams(modelCode));

            // A relative URL is built from city code, model code and city name, then expanded to a
            // full URL for the router.
            String url = String.format("rent-main/test-drive/car-detail?pageStyle=3&orderCity=%1$s&carModelCode=%2$s&cityName=%3$s", cityCode, modelCode, cityName);
            Router.navigate(UrlUtil.toFullUrl(url));
        }
    };

    @Override
    protected RecyclerView.Adapter createAdapter(Context context, ArrayList<CarModelListDTO.HotCarDTO> dataList) {
        adapter = new CarModelAdapter(context, dataList, itemClickListener);

        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(12)));

        // The footer is inflated without a parent so the adapter can attach it; later code re-adds
        // this same instance.
        footerView = LayoutInflater.from(context).inflate(R.layout.item_footer_view_empty, null, false);
        adapter.addFooterView(footerView);

        return adapter;
    }

    @Override
    protected String getPageTitle() {
        return getResources().getString(R.string.test_drive_all_car_model);
    }


    @Override
    protected rx.Observable<BaseEntity<CarModelListDTO>> createRequest() {

        // While the list is still empty the footer is removed before requesting, so a first load
        // with no results shows only the empty view. updateFooter puts the footer back once a
        // response arrives.
        if (adapter.getDataList() == null || adapter.getDataList().size() == 0) {
            adapter.removeFooterView();
        }

        // bindLifecycle ties the request to this activity's lifecycle.
        return AuthInfoApi.queryCarModelList(20, pageNo, LocationCache.getCityCode(), "2").bindLifecycle(this);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        StatTracker.track("MS00005", null);
        ((ImageView) emptyView.findViewById(R.id.common_no_server_data_image)).setImageResource(R.drawable.img_defult_sad);
        ((TextView) emptyView.findViewById(R.id.common_no_server_data_text)).setText(R.string.test_drive_no_hot_car);
    }

    /**
     * Re-adds the footer if it was removed earlier, then shows the holder when more pages follow
     * and the "no more" marker otherwise.
     */
    private void updateFooter(boolean hasNext) {
        if (!adapter.hasFooterView()) {
            adapter.addFooterView(footerView);
        }
        View mHolderView = footerView.findViewById(R.id.rent_holder_view);
        View mNoMoreView = footerView.findViewById(R.id.rent_holder_no_more);
        mHolderView.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        mNoMoreView.setVisibility(hasNext ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean hasMore(CarModelListDTO carModelListDTO) {
        boolean hasNext = carModelListDTO.isHasNext();
        // A single page never shows "no more". For example, pageNo 1 with hasNext false calls
        // updateFooter(true) and shows the holder, while pageNo 2 with hasNext false shows the
        // marker.
        if (pageNo == 1 && !hasNext) {
            updateFooter(true);
        } else {
            updateFooter(hasNext);
        }
        return hasNext;
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    protected List<CarModelListDTO.HotCarDTO> extractList(CarModelListDTO carModelListDTO) {
        return carModelListDTO.getList();
    }
}
