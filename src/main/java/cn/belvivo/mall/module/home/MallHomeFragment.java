/*
 * Fragment routed at "/mall/main" that hosts the mall home page and has no presenter. On creation
 * it initializes YouzanManager with its context. Its view is a container layout padded below a
 * 76dp bar and the status bar, into which MallHomePageOne is loaded as the root child fragment.
 */
package cn.belvivo.mall.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter2;
import cn.belvivo.mall.R;
import cn.belvivo.mall.youzan.YouzanManager;

@Route(path = "/mall/main")
public class MallHomeFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YouzanManager.getInstance().init(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View homeView = inflater.inflate(R.layout.mall_frg_home, null);
        // Top padding is the 76dp bar converted to pixels plus the status bar height; at density 3
        // with a 72px status bar that is 228 + 72 = 300px.
        homeView.setPadding(0, SizeUtil.dpToPx(76.0F) + StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        loadRootFragment(R.id.mall_home_content, new MallHomePageOne());
        return homeView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the root view does not consume taps itself.
        getView().setClickable(false);
    }

    @Override
    protected BasePresenter2 initPresenter() {
        return null;
    }
}
