/*
 * Contract for a recording feature: it supplies a session id, builds request parameters for a
 * given status string, and reports a session's numeric status, whose values are listed in
 * RecordStatus.
 */
package cn.belvivo.common.module.sos;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public interface RecordStatusRequest {

    String getRecordSessionId();

    Map<String, String> getRecordParams(String recordStatus);

    int getRecordStatus(String session);

    @Retention(RetentionPolicy.SOURCE)
    @interface RecordStatus{
        /**
         * 未录音
         */
        int STATUS_NOT_RECORDED = 0;
        /**
         * 已开启录音
         */
        int STATUS_RECORDING = 1;
    }
}
