package cn.belvivo.care.product.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import belvivo.sdk.fragmentation.SupportFragment;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.care.R;
import cn.belvivo.care.home.HomeFragment2;

/**
 * The care module's tab view on the home (/care/main): it hosts the care home as the root of its
 * own fragment stack, so the confirm and dispatch pages started from there stack up inside it.
 */
@Route(path = "/care/main")
public class CareMainFragment extends SupportFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.care_frg_main, container, false);
        if (savedInstanceState == null && getChildFragmentManager().findFragmentById(R.id.care_fl_content_view) == null) {
            loadRootFragment(R.id.care_fl_content_view, new HomeFragment2());
        }
        return root;
    }
}
