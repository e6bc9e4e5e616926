/*
 * Issues the yaw reminder query and confirmation calls. Both public requests first require a
 * logged-in user with a phone number, then dispatch an event through YawHelper. They run the call
 * on the io scheduler and handle the result on the main thread. Query results go to YawManager per
 * tab, and a failed query makes YawManager forget that tab. The Retrofit service is built once,
 * lazily, from the city code.
 */
package belvivo.sdk.yaw.api;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.yaw.bean.UXYawDialogDTO;
import belvivo.sdk.yaw.core.YawManager;
import belvivo.sdk.yaw.util.YawHelper;
import belvivo.sdk.yaw.en.UXYawBizeLine;
import belvivo.sdk.yaw.en.UXYawEnvent;
import belvivo.sdk.yaw.en.UXYawTab;

import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YawRequests {
    private static volatile YawApi api;

    /**
     * With checkLogin, a missing user or an empty phone returns null, which callers treat as a
     * reason not to send. Otherwise the configured city code wins. If it is empty,
     * EnvHelper.getBaseCap() is used, and if that throws, the empty or null config value is
     * returned.
     */
    private static String getCityCode(boolean checkLogin) {
        if (checkLogin) {
            String phoneNum = UserHelper.getUserInfo() == null ? null : UserHelper.getUserInfo().getPhone();
            if (TextUtils.isEmpty(phoneNum)) {
                return null;
            }
        }

        String bdCityCode = YawManager.getConfig().getCityCode();
        if (!TextUtils.isEmpty(bdCityCode)) {
            return bdCityCode;
        }

        try {
            bdCityCode = EnvHelper.getBaseCap();
        } catch (Throwable throwable) {
            // 取不到环境配置时返回原值
        }
        return bdCityCode;
    }

    /**
     * Double-checked lazy creation. The base value is read once, so later config changes do not
     * affect the cached api. The field is volatile.
     */
    private static YawApi getApi() {
        if (api == null) {
            synchronized (YawApi.class) {
                if (api == null) {
                    // Passes getCityCode(false), so the login check never blocks creating the
                    // service.
                    api = RetrofitClient.getInstance().createService(getCityCode(false), YawApi.class);
                }
            }
        }
        return api;
    }

    /**
     * Subscription and the upstream step run on io, results are delivered on the scheduler from
     * AndroidSchedulers.mainThread().
     */
    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 请求偏航弹窗
     */
    public static void requestYawDialog(final UXYawTab tab,ArrayList<UXYawBizeLine> bizeLines){
        String cityCode = getCityCode(true);
        if(cityCode == null){return;}

        // An empty list sends nothing and dispatches no event.
        if(bizeLines.size() == 0){return;}
        String bizList = "";
        // Joins the line values with commas, so values 1 and 3 give "1,3"; a single line gives
        // just its value.
        if(bizeLines.size() == 1){
            bizList = String.valueOf(bizeLines.get(0).value());
        }else{
            StringBuilder builder = new StringBuilder();
            boolean isFirst = true;
            for(UXYawBizeLine line : bizeLines){
                if(!isFirst){
                   builder.append(",");
                }
                builder.append(String.valueOf(line.value()));
                isFirst = false;
            }
            bizList = builder.toString();
        }

        YawHelper.logInfo("请求偏航弹窗：   "+bizList);
        // Final copy so the anonymous subscriber can log it.
        final String tempBizList = bizList;

        HashMap<String,String> map = new HashMap<>(1);
        map.put("bizList",bizList);
        // The event is dispatched before the request is sent, so it fires whatever the outcome.
        YawHelper.dispatchEvent(UXYawEnvent.PASSAGE_REQUEST_YAW,map);
        applySchedulers(getApi().queryWaitYawRemind(bizList))
                .subscribe(new BizSubscriber<ArrayList<UXYawDialogDTO>>() {
                    @Override
                    protected void onFailed(int code, String errorMsg) {
                        super.onFailed(code, errorMsg);
                        YawHelper.logInfo("请求偏航弹窗失败：   "+tempBizList);
                        // Failure makes the manager forget the tab; an empty success only logs and
                        // leaves the tab as it was.
                        YawManager.getInstance().forgetTab(tab);
                    }

                    @Override
                    protected void onCCSuccess(ArrayList<UXYawDialogDTO> dialogs) {
                        // A null or empty list is never passed to onDialogsReceived.
                        if(dialogs == null || dialogs.size() == 0){
                            YawHelper.logInfo("请求偏航弹窗：   数据空");
                        }else {
                            YawHelper.logInfo("请求偏航弹窗成功   "+tempBizList);
                            YawManager.getInstance().onDialogsReceived(tab,dialogs);
                        }
                    }
                });

    }

    /**
     * 偏航确认回复
     */
    public static void confirmYawReply(final UXYawDialogDTO dto){
        // Requires a logged-in user; a null dto is dropped with no event or request.
        String cityCode = getCityCode(true);
        if(cityCode == null){return;}
        if(null == dto){return;}
        YawHelper.logInfo("偏航确认回复：   "+dto.getOrderNo());

        HashMap<String, String> map = new HashMap<>(1);
        map.put("biz",String.valueOf(dto.getBiz()));
        map.put("orderNo",String.valueOf(dto.getOrderNo()));
        map.put("msgId",String.valueOf(dto.getMsgId()));
        // The event carries the same three values as the form fields, as strings.
        YawHelper.dispatchEvent(UXYawEnvent.PASSAGE_CONFIRM_YAW,map);
        applySchedulers(getApi().confirmYawRemind(dto.getBiz(),dto.getMsgId(),dto.getOrderNo()))
                .subscribe(new BizSubscriber<String>() {
                    // The outcome is only logged; nothing else changes on success or failure.
                    @Override
                    protected void onFailed(int code, String errorMsg) {
                        super.onFailed(code, errorMsg);
                        YawHelper.logInfo("偏航确认回复失败：   "+dto.getOrderNo());
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        YawHelper.logInfo("偏航确认回复成功：   "+dto.getOrderNo());
                    }
                });

    }
}
