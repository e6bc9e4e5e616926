/*
 * Routed container fragment with no presenter. It inflates its layout, pads it down below a top
 * bar and the status bar, and hosts the web page fragment as its root child.
 */
package cn.belvivo.oil.home;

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
import cn.belvivo.oil.R;

@Route(path = "/oil/main")
public class OilHomeFragment extends BaseFragment {

    private OilHomePageOne homePage;

    @Override
    protected BasePresenter2 initPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oil_frg_home, null);
        // The top padding is 76 dp converted to pixels plus the status bar height, so the content
        // starts below both.
        view.setPadding(0, SizeUtil.dpToPx(76.0F) + StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        // A new page fragment is created each time the view is built, and the field then points at
        // the latest one.
        homePage = new OilHomePageOne();
        //加载根Fragment
        loadRootFragment(R.id.mall_home_content, homePage);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The root view's clickable flag is cleared on every start, not only on the first one.
        getView().setClickable(false);
    }
}
