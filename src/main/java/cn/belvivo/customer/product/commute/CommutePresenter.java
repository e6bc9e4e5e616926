/*
 * Presenter of the commute settings screen: it loads the saved commute info and the list of car
 * types through CommuteApi, and saves the edited settings back. Every request starts from
 * baseParams, so each one carries the logged-in user's phone when there is one. Results go back to
 * CommuteSetFragment through showCommuteInfo, onCarListLoaded or showErrorView, or by finishing
 * its activity. start() loads nothing, so the view has to call loadCommuteInfo and loadCarTypes
 * itself.
 */
package cn.belvivo.customer.product.commute;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.customer.model.CommuteAddress;
import cn.belvivo.customer.model.CommuteCar;
import cn.belvivo.customer.model.CommuteInfo;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

/**
 * Loads and saves the commute settings of the settings screen and fetches the car types it offers.
 */
public class CommutePresenter extends BaseLifeCyclePresenter {
    /**
     * The fragment that every request callback reports to.
     */
    private final CommuteSetFragment view;
    private final CommuteApi api;

    public CommutePresenter(CommuteSetFragment view) {
        this.view = view;
        this.api = new CommuteApi();
    }

    /**
     * Empty on purpose: loading happens only when the view asks for it.
     */
    @Override
    public void start() {

    }

    /**
     * The phone identifies the user; it is left out when nobody is logged in.
     */
    private HashMap<String, String> baseParams() {
        HashMap<String, String> params = new HashMap<>();
        if (UserPrefs.getUser() != null) {
            params.put("phone", UserPrefs.getUser().getPhone());
        }
        return params;
    }

    /**
     * A failed or empty answer shows the no-network view with its retry button.
     */
    public void loadCommuteInfo() {
        api.queryCommuteInfo(baseParams()).bindLifecycle(this).subscribe(new BaseBizSubscriber<CommuteInfo>() {
            @Override
            protected void onCCSuccess(CommuteInfo info) {
                // A success with no body is handled like a failure, so showCommuteInfo never
                // receives null.
                if (info == null) {
                    view.showErrorView();
                    return;
                }
                view.showCommuteInfo(info);
            }

            @Override
            protected void onFailed(int code, String msg) {
                // The base handling runs first; then the error view replaces the screen content.
                super.onFailed(code, msg);
                view.showErrorView();
            }
        });
    }

    public void loadCarTypes() {
        api.queryCommuteCars(baseParams()).bindLifecycle(this).subscribe(new BaseBizSubscriber<List<CommuteCar>>() {
            @Override
            protected void onCCSuccess(List<CommuteCar> cars) {
                // A null list is dropped: onCarListLoaded is not called, and no error view is
                // shown for car types.
                if (cars != null) {
                    view.onCarListLoaded(cars);
                }
            }
        });
    }

    /**
     * Sends every field of the settings; addresses and car types go as the JSON texts the info
     * keeps. The screen closes once the backend has taken them.
     */
    public void saveSettings(CommuteInfo info) {
        // A time getter that returns null puts a null value into the map; HashMap accepts null
        // values.
        HashMap<String, String> params = baseParams();
        params.put("beginOfficeTime", info.getBeginOfficeTime());
        params.put("endOfficeTime", info.getEndOfficeTime());
        params.put("beginClosingTime", info.getBeginClosingTime());
        params.put("endClosingTime", info.getEndClosingTime());
        // String.valueOf turns the switch into text, for example 1 becomes "1".
        params.put("commutingCardShowSwitch", String.valueOf(info.getCommutingCardShowSwitch()));
        // Car types, home and company are left out of the request when null, instead of being sent
        // as the text "null".
        if (info.getCarTypeList() != null) {
            params.put("carTypeList", JSON.toJSONString(info.getCarTypeList()));
        }
        CommuteAddress home = info.getHome();
        if (home != null) {
            params.put("home", JSON.toJSONString(home));
        }
        CommuteAddress company = info.getCompany();
        if (company != null) {
            params.put("company", JSON.toJSONString(company));
        }
        api.saveCommuteSetting(params).bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
                ToastUtil.showMessage("设置成功");
                // The fragment may no longer be attached when the reply arrives; then only the
                // toast shows.
                if (view.getActivity() != null) {
                    view.getActivity().finish();
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // On failure the screen stays open, so the user can try again; an empty message
                // shows no toast.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }
}
