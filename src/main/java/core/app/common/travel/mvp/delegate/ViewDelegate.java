package core.app.common.travel.mvp.delegate;

import android.view.View;

/**
 * The view side of a {@link core.app.common.travel.base.fragment.BaseTravelFragment} page: it gets
 * the page's root view when the page builds its views and lets it go when the page releases them.
 */
public abstract class ViewDelegate<V> {

    protected final V view;
    protected View rootView;

    public ViewDelegate(V view) {
        this.view = view;
    }

    public void attach(View rootView) {
        this.rootView = rootView;
    }

    public void release() {
        rootView = null;
    }
}
