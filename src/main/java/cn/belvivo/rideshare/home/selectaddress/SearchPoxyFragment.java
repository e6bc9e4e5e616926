package cn.belvivo.rideshare.home.selectaddress;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.router.AppRouter;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.module.search.AddressSearchFragment;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.home.MainFragment;
import cn.belvivo.rideshare.utils.GsonUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.io.Serializable;

/**
 * 打开地址搜索并把结果转交给调用方的代理Fragment
 */
public class SearchPoxyFragment extends BaseFragment {

    /**
     * Receives the converted result; cleared after each delivery, so the setters must be called
     * again before each reuse.
     */
    private BaseFragment callerFragment;

    /**
     * Expected to be MODE_START or MODE_END, which equal SelectAddressFragment's 10 and 11 request
     * codes; any other value opens the search with no parameters set.
     */
    private int addressType;

    private AddressInfo addressInfo;

    /**
     * Instance constants, but with constant initializers, so they can still serve as switch case
     * labels.
     */
    public final int MODE_START = 10;
    public final int MODE_END = 11;

    public SearchPoxyFragment setCallerFragment(BaseFragment fragment) {
        this.callerFragment = fragment;
        return this;
    }

    public SearchPoxyFragment setAddressType(int addressType) {
        this.addressType = addressType;
        return this;
    }

    public SearchPoxyFragment setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The search is launched each time the view is created, using the mode set before loading.
        openSearch(addressType);
        return inflater.inflate(R.layout.rs_fragment_search_poxy, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding this fragment tells the MainFragment caller that the search is no longer showing,
        // and showing it reports the opposite.
        if (this.callerFragment instanceof MainFragment) {
            ((MainFragment) callerFragment).setSearchShowing(!hidden);
        }
    }

    public void openSearch(int addressType) {
        AddressSearchFragment mNavigationFragment = (AddressSearchFragment) AppRouter
                .build("/common/search").open();

        // The city comes first from the given address, then from the current location, and is null
        // when neither exists.
        AddressInfo nowAddress = this.addressInfo;
        switch (addressType) {
            // The start and end branches differ only in the eighth argument to setSearchParams: 0
            // for start, 1 for end.
            case MODE_START:
                if (nowAddress != null) {
                    mNavigationFragment.setSearchParams(true, true, false, nowAddress.getCityName(), nowAddress.getCityCode(),
                            0, 0, 0, 16, 1);
                } else if (RideshareUtils.getLocation() != null) {
                    LocationInfo locationInfo = RideshareUtils.getLocation();
                    mNavigationFragment.setSearchParams(true, true, false, locationInfo.getCityName(), locationInfo.getCityCode(),
                            0, 0, 0, 16, 1);
                } else {
                    mNavigationFragment.setSearchParams(true, true, false, null, null, 0, 0, 0, 16, 1);
                }
                break;
            case MODE_END:
                if (nowAddress != null) {
                    mNavigationFragment.setSearchParams(true, true, false, nowAddress.getCityName(), nowAddress.getCityCode(),
                            0, 0, 1, 16, 1);
                } else if (RideshareUtils.getLocation() != null) {
                    LocationInfo locationInfo = RideshareUtils.getLocation();
                    mNavigationFragment.setSearchParams(true, true, false, locationInfo.getCityName(), locationInfo.getCityCode(),
                            0, 0, 1, 16, 1);
                } else {
                    mNavigationFragment.setSearchParams(true, true, false, null, null, 0, 0, 1, 16, 1);
                }
                break;
            default:
                break;
        }


        // The mode doubles as the request code, so onFragmentResult and the caller see 10 for
        // start and 11 for end.
        extraTransaction().setCustomAnimations(R.anim.rs_anim_activity_bottom_to_top,
                R.anim.rs_anim_normal_to_topest,
                R.anim.rs_anim_topest_to_normal,
                R.anim.rs_anim_activity_top_to_bottom).startForResult(mNavigationFragment, this.addressType);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (!isDetached()) {
            extraTransaction().remove(this, false);
        }
        // A missing or detached caller gets nothing, and its reference is cleared.
        if (callerFragment == null || callerFragment.isDetached()) {
            callerFragment = null;
            return;
        }
        if (data != null) {
            // The search hands back its pick under "result_fragment_address", keyed by address type.
            java.util.HashMap picked = (java.util.HashMap) data.getSerializable("result_fragment_address");
            // Only the first value of the map is used; a null or empty map leaves obj null.
            Serializable obj = picked == null || picked.isEmpty() ? null : (Serializable) picked.values().iterator().next();
            // The address is re-sent as a JSON string under "addressInfo", the key
            // SelectAddressFragment reads, instead of as the map under "result_fragment_address".
            data.remove("result_fragment_address");
            // With no picked address the old key is still removed and "addressInfo" is never
            // added, so the receiver sees no address.
            if (obj != null) {
                data.putString("addressInfo", GsonUtils.toJson2(obj));
            }
        }
        // Delivery is skipped when the caller has no activity, but the reference is still cleared
        // below.
        if (callerFragment.getActivity() != null) {
            callerFragment.onFragmentResult(requestCode, resultCode, data);
        }
        callerFragment = null;
    }
}
