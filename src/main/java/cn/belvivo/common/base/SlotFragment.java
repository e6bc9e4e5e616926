/*
 * Base fragment that hosts ViewSlot objects inside container views of its layout, keyed by each
 * container's view id. attachSlot asks a slot to build its view and makes that view the
 * container's only child. dispatchSlot forwards new arguments to a slot already registered under
 * an id, and showSlot tries that update first, attaching only when nothing is registered.
 * Lifecycle callbacks fan out to registered slots that also implement the destroy or visibility
 * listener interfaces, and navigation runs with zero animations.
 */
package cn.belvivo.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.sdk.fragmentation.ISupportFragment;

import cn.belvivo.common.config2.BaseFragment;

public abstract class SlotFragment<V, P extends BaseLifeCyclePresenter> extends BaseFragment<P> implements ContextProvider {
    protected View rootView;
    protected V content;

    /**
     * Created lazily and only filled by a successful attach, so it stays null until then.
     */
    private SparseArray<ViewSlot> slots;

    private void putSlot(int id, ViewSlot slot) {
        if (slots == null) {
            slots = new SparseArray<>();
        }
        slots.put(id, slot);
    }

    /**
     * 用viewId标记显示的slot
     *
     * @param verbTagId
     * @param slot
     * @param slotArgs
     */
    protected void attachSlot(int verbTagId, ViewSlot slot, Object... slotArgs) {
        // rootView is set in onCreateView, so attaching before then does nothing.
        if (rootView == null || slot == null) {
            return;
        }
        View temp = rootView.findViewById(verbTagId);
        // A missing id or a non-ViewGroup target is a silent no-op and the slot is not registered.
        if (temp instanceof ViewGroup) {
            ViewGroup hostViews = (ViewGroup) temp;
            View slotContent = slot.createView(this, slotArgs);
            // A null view from createView leaves the container's current content and the registry
            // untouched.
            if (slotContent != null) {
                // Replacing a slot under the same id drops the old content, and the map entry for
                // the old slot is overwritten.
                hostViews.removeAllViews();
                hostViews.addView(slotContent);
                putSlot(verbTagId, slot);
            }
        }
    }

    /**
     * 用viewId标记显示的slot，并更新其内容
     *
     * @param verbTagId
     * @param slot
     * @param slotArgs
     */
    protected void showSlot(int verbTagId, ViewSlot slot, Object... slotArgs) {
        // Example: the first showSlot(X, a) attaches a; a later showSlot(X, b) only calls
        // a.update, so b is ignored.
        if (!dispatchSlot(verbTagId, slotArgs)) {
            attachSlot(verbTagId, slot, slotArgs);
        }
    }

    /**
     * 更新用对应viewId做标记的slot内容
     *
     * @param verbTagId 标记slot的tag
     * @param slotArgs  更新内容的参数数组
     * @return true 更新对应的slot
     */
    protected boolean dispatchSlot(int verbTagId, Object... slotArgs) {
        if (slots == null) {
            return false;
        }
        ViewSlot slot = slots.get(verbTagId);
        if (slot != null) {
            slot.update(slotArgs);
            return true;
        }
        return false;
    }

    protected void destroySlots() {
        if (slots != null && slots.size() > 0) {
            for (int i = 0; i < slots.size(); i++) {
                ViewSlot slot = slots.valueAt(i);
                if (slot instanceof ViewSlot.DestroyListener) {
                    ((ViewSlot.DestroyListener) slot).onDestroy();
                }
            }
        }
    }

    protected void hideSlots() {
        if (slots != null && slots.size() > 0) {
            for (int i = 0; i < slots.size(); i++) {
                ViewSlot slot = slots.valueAt(i);
                if (slot instanceof ViewSlot.VisibilityListener) {
                    ((ViewSlot.VisibilityListener) slot).onSupportInvisible();
                }
            }
        }
    }

    protected void showSlots() {
        if (slots != null && slots.size() > 0) {
            for (int i = 0; i < slots.size(); i++) {
                ViewSlot slot = slots.valueAt(i);
                if (slot instanceof ViewSlot.VisibilityListener) {
                    ((ViewSlot.VisibilityListener) slot).onSupportVisible();
                }
            }
        }
    }

    /**
     * @return fragment布局id
     */
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflating with a null root means the layout's own root params are not resolved against a
        // container.
        rootView = inflater.inflate(getLayoutId(), null);
        // Runs after rootView is set, so subclasses can look up views here; the default yields
        // null.
        content = createContent();
        return rootView;
    }

    protected V createContent() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only slots implementing DestroyListener are told; others just stay in the map.
        destroySlots();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        hideSlots();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        showSlots();
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // Four zero animation ids turn off enter, exit, pop-enter and pop-exit transitions.
        extraTransaction().setCustomAnimations(0, 0, 0, 0).start(toFragment);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Activity activity = getActivity();
        if (activity != null) {
            // Suppresses the activity transition; skipped when the fragment is detached.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        Activity activity = getActivity();
        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        extraTransaction().setCustomAnimations(0, 0, 0, 0).startForResult(toFragment, requestCode);
    }

    @Override
    public void startWithPop(ISupportFragment toFragment) {
        extraTransaction().setCustomAnimations(0, 0, 0, 0).startWithPop(toFragment);
    }
}
