package cn.belvivo.cccx_go.pages.edit;

import android.view.View;

/** A view that tells a listener when its size changes. */
public interface SizeAware {

    void setOnSizeChangedListener(OnSizeChangedListener listener);

    interface OnSizeChangedListener {
        void onSizeChanged(View view, int w, int h, int oldw, int oldh);
    }
}
