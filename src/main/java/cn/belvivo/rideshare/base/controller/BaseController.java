/*
 * Gives UI controllers one way to reach views, context, resources and the activity, whatever
 * object hosts them. The host may be an Activity, either Fragment type, a View, a Dialog, a
 * PopupWindow or another BaseController; in the last case each lookup is passed up the chain until
 * a concrete host answers. The constructor stores host and presenter and then runs the four init
 * hooks, so subclasses do their setup there rather than after construction. Resource helpers
 * return 0, null or an empty string when no context can be found.
 */
package cn.belvivo.rideshare.base.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.contract.ControllerHost;
import cn.belvivo.rideshare.presenter.BasePresenter;

public abstract class BaseController<T, P extends BasePresenter> implements ControllerHost, LifecycleObserver {

    protected T host;
    protected P presenter;

    /**
     * Runs initView, initData, initListener and then initState inside this constructor. Host and
     * presenter are already set when these overrides run, but subclass fields assigned in their
     * own declarations or constructors are not yet assigned.
     */
    public BaseController(T host, P presenter) {
        this.host = host;
        this.presenter = presenter;
        initView();
        initData();
        initListener();
        initState();
    }

    /**
     * Walks down the base-context chain of wrappers until it reaches an Activity. Returns null for
     * a null context, or when the chain ends at something that is neither a wrapper nor an
     * Activity.
     */
    private static Activity unwrapActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return unwrapActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Treats the argument as cents: 1234 becomes 1234 / 100.0 = 12.34 and is shown as ¥12.34,
     * rounded to two places.
     */
    public static String formatPrice(double priceInt) {
        return String.format("¥%.2f", priceInt / 100.0);
    }

    @Override
    public Activity getActivity2() {
        return findActivity();
    }

    public int dpToPx(float dp) {
        return DensityUtil.dpToPx(dp);
    }

    /**
     * Dispatches on the host type; a controller host delegates, so nested controllers resolve
     * against the outermost real host. A fragment with no view yet falls back to its activity's
     * views, and null comes back only when the fragment has neither. Any other host, including
     * null, throws.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        if (host instanceof BaseController) {
            return (V) ((BaseController) host).findView(id);
        } else if (host instanceof Activity) {
            return (((Activity) host).findViewById(id));
        } else if (host instanceof Fragment) {
            View view = ((Fragment) host).getView();
            if (view != null) {
                return view.findViewById(id);
            } else {
                Activity activity = ((Fragment) host).getActivity();
                if (activity != null) {
                    return activity.findViewById(id);
                }
            }
        } else if (host instanceof android.app.Fragment) {
            View view = ((android.app.Fragment) host).getView();
            if (view != null) {
                return view.findViewById(id);
            } else {
                Activity activity = ((android.app.Fragment) host).getActivity();
                if (activity != null) {
                    return activity.findViewById(id);
                }
            }
        } else if (host instanceof View) {
            return ((View) host).findViewById(id);
        } else if (host instanceof Dialog) {
            return ((Dialog) host).getWindow().getDecorView().findViewById(id);
        } else if (host instanceof PopupWindow) {
            return ((PopupWindow) host).getContentView().findViewById(id);
        } else {
            throw new RuntimeException("context can just be activity(In Activity) / view(In fragment) / Dialog(In Dialog) /PopupWindow!");
        }
        return null;
    }

    /**
     * Uses the same dispatch as findView, but a View host is unwrapped through its context. A
     * Dialog prefers its owner activity, then the base context of its theme wrapper. Unlike
     * findView, a PopupWindow host has no branch here and throws.
     */
    public Activity findActivity() {
        if (host instanceof BaseController) {
            return ((BaseController) host).findActivity();
        } else if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        } else if (host instanceof View) {
            return unwrapActivity(((View) host).getContext());
        } else if (host instanceof Dialog) {
            Activity activity = ((Dialog) host).getOwnerActivity();
            if (activity != null) {
                return activity;
            }
            if (((Dialog) host).getContext() instanceof ContextThemeWrapper) {
                return (Activity) ((ContextThemeWrapper) ((Dialog) host).getContext()).getBaseContext();
            }
            return null;
        } else {
            throw new RuntimeException("context can just be activity(In Activity) / view(In fragment) / Dialog(In Dialog)!");
        }
    }

    /**
     * Returns 0 instead of calling ContextCompat when no context is found, for example a fragment
     * host not yet attached to an activity.
     */
    public int getColor2(int rColorRes) {
        if (getContext2() == null) {
            return 0;
        }
        return ContextCompat.getColor(getContext2(), rColorRes);
    }

    public T getHost() {
        return host;
    }


    public Drawable getDrawable(int drawableRes) {
        if (getContext2() == null) {
            return null;
        }
        return ContextCompat.getDrawable(getContext2(), drawableRes);
    }

    /**
     * Fragment hosts answer with their activity, which is null before attach and after detach. The
     * null checks in getColor2, getDrawable and getString8 cover that case.
     */
    public Context getContext2() {
        if (host instanceof BaseController) {
            return ((BaseController) host).getContext2();
        } else if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        } else if (host instanceof View) {
            return ((View) host).getContext();
        } else if (host instanceof Dialog) {
            return ((Dialog) host).getContext();
        } else if (host instanceof PopupWindow) {
            return ((PopupWindow) host).getContentView().getContext();
        } else {
            throw new RuntimeException("context can just be activity(In Activity) / view(In fragment) / Dialog(In Dialog) /PopupWindow!");
        }
    }

    /**
     * Pixel width taken from the display metrics of the host context's resources.
     */
    public int getScreenWidth() {
        return getContext2().getResources().getDisplayMetrics().widthPixels;
    }

    public String getString8(int res) {
        if (getContext2() == null) {
            return "";
        }
        return getContext2().getString(res);
    }

    public boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public void showToast(String msg) {
        ToastUtil.showMessage(msg);
    }



    protected abstract void initView();
    protected abstract void initState();
    protected abstract void initData();
    @Override
    public BaseController getController2(){
        return this;
    }

    protected abstract void initListener();

    /**
     * Empty by default; nothing in this class calls it, so subclasses override it to handle
     * results that are forwarded to them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
