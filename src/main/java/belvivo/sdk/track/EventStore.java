package belvivo.sdk.track;

import java.util.Map;
import java.util.Set;

/**
 * 埋点事件的本地缓存
 */
interface EventStore {

    long count();

    void deleteByIds(Set<Long> eventIds);

    long insertEvent(String json, int type, int level);

    /**
     * @param isDangerousHistoryEvent true 时只查启动事件（TYPE = -1）
     * @param isClearEvent            弱网时少取一些
     * @return 事件 id -> json，没有时返回 null
     */
    Map<Long, String> queryEventsForUpload(boolean isDangerousHistoryEvent, boolean isClearEvent);
}
