package belvivo.sdk.map.adapter.map.callback;

/**
 * 视野动画结束回调：exactly one of the two is called per animation.
 */
public interface CaocaoCameraUpdateCallback {

    /** 动画被打断（another camera move or a touch started first） */
    void onCancel();

    /** 动画完成 */
    void onFinish();
}
