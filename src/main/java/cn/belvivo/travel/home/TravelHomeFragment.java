/*
 * Routed container for the travel home tab. It inflates a layout whose top padding is 76 dp plus
 * the status bar height, and it loads a TravelHomePageOne as its root child. It has no presenter.
 */
package cn.belvivo.travel.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter2;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import cn.belvivo.travel.R;
import cn.belvivo.travel.config.ConstantValue;

@Route(path = ConstantValue.MODULE_TRAVEL_PREFIX + "/main")
public class TravelHomeFragment extends BaseFragment {
    private TravelHomePageOne homePage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not applied.
        View rootView = inflater.inflate(R.layout.travel_frg_home, null);
        rootView.setPadding(0, (SizeUtil.dpToPx(76.0F) + StatusBarUtils.getStatusBarHeight(getContext())), 0, 0);
        // A new child page is made on every view creation, and homePage keeps only the latest one.
        homePage = new TravelHomePageOne();
        loadRootFragment(R.id.mall_home_content, homePage);
        return rootView;
    }

    @Override
    protected BasePresenter2 initPresenter() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the root view stays unclickable.
        getView().setClickable(false);
    }
}
