/*
 * Reports how a merged data load ended: with data, with a failure, or with the city not open.
 */
package cn.belvivo.customer.product.confirm;

import cn.belvivo.customer.model.confirm.MergeInterfaceData;

/**
 * 合并接口回调
 */
public interface MergeDataCallback {
    /**
     * 合并接口数据加载成功
     *
     * @param data 合并接口数据
     */
    void onMergeDataLoaded(MergeInterfaceData data);

    /**
     * 合并接口加载失败
     */
    void onFailed();

    void cityNotOpen();
}
