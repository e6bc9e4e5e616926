/*
 * Contract for the confirm page's view on top of BaseView: it shows loading, errors and a distance
 * warning, applies booking option flags, and exposes its host activity and a fragment for
 * location.
 */
package cn.belvivo.customer.product.confirm;

import androidx.fragment.app.FragmentActivity;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

import cn.belvivo.common.config2.BaseFragment;

public interface ConfirmView<T> extends BaseView<T> {

    void hideLoading();

    void setBookingOptions(boolean liveGoodsFlag, boolean voiceFlag, boolean isNeedSettlementCarShow);

    void showErrorMessage(String message);

    BaseFragment getLocationProvider();

    FragmentActivity getActivity();

    /**
     * 距离提示弹窗
     */
    void showDistanceWarnDialog(String title, String content, String confirmText);
}
