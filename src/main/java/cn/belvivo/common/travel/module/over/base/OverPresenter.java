/*
 * Drives the over page. loadOrder fetches the order detail, parses it with fastjson and draws the
 * route, then either binds the journey directly or, for status 7, first fetches rate content and
 * binds both together. A driver-menu request follows whenever the order has a cost city. Ratings
 * go through submitRate, which reports back through rateSuccess or rateFail. model must be set
 * before any load, because the constructor only stores the view.
 */
package cn.belvivo.common.travel.module.over.base;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.DriverMenuAdapter;
import cn.belvivo.common.travel.model.ui.BaseOverJourney;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

public abstract class OverPresenter<T extends OverFragment> extends BaseOverPresenter {

    public OverModel model;
    public T view;

    public OverPresenter(T view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    public void loadOrder(int bizType, long orderNo) {
        // Each request is bound to this presenter's lifecycle through bindLifeCycle.
        model.fetchOrderDetail(orderNo).bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                view.onLoadFailed();
                ToastUtil.showMessage(errorMsg);
            }

            @Override
            protected void onCCSuccess(String s) {
                BaseOverJourney journey = JSON.parseObject(s, BaseOverJourney.class);
                // An empty parse result or missing order info counts as a load failure but shows
                // no toast, unlike a network failure.
                if (journey == null || journey.getOrderInfo() == null) {
                    view.onLoadFailed();
                    return;
                }

                BaseOverJourney.OrderInfo orderInfo = journey.getOrderInfo();
                if (orderInfo != null) {
                    view.drawRoute(orderInfo.getStartLt(), orderInfo.getStartLg(), orderInfo.getEndLt(), orderInfo.getEndLg());
                }

                // Status 7 binds only after rate content arrives; if that request fails, the page
                // shows the error state even though the order detail loaded.
                if (orderInfo.getOrderStatus() == 7) {
                    loadRateContent(orderNo, journey);
                } else {
                    view.bindJourney(journey);
                }

                // The menu request starts alongside any rate-content request and is skipped when
                // the cost city is empty.
                if (!TextUtils.isEmpty(orderInfo.getCostCity())) {
                    loadDriverMenu(bizType, orderInfo.getCostCity(), orderNo + "");
                }
            }
        });
    }

    public void loadRateContent(long orderNo, BaseOverJourney journey) {
        model.fetchRateContent(orderNo).bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                super.onBizError(baseEntity);
                view.onLoadFailed();
                return true;
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                view.onLoadFailed();
            }

            @Override
            protected void onCCSuccess(String s) {
                // 成功数据
                BaseRateContent baseRateContent = parseRateContent(s);
                view.showOrderData(baseRateContent, journey);
            }
        });
    }

    /**
     * 加载司机菜单
     */
    public void loadDriverMenu(int bizType, String city, String orderNo) {
        User user = UserPrefs.getUser();
        String token = "";
        if (user != null) {
            token = user.getToken();
        }
        // Trip status is fixed at 3 for this page.
        model.fetchDriverMenu(city, orderNo, bizType, 3, token).bindLifeCycle(this).subscribe(new BaseBizSubscriber<List<DriverMenu>>() {
            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                view.hideMenu();
            }

            @Override
            protected void onCCSuccess(List<DriverMenu> menus) {
                // An empty list returns the menu view to loading, the same as a failure.
                if (!CollectionUtils.isEmpty(menus)) {
                    List<DriverMenuInfo> menuInfos = new DriverMenuAdapter().convert(menus);
                    view.showDriverMenu(menuInfos);
                } else {
                    view.hideMenu();
                }
            }
        });
    }

    void submitRate(long orderNo, final int rank, String labels, String tagContent, String remark, final int isBlack) {
        model.submitRate(orderNo, rank, labels, tagContent, remark, isBlack).bindLifeCycle(this).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // Codes 60006 and 60003 are handled as a successful rating, and 60003 also shows
                // the server message when one is present; other codes go to the default handling.
                if (baseEntity.code == 60006) {
                    view.rateSuccess();
                    return true;
                } else if (baseEntity.code == 60003) {
                    view.rateSuccess();
                    if (!TextUtils.isEmpty(baseEntity.message)) {
                        ToastUtil.showMessage(baseEntity.message);
                    }
                    return true;
                }
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                // A failure leaves the rating dialog open for another attempt and shows the error
                // message.
                super.onFailed(errorCode, errorMsg);
                view.rateFail();
                ToastUtil.showMessage(errorMsg);
            }

            @Override
            protected void onCCSuccess(String s) {
                view.rateSuccess();
            }
        });
    }

}
