/*
 * Keeps the latest angle from the platform orientation sensor callback, then tells one registered
 * listener that it changed; the listener reads the value back through getOrientation.
 */
package cn.belvivo.cccx_go.aliyun;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 方向检测并发出相应的事件
 */
public class OrientationDetector extends OrientationEventListener {
    /**
     * Last angle passed in by the sensor callback, in degrees; zero until the first callback.
     */
    int orientation;
    private OnOrientationChangeListener listener;
    public void setListener(OnOrientationChangeListener listener){
        this.listener = listener;
    }

    public OrientationDetector(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        this.orientation = orientation;
        if(listener!=null) {
            listener.onChanged();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public interface OnOrientationChangeListener{
        void onChanged();
    }
}
