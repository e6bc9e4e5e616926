/*
 * Base ViewSlot that inflates the shared travel top bar layout, remembers its host and the host's
 * context, and lets a subclass fill the bar in initContent. The getters look up back, title and
 * right views inside the inflated bar, so they need createView to have run; update does nothing
 * unless overridden.
 */
package cn.belvivo.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.R;

public abstract class TopBarPresenter<V extends ContextProvider> implements ViewSlot<V> {
    protected V host;
    protected Context context;

    protected View topBarView;

    @Override
    public View createView(V holder, Object... objects) {
        this.host = holder;
        this.context = host.getContext();
        topBarView = LayoutInflater.from(context).inflate(R.layout.common_travel_topbar_layout, null);
        initContent(topBarView);
        return topBarView;
    }

    protected abstract void initContent(View view);

    @Override
    public void update(Object... objects) {
    }

    protected ImageView getBackView() {
        return topBarView.findViewById(R.id.iv_back);
    }

    protected TextView getRightView() {
        return topBarView.findViewById(R.id.tv_right);
    }

    protected TextView getTitleView() {
        return topBarView.findViewById(R.id.tv_title);
    }
}
