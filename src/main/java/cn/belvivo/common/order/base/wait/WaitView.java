package cn.belvivo.common.order.base.wait;

import cn.belvivo.common.order.base.TravelView;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;

/**
 * 等待状态页面的 View
 * <p>
 *
 */
public interface WaitView<E extends BaseOrderInfo> extends TravelView<E> {

    /**
     * 显示错误页（等待状态加载失败）
     */
    void showError();
}
