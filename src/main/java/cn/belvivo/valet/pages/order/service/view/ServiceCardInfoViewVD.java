/*
 * Middle card of the order page that shows either a reassignment notice or the driver's details
 * with a title and subtitle, chosen by one order's UI status. getLayoutId names the layout, and
 * initViews looks up its five sub-views by id through protected find methods, so a subclass can
 * swap any single lookup. The fields stay null until initViews has run, so setOrderInfo must come
 * after it; the getters hand the sub-views to callers that wire them up directly.
 */
package cn.belvivo.valet.pages.order.service.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.common.travel.widget.service.card.ServiceDescribeView;
import cn.belvivo.common.travel.widget.service.card.ServiceNoticeView;
import cn.belvivo.common.travel.widget.service.card.ServiceReassignView;
import cn.belvivo.valet.R;
import cn.belvivo.valet.model.ui.DriverInfo;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.widget.view.VDDriverInfoView;

/**
 * 订单页面 中间信息卡片区域
 * 包含：改派视图、司机信息、说明、服务公告、司机菜单
 */

public class ServiceCardInfoViewVD extends BaseCustomView {

    protected ServiceReassignView serviceReassignView;

    //司机信息区域
    protected VDDriverInfoView driverView;

    protected ServiceDescribeView serviceDescribeView;

    protected ServiceNoticeView serviceNoticeView;

    protected DriverMenuView driverMenuView;

    public ServiceCardInfoViewVD(@NonNull Context context) {
        super(context);
    }

    public ServiceCardInfoViewVD(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceCardInfoViewVD(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Writes both lines of the describe view; it is only reached from the non-reassign branch of
     * setOrderInfo, so in reassign status the texts keep whatever was last set.
     */
    protected void setCardTexts(String describe, String tips) {
        serviceDescribeView.setTitle(describe);
        serviceDescribeView.setSubTitle(tips);
    }

    public DriverMenuView getDriverMenuView() {
        return driverMenuView;
    }

    public VDDriverInfoView getDriverView() {
        return driverView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vd_view_service_card_info;
    }

    public ServiceDescribeView getServiceDescribeView() {
        return serviceDescribeView;
    }

    public ServiceNoticeView getServiceNoticeView() {
        return serviceNoticeView;
    }

    public ServiceReassignView getServiceReassignView() {
        return serviceReassignView;
    }

    @Override
    protected void initViews() {
        findReassignView();
        findDriverView();
        findDescribeView();
        findNoticeView();
        findDriverMenuView();
    }

    /**
     * Protected so a subclass can change which status counts as reassignment; setOrderInfo
     * branches on its answer.
     */
    protected boolean isReassignStatus(OrderInfo orderInfo) {
        // 10 为改派状态
        return orderInfo.getUiOrderStatus() == 10;
    }

    /**
     * getDriverInfo must return non-null here, because toApiDriverInfo is called on it directly;
     * the driver view receives the converted API form, not the UI model.
     */
    protected void setDriverData(OrderInfo orderInfo) {
        DriverInfo driverInfo = orderInfo.getDriverInfo();
        driverView.bindDriverInfo(driverInfo.toApiDriverInfo());
    }

    /**
     * Status 10 shows the reassign view and leaves the driver area and texts untouched; any other
     * status hides it, rebinds the driver and sets the card title and subtitle. dispatchHide runs
     * after the branch in both cases.
     */
    public void setOrderInfo(OrderInfo orderInfo) {
        //1.判断订单状态，改派时显示改派视图
        if (isReassignStatus(orderInfo)) {
            serviceReassignView.setVisibility(VISIBLE);
        } else {
            serviceReassignView.setVisibility(GONE);

            //3.展示司机信息
            setDriverData(orderInfo);

            //4.设置说明信息
            setCardTexts(orderInfo.getCardTitle(), orderInfo.getCardSubTitle());
        }

        dispatchHide();
    }

    protected void findReassignView() {
        serviceReassignView = findViewById(R.id.serviceReassignView);
    }

    protected void findDriverView() {
        driverView = findViewById(R.id.driverView);
    }

    protected void findDescribeView() {
        serviceDescribeView = findViewById(R.id.serviceDescribeView);
    }

    protected void findNoticeView() {
        serviceNoticeView = findViewById(R.id.serviceNoticeView);
    }

    protected void findDriverMenuView() {
        driverMenuView = findViewById(R.id.driverMenuView);
    }
}
