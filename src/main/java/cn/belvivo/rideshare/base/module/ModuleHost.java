package cn.belvivo.rideshare.base.module;

import androidx.fragment.app.Fragment;

/**
 * The page a module layout sits on, handed to the layout by {@code bindContext}: the layout's views
 * open their pages for results from the fragment's activity.
 */
public interface ModuleHost {

    Fragment getFragment();
}
