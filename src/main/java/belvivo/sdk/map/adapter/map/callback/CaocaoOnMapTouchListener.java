/*
 * Single callback handed each raw Android MotionEvent from the map.
 */
package belvivo.sdk.map.adapter.map.callback;

import android.view.MotionEvent;

/**
 * 地图触摸回调：每个触摸事件都报给监听。
 */
public interface CaocaoOnMapTouchListener {

    void onTouch(MotionEvent event);
}
