package cn.belvivo.cccx_go.widgets;

import android.view.View;

/**
 * An image view that can open its picture full screen when tapped.
 */
public interface PreviewSupport {

    void setSupportPreview(boolean supportPreview);

    View getView();
}
