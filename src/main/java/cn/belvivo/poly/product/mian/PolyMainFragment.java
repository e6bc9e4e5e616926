/*
 * Hosts the screen registered at router path "/poly/main": it inflates a layout holding a content
 * container and loads PolyHomeFragment into that container as its root fragment.
 */
package cn.belvivo.poly.product.mian;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.belvivo.common.mvp.BasePresenter;

import module.poly.res.R;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.poly.product.home.PolyHomeFragment;

@Route(path = "/poly/main")
public class PolyMainFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's own layout_ attributes are not applied when it is
        // inflated.
        View root = inflater.inflate(R.layout.poly_frg_main,null);
        loadRootFragment(R.id.poly_fl_content_view, new PolyHomeFragment());
        return root;

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every start so the root view does not consume touches that its children leave
        // unhandled.
        getView().setClickable(false);
    }
}
