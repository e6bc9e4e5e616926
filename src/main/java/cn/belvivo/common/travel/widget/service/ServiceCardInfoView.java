/*
 * Shows a service card for an order: either a reassign panel while the order is being dispatched,
 * or the driver card with its menu, and in both cases a describe area with a title and subtitle.
 * The generic order type E and the protected init and set hooks let subclasses change each step.
 * initViews looks up the child views in a fixed order, and the pop-up menu must be found before
 * the menu button because the button is handed the pop-up. setOrderInfo chooses the branch from UI
 * status 10. setDriverData builds a DriverAndCarInfo, optionally passes it through an interceptor,
 * binds it, and sets the driver card's margins from the order status and style.
 */
package cn.belvivo.common.travel.widget.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.DriverAndCarInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.widget.common.DriverView;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuPopView;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.common.travel.widget.service.card.ServiceDescribeView;
import cn.belvivo.common.travel.widget.service.card.ServiceNoticeView;
import cn.belvivo.common.travel.widget.service.card.ServiceReassignView;
import cn.belvivo.common.utils.DensityUtil;

public class ServiceCardInfoView<E extends BaseOrderInfo> extends BaseCustomView {
  // 司机信息
  protected DriverView driverView;
  //菜单弹出列表
  protected DriverMenuPopView driverMenuPopView;
  //菜单按钮
  protected DriverMenuView driverMenuView;
  protected ServiceReassignView serviceReassignView;

  protected ServiceNoticeView serviceNoticeView;
  protected ServiceDescribeView serviceDescribeView;

  /**
   * This is optional; when it is null, the driver data is bound exactly as built.
   */
  protected DriverDataInterceptor driverDataInterceptor;

  public ServiceCardInfoView(@NonNull Context context) {
    super(context);
  }

  public ServiceCardInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ServiceCardInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  protected boolean isNewStyle(E orderInfo) {
    // Biz ids 1 and 13 count as the new style, which sets both the new-style flag in the driver
    // data and the driver card's margins.
    return orderInfo.getBizId() == 1 || orderInfo.getBizId() == 13;
  }

  protected boolean isWaitingOrder(E orderInfo) {
    return orderInfo.getUiOrderStatus() == 10;
  }

  public DriverMenuView getDriverMenuView() {
    return driverMenuView;
  }

  public DriverView getDriverView() {
    return driverView;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.common_travel_view_service_card_info;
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
    initReassignView();
    initDriverView();
    initDescribeView();
    initNoticeView();
    // The pop-up must be initialized before the menu view, because initDriverMenuView passes
    // driverMenuPopView to the menu.
    initDriverMenuPopView();
    initDriverMenuView();
  }

  protected void setDescribeData(E orderInfo) {
    serviceDescribeView.setTitle(orderInfo.getCardTitle());
    serviceDescribeView.setSubTitle(orderInfo.getCardSubTitle());
  }

