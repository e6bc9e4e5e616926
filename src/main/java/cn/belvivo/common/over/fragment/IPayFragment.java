package cn.belvivo.common.over.fragment;

import android.app.Activity;
import android.content.Context;

import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.travel.model.AggregationResult;
import cn.belvivo.common.travel.model.BillDetail;
import cn.belvivo.common.travel.model.MaliBanner;
import cn.belvivo.common.travel.model.OverUserTaskDialogModel;
import cn.belvivo.common.travel.model.OverUserVipModel;
import cn.belvivo.common.travel.model.PaySuccessDialogDTO;
import cn.belvivo.common.travel.model.RateInfo;
import cn.belvivo.common.travel.model.TripInfo;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.model.ui.UserMarketingTaskInfo;

import java.util.List;

/**
 * The finished-order page as OrderPaySuccessPresenter drives it (written from the presenter's calls; the page
 * is OverOrderFragment).
 */
public interface IPayFragment {

    Activity getActivity();

    Context getContext();

    /** The business line, sent with the page's requests (13 for zy). */
    int getBizLine();

    void showLoading();

    void showError();

    /** The trip, with its bill detail and the rating once the order is paid (both null before). */
    void showOrderInfo(TripInfo tripInfo, BillDetail billDetail, RateInfo rateInfo);

    void updateDistrictCode(String startDistrictCode, String endDistrictCode);

    void showBubble(AggregationResult result);

    void showRouteCollectStatus(int status, String routeKey);

    void showDriverMenu(List<DriverMenuInfo> menus);

    void hideDriverMenu();

    void showPaySuccessInfo(OverUserVipModel vipModel, UserMarketingTaskInfo taskInfo, String couponContent);

    void rateSuccess();

    void rateFail();

    void showAdResult(AdLoadResult result);

    void onFavoriteDriverSuccess();

    void onCancelFavoriteDriverSuccess();

    void onSaveRouteSuccess(String routeKey);

    void onCancelRouteSuccess();

    void showJourneyPopUp(String content, String containerId);

    void onPopUpSkipped();

    void showPaySuccessDialog(PaySuccessDialogDTO dialog);

    void showImagePopUp(PaySuccessDialogDTO dialog);

    void openPopUpUrl(String url);

    void showUserTaskDialog(OverUserTaskDialogModel model);

    void showActivityBanner(String url, String link, String activityId);

    void showMaliBanner(MaliBanner banner);
}
