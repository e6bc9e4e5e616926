/*
 * Performs the dispatch page's server calls through DispatchRepository and reports every outcome
 * through DispatchView. checkDemandState is the hub: a successful continue-dispatch, a successful
 * recall and some revoke failures all end in a fresh detail query, whose demandState then decides
 * between the no-car dialog, opening an order and updating the demand number. cancelWithDetail
 * picks between placing a new call through CareCallPresenter and continuing dispatch of the same
 * demand. Each request is subscribed through ApiCall.bind(this) on this presenter.
 */
package cn.belvivo.care.product.dispatch;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.care.home.CareCallPresenter;
import cn.belvivo.care.home.HomeFragment2;
import cn.belvivo.care.model.DemandDetail;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.RequestSigner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.HashMap;
import java.util.List;

public class DispatchPresenterImpl extends DispatchPresenter {

    private DispatchView view;

    private DispatchRepository repository;
    /**
     * Used only by cancelWithDialog to place a new call from an existing demand's detail.
     */
    private CareCallPresenter cancelHelper;

    public DispatchPresenterImpl(DispatchView view) {
        this.view = view;
        repository = new DispatchRepository();
        cancelHelper = new CareCallPresenter(null);
    }

    private void requestDispatch(final String demandNo) {
        // Failure codes: 90016 re-checks state, 60016 to 60019 close the page as cancelled, 50060
        // returns home with the server message, 10007 returns home silently, and any other reopens
        // the no-car dialog and shows the message.
        repository.requestDispatch(demandNo).bind(this).subscribe(new DialogSubscriber<String>(view.getPageContext().getActivity()) {
            @Override
            protected void onFailed(int code, String message) {
                if (90016 == code) {
                    checkDemandState(demandNo);
                } else if (60016 == code || 60017 == code || 60018 == code || 60019 == code) {
                    view.cancelSuccess();
                } else if (50060 == code) {
                    popToHomeWithToast(message);
                } else if (10007 == code) {
                    popToHomeWithToast("");
                } else {
                    view.showNoCarDialog(demandNo);
                    ToastUtil.showBigMessage(message);
                }
            }

            @Override
            protected void onCCSuccess(String s) {
                // Success counts only when the body is a JSON string with a non-empty demandNo;
                // otherwise nothing happens and the timer keeps its old count.
                if(TextUtils.isEmpty(s)){
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(s);
                if(jsonObject==null){
                    return;
                }
                String demandNo = jsonObject.getString("demandNo");
                if(TextUtils.isEmpty(demandNo)){
                    return;
                }
                // Giving the number to the view first restarts its timer and updates the field
                // before the detail query runs.
                view.onDemandNoReceived(demandNo);
                checkDemandState(demandNo);
            }
        });
    }

    /**
     * Returns to the class of the first fragment in the page's fragment manager; any exception is
     * printed and swallowed, so a failed navigation leaves the page open instead of crashing.
     */
    private void popToHomeWithToast(String message) {
        try {
            BaseFragment page = view.getPageContext();
            if (page.getFragmentManager() != null) {
                List<Fragment> fragmentList = view.getPageContext().getFragmentManager().getFragments();
                if (!CollectionUtils.isEmpty(fragmentList)) {
                    page.popTo(fragmentList.get(0).getClass(), false);
                }
            }
            // An empty message, as passed for code 10007, navigates without a toast.
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showBigMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelWithDialog(String demandNo,DemandDetail demandDetail){
        // A successful recall is handled like a continue-dispatch success: new number to the view,
        // then a state check; an error returns home with the message.
        cancelHelper.callWithDemand(view.getPageContext().getActivity(),demandDetail, new CareCallPresenter.CareCallListener() {
            @Override
            public void onSuccess(String demandNo, long currentSystemTime4CallCar) {
                view.onDemandNoReceived(demandNo);
                checkDemandState(demandNo);

            }
            @Override
            public void onFinish2() {

            }

            @Override
            public void onError(String message) {
                popToHomeWithToast(message);
            }
        });
    }

    @Override
    void cancelWithDetail(String demandNo,DemandDetail demandDetail) {
         // With no detail or call parameters the request is silently dropped, leaving the no-car
         // dialog dismissed with nothing in progress.
         if(demandDetail==null||demandDetail.getCallParam()==null){
             return;
         }
         // 标签位 0x80 时重新叫车，否则继续派单
         boolean isServiceLabel =(demandDetail.getCallParam().getDemandLabels() & 0x80) != 0;
         if(isServiceLabel){
             cancelWithDialog(demandNo,demandDetail);
         }else{
             requestDispatch(demandNo);
         }
    }

    @Override
    void revokeDemand(String demandNo) {
        HashMap<String,String> paramsMap = new HashMap<>();
        // Location entries are added only when a location is known, and signing runs last, after
        // every entry is in the map.
        paramsMap.put("revokeSourceType", "1");
        paramsMap.put("demandNo", demandNo);
        if(AppSettings.getCurrentLocation() != null) {
            paramsMap.put("customerLg", AppSettings.getCurrentLocation().getLng() + "");
            paramsMap.put("customerLt", AppSettings.getCurrentLocation().getLat() + "");
        }
        RequestSigner.sign(paramsMap);

        repository.revokeDemand(paramsMap).bind(this).subscribe(new DialogSubscriber<String>(view.getPageContext().getActivity()) {
            @Override
            protected void onFailed(int code, String message) {

                // These codes close the page as if the revoke succeeded; 50006 and 50025 re-check
                // the state and still show the message, and any other code only shows it.
                if (50010 == code || 50004 == code || 10007 == code) {
                    view.cancelSuccess();
                    return;
                }
                if (50006 == code || 50025 == code) {
                    checkDemandState(demandNo);
                }
                ToastUtil.showBigMessage(message);
            }

            @Override
            protected void onCCSuccess(String response) {
                view.cancelSuccess();
            }
        });

    }

    @Override
    void checkDemandState(String demandNo) {
        repository.getDemandDetail(demandNo).bind(this).subscribe(new BaseBizSubscriber<DemandDetail>() {

            @Override
            protected void onCCSuccess(DemandDetail demandDetail) {
                // The view receives the detail even when it is null, so its cached detail is
                // cleared as well.
                view.showDemandDetail(demandDetail);
                if (demandDetail != null) {
                    int demandState = demandDetail.getDemandState();
                    switch (demandState) {
                        // The dialog is built with the number that was queried, not the one inside
                        // the detail.
                        case 5:
                            view.showNoCarDialog(demandNo);
                            break;
                        case 4:
                            // Opening an order is skipped unless the page is both visible and
                            // resumed, so a background query never changes navigation.
                            if (!view.getPageContext().isSupportVisible() || !view.getPageContext().isResumed())
                                return;
                            List<DemandDetail.DemandOrder> demandOrders = demandDetail.getDemandOrders();
                            if (!CollectionUtils.isEmpty(demandOrders)) {
                                for (DemandDetail.DemandOrder demandOrder : demandOrders) {
                                    if (demandOrder.getState() == 4) {
                                        // Clears the stack to the home page and opens the order
                                        // from it, so back returns home.
                                        HomeFragment2 home = view.getPageContext().findFragment(HomeFragment2.class);
                                        view.getPageContext().popTo(HomeFragment2.class, false);
                                        OrderJumpManager.getInstance().jumpWithRootFlag(demandOrder.getBizType(), demandOrder.getOrderNo() + "", home, false);
                                        break;
                                    }
                                }
                            }
                            break;
                        case 3:
                            // Replaces the number without restarting the timer, unlike
                            // onDemandNoReceived.
                            view.setDemandNo(demandDetail.getDemandNo());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void start() {

    }
}
