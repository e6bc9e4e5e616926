/*
 * Blank placeholder fragment that only inflates customer_fra_empty and has no presenter;
 * TripDetailFragment loads it as root content while OrderJumpManager handles orders whose biz is
 * not 1.
 */
package cn.belvivo.vip.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

import cn.belvivo.vip.R;
import cn.belvivo.vip.base.VipBaseFragment;

public class EmptyFragment extends VipBaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params from a container are applied to the
        // root view.
        View view = inflater.inflate(R.layout.customer_fra_empty, null);
        return view;
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        return null;
    }
}
