/*
 * Plain data object for one recorded audio segment: its file path, upload and record status codes,
 * start and end times, biz line, group id, order number, position, extra count and free-form
 * extra. DbManager stores, queries and updates these objects through the greenDAO session,
 * matching rows on file path, group id, upload status, record status and extra count. Apart from
 * toString, the members are plain field accessors, so every rule about the values lives in the
 * code that reads and writes them.
 */
package belvivo.sdk.soundrecord.db;

import android.text.TextUtils;

public class AudioFileInfo {
    /**
     * Boxed, so it may be null on an object that has not yet been stored.
     */
    Long id;
    String audioFilePath;
    /**
     * DbManager filters on this code, treating 0 and 2 as distinct states in its queries.
     */
    int audioFileUploadStatus;
    long recordStartTime;
    long recordEndTime;
    int bizLine;
    int uploadIndex;
    boolean groupTask;
    /**
     * Holds a long as text: DbManager writes it with String.valueOf and reads it back with
     * NumberUtil.toLong, and "0" matches SoundConstants.DEFAULT_POSITION.
     */
    String position;
    String groupid;
    String orderNo;
    /**
     * DbManager's group query for finished recordings selects rows whose value here is 2.
     */
    int recordStatus;
    /**
     * Sequence number within a group; DbManager looks up the row with extraCount - 1 to find the
     * preceding segment's position.
     */
    int extraCount;
    String extra;
    String recordType;
    String scene;
    int utype;
    String uid;
    /**
     * Public and not set by either constructor, so it stays null until setFileName is called.
     */
    public String fileName;

    /**
     * Copies every persisted field except fileName; the parameter order differs from the field
     * order, so positional calls must follow this signature.
     */
    public AudioFileInfo(Long id, String groupid, String orderNo, boolean groupTask, String uid, int utype, String audioFilePath, int audioFileUploadStatus, long recordStartTime, long recordEndTime, int bizLine, int uploadIndex, String position, int recordStatus,String extra,int extraCount,String scene,String recordType) {
        this.id = id;
        this.groupid = groupid;
        this.orderNo = orderNo;
        this.groupTask = groupTask;
        this.uid = uid;
        this.utype = utype;
        this.audioFilePath = audioFilePath;
        this.audioFileUploadStatus = audioFileUploadStatus;
        this.recordStartTime = recordStartTime;
        this.recordEndTime = recordEndTime;
        this.bizLine = bizLine;
        this.uploadIndex = uploadIndex;
        this.position = position;
        this.recordStatus = recordStatus;
        this.extra = extra;
        this.extraCount = extraCount;
        this.scene = scene;
        this.recordType = recordType;
    }

    @Override
    public String toString() {
        // Logs only the tail of long paths: a 50-character path is printed from index 35, showing
        // its last 15 characters; paths of 35 characters or fewer, and null or empty ones, are
        // printed as they are.
        String temp = audioFilePath;
        if (!TextUtils.isEmpty(audioFilePath) && audioFilePath.length() > 35) {
            temp = audioFilePath.substring(35);
        }
        return "AudioFileInfo{" +
                ", extraCount=" + extraCount +
                ", audioFilePath='" + temp + '\'' +
                ", audioFileUploadStatus=" + audioFileUploadStatus +
                ", position='" + position + '\'' +
                ", recordStatus=" + recordStatus +
                ", groupid='" + groupid + '\'' +
                ", orderNo='" + orderNo + '\'' +
                '}';
    }

    public String getAudioFilePath() {
        return this.audioFilePath;
    }

    public void setAudioFilePath(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

    public int getAudioFileUploadStatus() {
        return this.audioFileUploadStatus;
    }

    public void setAudioFileUploadStatus(int audioFileUploadStatus) {
        this.audioFileUploadStatus = audioFileUploadStatus;
    }

    public int getBizLine() {
        return this.bizLine;
    }

    public void setBizLine(int bizLine) {
        this.bizLine = bizLine;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getExtraCount() {
        return this.extraCount;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Reads the same field as isGroupTask.
     */
    public boolean getGroupTask() {
        return this.groupTask;
    }

    public void setGroupTask(boolean groupTask) {
        this.groupTask = groupTask;
    }

    public String getGroupid() {
        return this.groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public long getRecordEndTime() {
        return this.recordEndTime;
    }

    public void setRecordEndTime(long recordEndTime) {
        this.recordEndTime = recordEndTime;
    }

    public long getRecordStartTime() {
        return this.recordStartTime;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public int getRecordStatus() {
        return this.recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getRecordType() {
        return this.recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getScene() {
        return this.scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUploadIndex() {
        return this.uploadIndex;
    }

    public void setUploadIndex(int uploadIndex) {
        this.uploadIndex = uploadIndex;
    }

    public int getUtype() {
        return this.utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public boolean isGroupTask() {
        return this.groupTask;
    }

    /**
     * Leaves every field at its Java default: null references, 0 and false.
     */
    public AudioFileInfo() {
    }
}
