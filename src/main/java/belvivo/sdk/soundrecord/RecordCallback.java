/*
 * Callback contract for a recording run: success with result data, failure with a message, or
 * cancellation.
 */
package belvivo.sdk.soundrecord;

import java.util.Map;

public interface RecordCallback {
    void onSuccess(RecordInfo recordInfo, Map<String, String> data);

    void onFailure(RecordInfo recordInfo, String message);

    void onCancel(RecordInfo recordInfo);
}
