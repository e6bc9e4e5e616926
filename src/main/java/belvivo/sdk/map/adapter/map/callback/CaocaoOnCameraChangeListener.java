package belvivo.sdk.map.adapter.map.callback;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;

/**
 * 地图视野变化回调，主线程执行。
 */
public interface CaocaoOnCameraChangeListener {

    /** 视野移动中（拖动或动画的每一帧） */
    void onCameraChange(CaocaoCameraPosition cameraPosition);

    /** 视野移动结束 */
    void onCameraChangeFinish(CaocaoCameraPosition cameraPosition);

    /** 视野开始移动；reason 为移动原因（手势、接口调用等）。默认不处理 */
    default void onCameraMoveStarted(int reason) {
    }

    /** 视野移动中。默认不处理 */
    default void onCameraMove() {
    }

    /** 视野移动被取消。默认不处理 */
    default void onCameraMoveCanceled() {
    }

    /** 视野静止。默认不处理 */
    default void onCameraIdle() {
    }
}
