/*
 * Looks up the condition key of the first open entry whose container id matches the given id.
 */
package cn.belvivo.customer.util;

import android.text.TextUtils;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.ConditionInfo;

import java.util.List;

/**
 * @desc: 根据容器id查找已开启条件的key
 */
public class ConditionUtil {

    public static String findConditionKey(List<ConditionInfo> mConditionInfoList, String containerId) {
        if(CollectionUtils.isEmpty(mConditionInfoList)) {
            return null;
        }
        // Null entries are skipped, and a matching but closed entry does not end the scan; null
        // comes back when no open entry matches.
        for(ConditionInfo info : mConditionInfoList) {
            if(info != null && TextUtils.equals(containerId, info.getContainerId())) {
                if(info.isOpen()) {
                    return info.getConditionKey();
                }
            }
        }
        return null;
    }
}
