/*
 * HomeFragment subclass that adds nothing and behaves as its parent; ADXHomeActivity mounts it.
 */
package cn.belvivo.autodrive.entrance.xiaoma;

import cn.belvivo.autodrive.module.home.HomeFragment;

public class AutoHomeFragment extends HomeFragment {
}
