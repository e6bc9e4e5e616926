package cn.belvivo.aide.utils;

import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.pages.delayorderdetail.DelayOrderDetailFragment;
import cn.belvivo.aide.pages.evaluate.AideEvaluateFragment;
import cn.belvivo.aide.pages.evaluate.AideTripOverFragemnt;
import cn.belvivo.aide.pages.orderdispatching.OrderDispatchingFragment;
import cn.belvivo.aide.pages.orderprocessing.OrderProcessingFragment;
import cn.belvivo.aide.pages.pay.PayFragmentAide2;
import cn.belvivo.aide.pages.tripcancel.AideTripCancelFragemnt;
import cn.belvivo.common.base.BaseFragment;

/**
 * The page of an errand order in each status (OrderDetailEntity's STATUS_ values): waiting for a
 * driver (1) the dispatch page; a driver on the way, at the sender, carrying the goods, partly
 * done or arrived (2 to 5, 8, 9, 11) the service page; ended, to pay (6) the pay page; paid, to
 * rate (7) the rating page; rated (12) the trip-over page; cancelled (10) the cancelled page; a
 * delayed order (100, 101) its detail. Any other status has no page (null).
 */
public final class AideFragmentUtils {

    private AideFragmentUtils() {
    }

    public static BaseFragment createFragment(String orderNo, int status) {
        switch (status) {
            case OrderDetailEntity.STATUS_INIT:
                return OrderDispatchingFragment.newInstance(orderNo);
            case OrderDetailEntity.STATUS_ASSIGNED:
            case OrderDetailEntity.STATUS_GOING:
            case OrderDetailEntity.STATUS_TAKING:
            case OrderDetailEntity.STATUS_TAKED:
            case OrderDetailEntity.STATUS_PART_FINISHED:
            case OrderDetailEntity.STATUS_PART_REVOKED:
            case OrderDetailEntity.STATUS_FINISHED:
                return OrderProcessingFragment.newInstance(orderNo);
            case OrderDetailEntity.STATUS_SETTLE:
                return PayFragmentAide2.newInstance(orderNo);
            case OrderDetailEntity.STATUS_PAID:
                return AideEvaluateFragment.newInstance(orderNo);
            case OrderDetailEntity.STATUS_GRADE:
                return AideTripOverFragemnt.newInstance(orderNo);
            case OrderDetailEntity.STATUS_REVOKED:
                return AideTripCancelFragemnt.newInstance(orderNo);
            case OrderDetailEntity.STATUS_DELAY_INIT:
            case OrderDetailEntity.STATUS_DELAY_ASSIGING:
                return DelayOrderDetailFragment.newInstance(orderNo);
            default:
                return null;
        }
    }
}
