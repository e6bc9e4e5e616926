/*
 * Adds duplicate-guarded, animated fragment navigation and animation-free activity launches on top
 * of BaseFragment. Each fragment start first asks isFragmentExists whether a fragment with the
 * same simple class name is already held by the host activity's fragment manager, and does nothing
 * if so. Otherwise it opens the target through extraTransaction with the module's four push
 * animations. Activity launches drop the window transition, and sg and sv hide or show any number
 * of views.
 */
package cn.belvivo.vip.product;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.fragmentation.ISupportFragment;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.vip.R;

import java.util.List;

public abstract class BaseFragmentVip extends BaseFragment {

    @Override
    public void start(ISupportFragment toFragment) {
        // The check goes by simple class name only. Two different fragment classes with the same
        // simple name block each other, and an anonymous fragment class, whose simple name is
        // empty, is never blocked.
        if (!isFragmentExists(toFragment.getClass().getSimpleName())) {
            extraTransaction().setCustomAnimations(R.anim.vip_push_right_in,
                    R.anim.vip_push_left_out,
                    R.anim.vip_push_left_in,
                    R.anim.vip_push_right_out)
                    .start(toFragment);
        }
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        if (!isFragmentExists(toFragment.getClass().getSimpleName())) {
            extraTransaction().setCustomAnimations(R.anim.vip_push_right_in,
                    R.anim.vip_push_left_out,
                    R.anim.vip_push_left_in,
                    R.anim.vip_push_right_out)
                    .startForResult(toFragment, requestCode);
        }
    }

    @Override
    public void startWithPop(ISupportFragment toFragment) {
        if (!isFragmentExists(toFragment.getClass().getSimpleName())) {
            extraTransaction().setCustomAnimations(R.anim.vip_push_right_in,
                    R.anim.vip_push_left_out,
                    R.anim.vip_push_left_in,
                    R.anim.vip_push_right_out)
                    .startWithPop(toFragment);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        // Passing 0 for both animations right after the launch turns off the activity enter and
        // exit transition for this start.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void sg(View... v) {
        // Null entries are skipped, so one missing view does not stop the rest from being hidden.
        for (View view : v) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void sv(View... v) {
        for (View view : v) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scans only the list the activity's support fragment manager returns, not child fragments,
     * and returns false at once for a null or empty name.
     */
    public boolean isFragmentExists(String clazz) {
        if (!TextUtils.isEmpty(clazz)) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            List<Fragment> fragments = manager.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                String simpleName = fragments.get(i).getClass().getSimpleName();
                if (clazz.equals(simpleName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
