/*
 * A plain ListView subclass with the two standard constructors, so it can be created in code or
 * inflated from a layout.
 */
package belvivo.sdk.track.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 调试面板中展示埋点事件的列表
 */
public class UXTrackDebugListView extends ListView {

    public UXTrackDebugListView(Context context) {
        super(context);
    }

    public UXTrackDebugListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
