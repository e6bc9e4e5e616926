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
}
