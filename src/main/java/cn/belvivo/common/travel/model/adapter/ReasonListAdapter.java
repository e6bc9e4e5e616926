/*
 * Maps each cancel reason's revoke code and description onto a new reason info and keeps the list
 * order.
 */
package cn.belvivo.common.travel.model.adapter;

import cn.belvivo.common.travel.model.CancelReason;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 原因列表转 BaseReasonInfo 列表
 *
 */
public class ReasonListAdapter implements ModelAdapter<List<CancelReason>, List<BaseReasonInfo>> {

    @Override
    public List<BaseReasonInfo> convert(List<CancelReason> param) {
        // Null input gives null, and an empty list gives an empty result.
        if (param == null)
            return null;
        // The capacity matches the input size because each element yields exactly one entry.
        List<BaseReasonInfo> result = new ArrayList<>(param.size());
        for (CancelReason cannelReason : param) {
            BaseReasonInfo temp = new BaseReasonInfo();
            temp.setCode(cannelReason.getRevokeCode());
            temp.setDesc(cannelReason.getRevokeDesc());
            result.add(temp);
        }
        return result;
    }

}
