/*
 * Hands out a new converter, on each call, that turns a list of cancel reasons into reason info
 * objects.
 */
package cn.belvivo.common.travel.model.adapter;

import cn.belvivo.common.travel.model.CancelReason;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;

import java.util.List;

/**
 *
 * 转换器工厂
 */
public class BaseAdapterFactory {
    public static ModelAdapter<List<CancelReason>, List<BaseReasonInfo>> createReasonListAdapter() {
        return new ReasonListAdapter();
    }
}
