/*
 * Page controller for the usual-route screen that ties the activity, its title bar and the content
 * layout together. It hands the loaded routes to the content layout and turns address-search
 * results into route entities. It closes the page once the content layout reports a successful
 * save. It passes the same two entity objects on every update, so later search results edit the
 * routes the content layout already holds.
 */
package cn.belvivo.rideshare.verify.home.usualrouteaddress.content;

import android.content.Intent;
import android.text.TextUtils;

import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.BaseController;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.verify.entity.UsualRoutesAddressEntity;
import cn.belvivo.rideshare.verify.home.usualrouteaddress.UsualRouteAddressPresenter;
import cn.belvivo.rideshare.verify.home.usualrouteaddress.UsualRouteAddressView;
import cn.belvivo.rideshare.widget.RSToolbarLayout;

import java.util.HashMap;
import java.util.List;

public class UsualRouteAddressController extends BaseController<UsualRouteAddressActivity, UsualRouteAddressPresenter> implements UsualRouteAddressView {
    RSToolbarLayout title;
    UsualRouteAddressContentLayout contentLayout;
    /**
     * Given to the content layout as its to-home route through setToHomeRoute and
     * applyToHomeRoute.
     */
    UsualRoutesAddressEntity homeToWork;
    /**
     * Given to the content layout as its to-work route through setToWorkRoute and
     * applyToWorkRoute.
     */
    UsualRoutesAddressEntity workToHome;

    public UsualRouteAddressController(UsualRouteAddressActivity host, UsualRouteAddressPresenter presenter) {
        super(host, presenter);
    }

    @Override
    protected void initView() {
        title = findView(R.id.title_layout);
        contentLayout = findView(R.id.usual_route_address_content_layout);

    }

    @Override
    protected void initState() {

    }

    @Override
    protected void initData() {
        // Add and modify successes both show the same saved toast and leave the page through
        // onBackPressed.
        contentLayout.setOnUsualRouteAddressStatusChangeListener(new UsualRouteAddressContentLayout.OnUsualRouteAddressStatusChangeListener() {
            @Override
            public void onModifySucceeded() {
                showToast(getString8(R.string.rs_activity_usual_route_address_save_success));
                host.onBackPressed();
            }

            @Override
            public void onAddSucceeded() {
                showToast(getString8(R.string.rs_activity_usual_route_address_save_success));
                host.onBackPressed();
            }
        });

    }

    @Override
    protected void initListener() {
        title.setHost(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 42: result of the address search page
        if (requestCode==42){
            // Maps each address field type to the picked address. Returning on an empty result
            // also skips the super.onActivityResult call below.
            HashMap<AddressConfig.Type, AddressInfo> addressInfoHashMap = SearchManager.getSearchResult(requestCode, resultCode, data);
            if (EmptyUtils.isEmptyMap(addressInfoHashMap)){
                return;
            }
            // START comes from the search opened with code 100 and fills the to-work route; END
            // fills the to-home route.
            AddressInfo start = addressInfoHashMap.get(AddressConfig.Type.START);
            AddressInfo end = addressInfoHashMap.get(AddressConfig.Type.END);
            if (start!=null){
                // Created on demand when a result arrives before any route was set.
                if (workToHome==null){
                    workToHome = new UsualRoutesAddressEntity();
                }
                // Address text is the city prefix plus the place title, so city 杭州市 with title T
                // gives "杭州 · T".
                workToHome.setStartAddress(formatCityPrefix(start.getCityName()) + start.getTitle());
                workToHome.setStartLat(start.getLat());
                workToHome.setStartLon(start.getLng());
                workToHome.setBelongType(2);
                workToHome.setStartCityCode(start.getCityCode());
                // The to-work route gets tag type 1 and the to-home route below gets 2; both get
                // belong type 2.
                workToHome.setTagType(1);
                // applyToWorkRoute keeps any time already chosen and does not change add or modify
                // mode.
                contentLayout.applyToWorkRoute(workToHome);
            }
            if (end!=null){
                if (homeToWork==null){
                    homeToWork = new UsualRoutesAddressEntity();
                }
                homeToWork.setStartAddress(formatCityPrefix(end.getCityName()) + end.getTitle());
                homeToWork.setStartLat(end.getLat());
                homeToWork.setStartLon(end.getLng());
                homeToWork.setBelongType(2);
                homeToWork.setStartCityCode(end.getCityCode());
                homeToWork.setTagType(2);
                contentLayout.applyToHomeRoute(homeToWork);
            }
        }
        // Reached for every request code except an empty search result, which returned above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null route becomes a new entity, so the layout always gets an object. The completeness
     * check in setToWorkRouteAndMark then decides add versus modify.
     */
    public void setToWorkRoute(UsualRoutesAddressEntity workRoute){
        this.workToHome = workRoute;
        if (workToHome==null){
            this.workToHome = new UsualRoutesAddressEntity();
        }
        contentLayout.setToWorkRoute(workToHome);
    }

    public void setToHomeRoute(UsualRoutesAddressEntity homeRoute){
        this.homeToWork = homeRoute;
        if (homeToWork==null){
            this.homeToWork = new UsualRoutesAddressEntity();
        }
        contentLayout.setToHomeRoute(homeToWork);
    }

    // drops a trailing "市" from the city name and appends " · "
    public String formatCityPrefix(String cityName){
        // Null or empty names give an empty prefix, and a name without the suffix is kept whole,
        // so 杭州 gives "杭州 · ".
        if (!TextUtils.isEmpty(cityName)){
            if (cityName.endsWith("市")){
              return   cityName.subSequence(0,cityName.length()-1)+" · ";
            }
            return cityName +" · ";
        }
        return "";
    }

    @Override
    public void showUsualRoutes(List<UsualRoutesAddressEntity> addressList) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoadError() {

    }
}
