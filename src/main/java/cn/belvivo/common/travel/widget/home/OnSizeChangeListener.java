/*
 * Callback that BaseCustomView.dispatchStateChange invokes, with no arguments, before it reports
 * visibility.
 */
package cn.belvivo.common.travel.widget.home;

public interface OnSizeChangeListener {

    void onSizeChanged();

}
