/*
 * Contract between a ride-request presenter and its screen: the presenter reports the outcome of
 * calling a car, pricing, service areas, planned routes and confirm or agreement prompts through
 * these methods, and the screen decides how to show each one or close itself.
 */
package cn.belvivo.autodrive.entrance.schumacher.confirm;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.strategy.model.PathResult;

import cn.belvivo.autodrive.module.confirm.entity.CallCarParams;
import cn.belvivo.autodrive.module.confirm.entity.EstimatePriceInfo;
import cn.belvivo.autodrive.module.home.entity.AreaPolygon;
import cn.belvivo.autodrive.module.order.entity.AdUseCarInfo;
import cn.belvivo.common.travel.model.ConfirmMessageInfo;

import java.util.List;

public interface CallCarView extends BaseView {

    void callCarFail();

    void callCarSuccess(CallCarParams callCarParams, String taskID);

    void showConfirmMessage(ConfirmMessageInfo thirdConfirmMessages);

    void onAgreement(List<AdUseCarInfo> adUseCarInfoList);

    void showLoadingFail(String cccode);

    void showEstimateInfoV2(EstimatePriceInfo entity, String price);

    void cityNotOpen();

    void showWaitTime(int waitTime);

    void showAreaPolygon(List<AreaPolygon> list);

    /**
     * 关闭当前页面
     */
    void finishCurrent();

    void showPathResults(List<PathResult> pathResults);
}
