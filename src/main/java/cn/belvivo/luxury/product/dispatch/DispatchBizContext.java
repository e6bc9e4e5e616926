package cn.belvivo.luxury.product.dispatch;

import cn.belvivo.common.base.BaseFragment;

/**
 * The page the dispatch presenter's requests are shown on.
 */
public interface DispatchBizContext {

    BaseFragment getBizContext();
}
