// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): only the members the app calls.
package com.scwang.smartrefresh.layout.api;

/** What a header or footer may ask of the layout that holds it. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