  protected void setDriverData(E orderInfo) {
    // Expects getDriverInfo to be non-null; setOrderInfo calls this only for orders that are not
    // waiting.
    BaseDriverInfo driverInfo = orderInfo.getDriverInfo();
    DriverAndCarInfo data = new DriverAndCarInfo();
    data.setBigTextSize(true);
    data.setCarBrand(driverInfo.getCarBrand());
    data.setCarType(driverInfo.getCarType());
    data.setCarColor(driverInfo.getCarColor());
    data.setCarNumber(driverInfo.getCarNumber());
    data.setDriverCount(driverInfo.getDriverTotalService());
    data.setDriverGrade(driverInfo.getDriverEvaluateRate());
    data.setDriverName(driverInfo.getDriverName());
    data.setDriverPhoto(driverInfo.getDriverPhoto());
    data.setNewStyle(isNewStyle(orderInfo));
    data.setCarImage(driverInfo.getCarImage());
    // The constant string is compared against the category, so a null category simply gives false.
    data.setSpecialCar("zhuanche".equals(orderInfo.getCarCategory()));
    data.setCarCategory(orderInfo.getCarCategory());
    data.setShowCarImage(true);
    data.setOrderType(orderInfo.getOrderType());
    data.setOrderNo(orderInfo.getOrderNo());

    data.setFlowerNumberText(orderInfo.getFlowerNumberTitle());
    data.setFlowerNumberClick(orderInfo.isFlowerNumberCanClick());
    data.setFlowerGiveTitle(orderInfo.getFlowerGiveTitle());
    data.setFlowerGivePopText(orderInfo.getFlowerGivePopTitle());

    //设置司机卡片数据
    DriverAndCarInfo driverAndCarInfo = driverDataInterceptor != null ? driverDataInterceptor.interceptDriverInfo(data) : data;
    driverView.bindInfo(driverAndCarInfo);

    // Casts the layout params to MarginLayoutParams, so the parent layout must supply margin
    // params.
    ViewGroup.MarginLayoutParams driverLP = (ViewGroup.MarginLayoutParams) driverView.getLayoutParams();
    // Trace: status 3 gives 4/4 dp top and bottom, and any other status gives 7/9. New style then
    // sets the sides to 0 and, for status 1 or 2, overrides top and bottom with 6/10. For example,
    // bizId 13 with status 2 gives 6/10 and no sides, while bizId 5 with status 3 gives 4/4 and 14
    // dp sides.
    if (orderInfo.getUiOrderStatus() == 3) {
      driverLP.topMargin = DensityUtil.dip2px(4.0F);
      driverLP.bottomMargin = DensityUtil.dip2px(4.0F);
    } else {
      driverLP.topMargin = DensityUtil.dip2px(7.0F);
      driverLP.bottomMargin = DensityUtil.dip2px(9.0F);
    }

    if (isNewStyle(orderInfo)) {
      driverLP.leftMargin = 0;
      driverLP.rightMargin = 0;
      if (orderInfo.getUiOrderStatus() == 1 || orderInfo.getUiOrderStatus() == 2) {
        driverLP.topMargin = DensityUtil.dip2px(6.0F);
        driverLP.bottomMargin = DensityUtil.dip2px(10.0F);
      }
    } else {
      driverLP.leftMargin = DensityUtil.dip2px(14.0F);
      driverLP.rightMargin = DensityUtil.dip2px(14.0F);
    }
  }

  public void setOrderInfo(E orderInfo) {
    // 判断为调度中订单
    if (isWaitingOrder(orderInfo)) {
      // A waiting order hides the driver card and its menu and fills only the describe area.
      serviceReassignView.setVisibility(VISIBLE);
      driverView.setVisibility(GONE);
      driverMenuView.setVisibility(GONE);
      setDescribeData(orderInfo);
    } else {
      serviceReassignView.setVisibility(GONE);
      driverMenuView.setVisibility(VISIBLE);
      driverView.setVisibility(VISIBLE);
      // Both branches update the title and subtitle, so no describe text from a previous order
      // is kept.
      setDriverData(orderInfo);
      setDescribeData(orderInfo);
    }
    dispatchHide();
  }

  protected void initDescribeView() {
    serviceDescribeView = findViewById(R.id.serviceDescribeView);
    // Gives the describe view the wait-failed container and its text view from this layout.
    serviceDescribeView.setWaitView(findViewById(R.id.ll_wait_failed_container), findViewById(R.id.tv_wait_failed_text));
  }

  protected void initDriverMenuView() {
    driverMenuView = findViewById(R.id.driverMenuView);
    driverMenuView.setDriverMenuPopView(driverMenuPopView);
  }

  protected void initDriverView() {
    driverView = findViewById(R.id.driverView);
  }

  protected void initDriverMenuPopView() {
    driverMenuPopView = findViewById(R.id.driverMenuPopView);
  }

  protected void initNoticeView() {
    serviceNoticeView = findViewById(R.id.serviceNoticeView);
  }

  protected void initReassignView() {
    serviceReassignView = findViewById(R.id.serviceReassignView);
  }

  public void setSetDriverViewDataIntercept(DriverDataInterceptor driverDataInterceptor) {
    this.driverDataInterceptor = driverDataInterceptor;
  }

  /**
   * 司机信息监听
   */
  public interface DriverDataInterceptor {
    DriverAndCarInfo interceptDriverInfo(DriverAndCarInfo data);
  }
}
