/*
 * Abstract fragment base for the module. Page starts are guarded so that a fragment whose class
 * simple name is already held by the activity's fragment manager is not opened twice. Fragment
 * pushes get the module's slide animations, and started activities get no transition animation. It
 * keeps at most one loading dialog per page, and sg and sv hide or show views while skipping null
 * ones.
 */
package cn.belvivo.vip.base;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.fragmentation.ISupportFragment;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.vip.R;

import java.util.List;

/**
 * VIP BaseFragment
 */

public abstract class VipBaseFragment extends BaseFragment {

    /**
     * 判断是否已经存在某一个fragment
     *
     * @param name 需要判断的fragment名字
     */
    public boolean isExits(String name) {
        // A null or empty name counts as not present.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Only simple class names are compared, across the fragments held by the activity's
        // support fragment manager, so classes with equal simple names in different packages count
        // as the same.
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            String simpleName = fragments.get(i).getClass().getSimpleName();
            if (name.equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    private Dialog loadingDialog;

    /**
     * Shows the page's loading dialog (one at a time) and returns it.
     *
     * @param isCancel whether back or a touch outside closes it
     */
    public Dialog showLoadingDialog(boolean isCancel) {
        // Any earlier dialog is dismissed first, so loadingDialog always refers to the newest one.
        dismissLoadingDialogs();
        loadingDialog = DialogUtil.makeLoadingDialog(getActivity(), null, isCancel);
        loadingDialog.show();
        return loadingDialog;
    }

    public void dismissLoadingDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a later call finds no dialog to
        // dismiss.
        loadingDialog = null;
    }

    @Override
    public void sg(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void sv(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // Returns without a transaction when a fragment of the same simple class name exists;
        // starting a second ConfirmFragment while one is open does nothing.
        if (isExits(toFragment.getClass().getSimpleName())) {
            return;
        }
        // Animations are given as enter, exit, pop enter and pop exit.
        extraTransaction().setCustomAnimations(
                R.anim.vip_push_right_in,
                R.anim.vip_push_left_out,
                R.anim.vip_push_left_in,
                R.anim.vip_push_right_out)
                .start(toFragment);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Passing 0 for both resources turns off the transition animation for every activity
        // started from these pages.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        // Same duplicate guard as start; when skipped, no result for requestCode will ever arrive.
        if (isExits(toFragment.getClass().getSimpleName())) {
            return;
        }
        extraTransaction().setCustomAnimations(
                R.anim.vip_push_right_in,
                R.anim.vip_push_left_out,
                R.anim.vip_push_left_in,
                R.anim.vip_push_right_out)
                .startForResult(toFragment, requestCode);
    }

    @Override
    public void startWithPop(ISupportFragment toFragment) {
        // Same duplicate guard; when skipped, this fragment is not popped either.
        if (isExits(toFragment.getClass().getSimpleName())) {
            return;
        }
        extraTransaction().setCustomAnimations(
                R.anim.vip_push_right_in,
                R.anim.vip_push_left_out,
                R.anim.vip_push_left_in,
                R.anim.vip_push_right_out)
                .startWithPop(toFragment);
    }
}
