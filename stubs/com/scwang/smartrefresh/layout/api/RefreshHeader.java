// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): only the members the app calls.
package com.scwang.smartrefresh.layout.api;

/** A pull-down header. */
public interface RefreshHeader extends RefreshInternal {
}
