/*
 * Loads a finished journey in two steps. First the detail arrives as a JSON string and is parsed
 * into ApiOverJourney; then the driver menus for that order are fetched. Only when the menus come
 * back non-empty does it build the driver, fee and menu models through AdapterFactory. It pushes
 * those to the view, followed by the journey itself for the map. An empty result or a failure at
 * either step ends in hideLoading instead.
 */
package cn.belvivo.external.module.over;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.ui.BaseOverJourneyFeeDetail;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.external.model.adapter.AdapterFactory;
import cn.belvivo.external.model.api.ApiOverJourney;
import cn.belvivo.external.model.ui.DriverInfo;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class OverJourneyPresenter extends BaseOverJourneyPresenter<OverJourneyView> {

    private OverJourneyApi api;

    public OverJourneyPresenter(OverJourneyView mView) {
        super(mView);
        api = new OverJourneyApi();
    }

    @Override
    public void loadOrder(String orderNo) {
        api.getJourneyDetail(orderNo).bind(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String t) {
                        // fastjson yields null for empty text, and the check below treats that the
                        // same as missing order info.
                        ApiOverJourney journey = JSON.parseObject(t, ApiOverJourney.class);
                        if (journey == null || journey.getOrderInfo() == null) {
                            view.hideLoading();
                        } else {
                            loadDriverMenus(journey);
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        view.hideLoading();
                    }
                });
    }

    public void loadDriverMenus(final ApiOverJourney journey) {
        if (journey == null || journey.getOrderInfo() == null) {
            return;
        }
        String cityCode = journey.getOrderInfo().getCostCity();
        // Appending an empty string makes the order number a String whatever its declared type; a
        // null order number would become the text "null".
        String driverOrderNo = journey.getOrderInfo().getOrderNo() + "";
        User user = UserPrefs.getUser();
        // Without a logged-in user, an empty token is sent rather than skipping the request.
        String token = user != null ? user.getToken() : "";
        // 80 and 3 are sent as the page and apiType values on every request.
        api.getDriverMenus(cityCode, driverOrderNo, 80, 3, token).bind(this)
                .subscribe(new BaseBizSubscriber<List<DriverMenu>>() {
                    @Override
                    protected void onCCSuccess(List<DriverMenu> driverMenus) {
                        // An empty menu list stops here, so neither the summary nor the route is
                        // shown.
                        if (CollectionUtils.isEmpty(driverMenus)) {
                            view.hideLoading();
                            return;
                        }
                        DriverInfo driverInfo = AdapterFactory.createDriverAdapter().convert(journey);
                        BaseOverJourneyFeeDetail feeDetail = AdapterFactory.createFeeDetailAdapter().convert(journey);
                        // The raw List cast lets the adapter's result reach showSummary whatever
                        // its element type.
                        List menuInfos = (List) AdapterFactory.createDriverMenuAdapter().convert(driverMenus);
                        view.showSummary(null, driverInfo, menuInfos, feeDetail, null);
                        // The journey is handed over after the summary, and the view then draws
                        // the route from it.
                        view.showJourney(journey);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        view.hideLoading();
                    }
                });
    }
}
