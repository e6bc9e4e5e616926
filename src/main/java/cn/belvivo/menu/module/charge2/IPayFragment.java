/*
 * Callbacks the presenter drives on its screen: it shows charge data, page texts and the custom
 * label, ends refreshing, confirms or reports a payment by channel type, and shows or dismisses
 * the loading dialog.
 */
package cn.belvivo.menu.module.charge2;

import android.app.Activity;

import cn.belvivo.menu.Dto.ChargeInfo;
import cn.belvivo.menu.Dto.PageDynamicInfo;

import java.util.HashMap;

/**
 * What ChargePresenter asks of the recharge screen.
 */
public interface IPayFragment {

    Activity getActivity();

    void showChargeInfo(ChargeInfo chargeInfo);

    void showDynamicInfo(PageDynamicInfo dynamicInfo);

    void showCustomLabel(String customLabel);

    void stopRefreshing();

    void confirmPayment(int channelType, boolean showGiveUpDialog, String giveUpDialogContent);

    void openRechargeResult(int channelType, HashMap<Object, Object> resultMap);

    void showLoadingDialog(boolean cancelable);

    void dismissLoadingDialogs();
}
