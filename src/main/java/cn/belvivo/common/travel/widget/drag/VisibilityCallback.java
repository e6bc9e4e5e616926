/*
 * Contract for tracking which children of a scrolling content group lie inside a root height. It
 * is set up with init, takes per-view listeners, rechecks from a content top passed to
 * itemVisibilityChange, and flags touch-driven changes through setTouch.
 */
package cn.belvivo.common.travel.widget.drag;

import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.common.travel.widget.drag.VisibilityChangeCallHelp.OnItemVisibilityChangeListener;
import cn.belvivo.common.travel.widget.drag.VisibilityChangeCallHelp.OnItemVisibilityGroupGetListener;

public interface VisibilityCallback {

    void init(ViewGroup contentView, int rootHeight);

    void addOnItemVisibilityChangeListener(View view, OnItemVisibilityChangeListener onItemVisibilityChangeListener, OnItemVisibilityGroupGetListener onItemVisibilityGroupGetListener);

    void removeOnItemVisibilityChangeListener(View view);

    void resetItemVisibility();

    void setTouch(boolean isTouch);

    void itemVisibilityChange(int top);

    void itemVisibilityRefresh();


}
