/*
 * Turns the fragment's requests into SettingRepository calls and reports the results back by
 * calling the fragment's public methods. The common-address calls need a logged-in user and do
 * nothing otherwise; deleting and loading favourites do not check login. Every request except
 * deletion is bound to this presenter with bind(this), while deletion uses a subscriber built from
 * the fragment's activity.
 */
package cn.belvivo.menu.module.setting.addressSetting;

import belvivo.cccx.ui.ui.views.toast.UXToast;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.search.dto.CommonAddressResult;
import cn.belvivo.common.module.search.dto.SearchKeywordsDTO;
import cn.belvivo.menu.module.setting.SettingRepository;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import java.util.List;

public class AddressSettingPresenterImpl extends AddressSettingPresenter {
    private AddressSettingFragment fragment;
    private final SettingRepository model;

    public AddressSettingPresenterImpl(AddressSettingFragment fragment) {
        this.fragment = fragment;
        model = new SettingRepository();
    }

    @Override
    public void start() {

    }

    @Override
    public void deleteCollect(final SearchKeywordsDTO dto) {
        // Only the poi id is sent to the server; the same dto object is handed to removeCollect on
        // success, so that exactly this entry is removed from the list.
        String poiId = dto.getPoiId();
        ApiCall.wrap(model.deleteCollectAddress(poiId)).execute(new ActivityBizSubscriber<String>(fragment.getActivity()) {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // Adds a toast with the server message on top of the base class's failure
                // handling.
                UXToast.show(message);
            }

            @Override
            protected void onCCSuccess(String message) {
                fragment.removeCollect(dto);
                UXToast.info("删除成功");
            }
        });
    }

    @Override
    public void resetCommonAddress() {
        if (!UserPrefs.isLogin()) {
            return;
        }

        String userId = UserPrefs.getUser().getId();

        // The "2" argument is passed through unchanged. Success does nothing here, and a failure
        // gets only BizSubscriber's default handling.
        ApiCall.wrap(model.resetCommonAddress(userId, "2")).bind(this)
                .subscribe(new BizSubscriber<Boolean>() {
                    @Override
                    protected void onCCSuccess(Boolean isSucc) {

                    }
                });
    }

    @Override
    public void clearCommonAddress(final int type) {
        if (!UserPrefs.isLogin()) {
            return;
        }

        final String userId = UserPrefs.getUser().getId();

        // The type is sent as text, e.g. 1 becomes "1". Both outcomes report back with the same
        // type, so the fragment knows which row to reset.
        ApiCall.wrap(model.clearCommonAddress(userId, type + "")).bind(this)
                .subscribe(new BizSubscriber<String>() {
                    @Override
                    protected void onFailed(int code, String errorMsg) {
                        super.onFailed(code, errorMsg);
                        fragment.onClearResult(false, type);
                    }

                    @Override
                    protected void onCCSuccess(String result) {
                        fragment.onClearResult(true, type);
                    }
                });
    }

    @Override
    public void loadCommonAddresses() {
        if (!UserPrefs.isLogin()) {
            return;
        }

        String userId = UserPrefs.getUser().getId();
        // The common addresses are queried for the current location city as well as for the user.
        String cityCode = AppSettings.getLocationCityCode();

        ApiCall.wrap(model.queryCommonAddresses(userId, cityCode)).bind(this)
                .subscribe(new BizSubscriber<CommonAddressResult>() {
                    @Override
                    protected void onCCSuccess(CommonAddressResult commonAddressResult) {
                        // A null list is handled in showCommonAddresses, which then only clears
                        // the rows' actions.
                        fragment.showCommonAddresses(commonAddressResult.getCommonAddresses());
                    }
                });
    }

    @Override
    public void loadCollectAddresses() {
        // Unlike the other loads, this one does not check login.
        ApiCall.wrap(model.queryCollectAddresses()).bind(this)
                .subscribe(new BizSubscriber<List<SearchKeywordsDTO>>() {

            // Failures show the server message as a toast; success refills the fragment's list in
            // place.
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                UXToast.show(message);
            }

            @Override
            protected void onCCSuccess(List<SearchKeywordsDTO> searchRecords) {

                fragment.showCollectList(searchRecords);
            }

        });
    }
}
