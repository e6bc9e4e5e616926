/*
 * Keeps one fragment per registered route path in insertion order, with null standing for a page
 * not yet made. switchTo works in one transaction. On first use it creates the route's fragment
 * through the Router and adds it to the container, tagged with its path; otherwise it shows the
 * existing one. Every other created fragment is hidden in the same transaction, so only one page
 * is visible and the hidden ones keep their state.
 */
package cn.belvivo.cccx_rent.pages.home.tab;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

import belvivo.sdk.router.Router;

/**
 * The rental home's tab pages in one container of the parent: each registered route's fragment is
 * made once; switching shows it (with the arguments given) and hides the others.
 */
public class FragmentSwitcher {
    private final Fragment parent;
    private final int containerId;
    private final Map<String, Fragment> fragments = new LinkedHashMap<>();

    public FragmentSwitcher(Fragment parent, @IdRes int containerId) {
        this.parent = parent;
        this.containerId = containerId;
    }

    public void register(String path) {
        // Registering a path twice keeps the fragment already made for it.
        if (!fragments.containsKey(path)) {
            fragments.put(path, null);
        }
    }

    public void switchTo(String path, Bundle arguments) {
        // Unregistered paths are ignored. So is a route the Router cannot resolve: its transaction
        // is never committed and the current page stays on screen.
        if (!fragments.containsKey(path)) {
            return;
        }
        FragmentTransaction transaction = parent.getChildFragmentManager().beginTransaction();
        Fragment target = fragments.get(path);
        if (target == null) {
            target = (Fragment) Router.dispatch(path);
            if (target == null) {
                return;
            }
            Bundle args = target.getArguments() == null ? new Bundle() : target.getArguments();
            args.putAll(arguments);
            target.setArguments(args);
            fragments.put(path, target);
            transaction.add(containerId, target, path);
        } else {
            if (target.getArguments() != null) {
                target.getArguments().putAll(arguments);
            }
            transaction.show(target);
        }
        for (Fragment other : fragments.values()) {
            if (other != null && other != target) {
                transaction.hide(other);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the parent has saved its
        // state.
        transaction.commitAllowingStateLoss();
    }
}
