/*
 * Turns API cancel reasons into shared reason items, copying each revoke code and description in
 * list order.
 */
package cn.belvivo.valet.convert;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;
import cn.belvivo.valet.model.api.ApiCancelReason;

import java.util.ArrayList;
import java.util.List;

public class CancelReasonAdapter2 implements ModelAdapter<List<ApiCancelReason>, List<BaseReasonInfo>> {
    @Override
    public List<BaseReasonInfo> convert(List<ApiCancelReason> data) {
        // Null input gives null, not an empty list.
        if (data == null) {
            return null;
        }
        // Sized to the input because every reason yields exactly one item.
        List<BaseReasonInfo> reasonList = new ArrayList<>(data.size());
        for (ApiCancelReason reason : data) {
            BaseReasonInfo item = new BaseReasonInfo();
            item.setCode(reason.getRevokeCode());
            item.setDesc(reason.getRevokeDesc());
            reasonList.add(item);
        }
        return reasonList;
    }
}
