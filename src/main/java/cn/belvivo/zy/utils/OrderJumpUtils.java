/*
 * Opens the screen that fits a service order's UI status. Statuses -1, 1, 2, 3 and 10 open the
 * in-trip service page, but only if OrderStatusUtils.isOrderInProgress also agrees. Statuses 4 and
 * 8 start ZyPayActivity, statuses 5, 6, 7 and 9 start ZyOverActivity, and any other status does
 * nothing. needFinish changes how a screen opens: for a trip it starts the service fragment in the
 * current fragment stack instead of routing to the order detail root page, and for pay or over
 * screens it first finishes the current activity.
 */
package cn.belvivo.zy.utils;

import android.content.Intent;
import android.os.Bundle;

import belvivo.sdk.router.Router;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.jump.OrderJumpExt;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.zy.model.ui.ServiceOrder;
import cn.belvivo.zy.product.over.ZyOverActivity;
import cn.belvivo.zy.product.pay.ZyPayActivity;

public class OrderJumpUtils {
    /**
     * Delegates with a null OrderJumpExt, so extInfo stays null, source is empty, start time is 0
     * and autoJumpPay is false.
     */
    public static void jumpToOrder(BaseFragment baseFragment, ServiceOrder serviceOrder, boolean needFinish) {
        jumpToOrderWithExt(baseFragment, serviceOrder, needFinish, null);
    }

    public static void jumpToOrderWithExt(BaseFragment baseFragment, ServiceOrder serviceOrder, boolean needFinish, OrderJumpExt orderJumpExt) {
        if (serviceOrder == null) {
            return;
        }

        // Holds the class of the first fragment the manager lists, which is later passed to popTo
        // before the service fragment starts; it stays null, and nothing is popped, when there is
        // no manager or its list is empty.
        Class<?> currentFragmentClass = null;
        if (baseFragment.getFragmentManager() != null && !CollectionUtils.isEmpty(baseFragment.getFragmentManager().getFragments())) {
            currentFragmentClass = baseFragment.getFragmentManager().getFragments().get(0).getClass();
        }

        switch (serviceOrder.getUiOrderStatus()) {
            case -1:
            case 1:
            case 2:
            case 3:
            case 10:
                String extInfo = null;
                if (orderJumpExt != null) {
                    extInfo = orderJumpExt.getExtInfo();
                }

                // Status 10 passes only when the order type is not 1, so a type-1 order with
                // status 10 opens nothing.
                if (OrderStatusUtils.isOrderInProgress(serviceOrder)) {
                    if (needFinish) {

                        BaseFragment serviceFragment = (BaseFragment) Router.buildPostcard("/zy/servicePage").navigation();
                        // The order is stored as a Serializable under "order", and extInfo, which
                        // may be null, under "extInfo".
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order", serviceOrder);
                        bundle.putString("extInfo", extInfo);

                        serviceFragment.setArguments(bundle);

                        if (currentFragmentClass != null) {
                            baseFragment.popTo(currentFragmentClass, false);
                        }
                        baseFragment.start(serviceFragment);

                    } else {
                        // The service route is passed to the order detail root page as pagePath,
                        // with pageParamsKey naming "order" for the order given as
                        // pageParamsValue.
                        Router.buildPostcard("/commonTravel/orderRootDetail")
                                .withString("pageParamsKey", "order")
                                .withSerializable("pageParamsValue", serviceOrder)
                                .withString("pagePath", "/zy/servicePage")
                                .withString("extInfo", extInfo)
                                .navigation();
                    }
                }
                break;
            case 4:
            //进入支付
            case 8: {
                // Status 4 shares this branch with 8; when needFinish is set, the current activity
                // is finished before the pay screen starts.
                if (needFinish) {
                    baseFragment.getActivity().finish();
                }
                boolean autoJumpPay = false;
                String source = "";
                long startTime = 0L;
                if (orderJumpExt != null) {
                    autoJumpPay = orderJumpExt.isAutoJumpPay();
                    source = orderJumpExt.getSource();
                    startTime = orderJumpExt.getStartTime();
                }

                Intent intent = ZyPayActivity.createIntentWithParams(baseFragment.getContext(), serviceOrder.getOrderNo(), serviceOrder.getOrderType(), autoJumpPay, source, startTime);
                baseFragment.startActivity(intent);

                //去除动画
                if (baseFragment.getActivity() != null) {
                    baseFragment.getActivity().overridePendingTransition(0, 0);
                }
                break;
            }
            case 9:
            case 5:
            case 7:
            case 6: {
                try {
                    if (needFinish) {
                        baseFragment.getActivity().finish();
                    }
                    String source = "";
                    long startTime = 0L;
                    if (orderJumpExt != null) {
                        source = orderJumpExt.getSource();
                        startTime = orderJumpExt.getStartTime();
                    }

                    // Long.parseLong throws on a null or non-numeric order number, and the catch
                    // below only prints the error, so no over screen opens; with needFinish set,
                    // the activity has already been finished by then.
                    Intent intent = ZyOverActivity.createIntentWithExtras(baseFragment.getContext(), Long.parseLong(serviceOrder.getOrderNo()), serviceOrder.getOrderType(), false, false, source, startTime);
                    baseFragment.startActivity(intent);

                    //去除动画
                    if (baseFragment.getActivity() != null) {
                        baseFragment.getActivity().overridePendingTransition(0, 0);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            default: {
                break;
            }
        }
    }
}
