/*
 * Acts as an invisible intermediary between a caller fragment and the shared search screen. The
 * caller configures it through the chained setters, and once its view is created it opens the
 * search fragment for result with bottom-to-top animations. The request code also serves as the
 * search mode: 10 is start and 11 is end. When the search returns, it removes itself, repackages
 * the chosen address as JSON and hands the result to the target fragment, then drops its
 * reference. Its own show and hide changes toggle the search visibility of a MainFragment target.
 */
package cn.belvivo.rideshare.home;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.router.Router;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.presenter.BasePresenter;
import cn.belvivo.common.module.search.SearchFragment;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.utils.EvaluateUtils;
import cn.belvivo.rideshare.utils.RideUserUtil;

import java.io.Serializable;

public class SearchPoxyFragment extends BaseFragment {
    /**
     * Receives the forwarded result, and is cleared after every result so the caller is not held
     * on to.
     */
    private BaseFragment targetFragment;
    /**
     * Used both as the search mode passed to startSearch and as the request code for the search
     * fragment, so it must be 10 or 11 for the search to be preconfigured.
     */
    private int requestCode;
    /**
     * Optional; when set, its city takes precedence over the current location.
     */
    private AddressInfo addressInfo;

    public SearchPoxyFragment setTargetFragment(BaseFragment targetFragment) {
        this.targetFragment = targetFragment;
        return this;
    }

    public SearchPoxyFragment setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public SearchPoxyFragment setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The search starts as soon as the view is built, so the setters must be called before
        // this fragment is added; the inflated layout is only this fragment's own view.
        startSearch(requestCode);
        return inflater.inflate(R.layout.rs_fragment_search_poxy, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing this fragment tells MainFragment that its search is visible, and hiding it
        // reverses that.
        if (targetFragment instanceof MainFragment) {
            ((MainFragment) targetFragment).setSearchVisible(!hidden);
        }
    }

    public final int searchTypeStart = 10;
    public final int searchTypeEnd = 11;

    /**
     * The city comes from addressInfo, else from the current location, else it is left null; start
     * and end modes differ only in the eighth argument, 0 versus 1. For any other type the search
     * opens with no parameters set. For example, requestCode 11 with no addressInfo but a known
     * location passes that location's city name and code, together with 1.
     */
    public void startSearch(int searchType) {
        SearchFragment searchFragment = (SearchFragment) Router.build("/common/search").navigation();

        AddressInfo addressInfo = this.addressInfo;
        switch (searchType) {
            case searchTypeStart:
                if (addressInfo != null) {
                    searchFragment.setSearchParams(true,true,false, addressInfo.getCityName(),addressInfo.getCityCode(),0,0, 0,16, 1);
                }else if (null != RideUserUtil.getCurrentLocation() ){
                    LocationInfo currentLocation = RideUserUtil.getCurrentLocation();
                    searchFragment.setSearchParams(true,true,false, currentLocation.getCityName(),currentLocation.getCityCode(),0,0, 0,16, 1);
                }else {
                    searchFragment.setSearchParams(true,true,false, null,null,0,0, 0,16, 1);
                }
                break;
            case searchTypeEnd:
                if (addressInfo != null) {
                    searchFragment.setSearchParams(true,true,false, addressInfo.getCityName(),addressInfo.getCityCode(),0,0, 1,16, 1);
                }else if (null != RideUserUtil.getCurrentLocation() ){
                    LocationInfo currentLocation = RideUserUtil.getCurrentLocation();
                    searchFragment.setSearchParams(true,true,false, currentLocation.getCityName(),currentLocation.getCityCode(),0,0, 1,16, 1);
                }else {
                    searchFragment.setSearchParams(true,true,false, null,null,0,0, 1,16, 1);
                }
                break;
            default:
                break;
        }



        extraTransaction().setCustomAnimations(R.anim.rs_anim_activity_bottom_to_top, R.anim.rs_anim_normal_to_topest, R.anim.rs_anim_topest_to_normal, R.anim.rs_anim_activity_top_to_bottom)
                .startForResult(searchFragment, requestCode);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Removes this fragment once the search returns, since it has no further use.
        if (!this.isDetached()) {
            extraTransaction().remove(this, false);
        }

        if (null == targetFragment || targetFragment.isDetached()) {//防止界面丢失时调用
            // Clearing the reference lets the detached target be released.
            targetFragment = null;
            return;
        }

        if (data != null) {
            // The search returns a Serializable address, but the target receives it as a JSON
            // string under addressInfo, and the original key is removed so only the JSON form is
            // passed on.
            Serializable result = data.getSerializable("resultAddress");
            data.remove("resultAddress");

            if (result != null) {
                data.putString("addressInfo", EvaluateUtils.toJson(result));
            }
        }

        // Forwards the original request and result codes; a null data bundle is passed through
        // unchanged.
        targetFragment.onFragmentResult(requestCode, resultCode, data);
        targetFragment = null;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created, because this fragment only routes results.
        return null;
    }
}
