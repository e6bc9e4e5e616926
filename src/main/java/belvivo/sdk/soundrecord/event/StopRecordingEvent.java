package belvivo.sdk.soundrecord.event;

import belvivo.sdk.soundrecord.RecordingInfo;

/**
 * Event carrying a RecordingInfo; the no-arg constructor leaves it null until setRecordingInfo is
 * called.
 */
public class StopRecordingEvent {

    private RecordingInfo recordingInfo;

    public StopRecordingEvent(RecordingInfo recordingInfo) {
        this.recordingInfo = recordingInfo;
    }

    public StopRecordingEvent() {
    }

    public RecordingInfo getRecordingInfo() {
        return recordingInfo;
    }

    public void setRecordingInfo(RecordingInfo recordingInfo) {
        this.recordingInfo = recordingInfo;
    }

    @Override
    public String toString() {
        return "StopRecordingEvent{" +
                "recordingInfo=" + recordingInfo +
                '}';
    }
}
