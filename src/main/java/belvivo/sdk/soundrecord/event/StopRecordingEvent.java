/*
 * Event that carries the RecordInfo of a stopped recording. The no-argument constructor leaves
 * that field null until setRecordingInfo is called, so readers must handle a null value.
 */
package belvivo.sdk.soundrecord.event;

import belvivo.sdk.soundrecord.RecordInfo;

public class StopRecordingEvent {

    private RecordInfo recordingInfo;

    public StopRecordingEvent(RecordInfo recordingInfo) {
        this.recordingInfo = recordingInfo;
    }

    public StopRecordingEvent() {
    }

    public RecordInfo getRecordingInfo() {
        return recordingInfo;
    }

    public void setRecordingInfo(RecordInfo recordingInfo) {
        this.recordingInfo = recordingInfo;
    }

    @Override
    public String toString() {
        return "StopRecordingEvent{" +
                "recordingInfo=" + recordingInfo +
                '}';
    }
}
