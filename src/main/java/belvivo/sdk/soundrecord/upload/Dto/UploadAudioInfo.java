/*
 * Holds the metadata for uploading one set of audio recordings in one of two scenes chosen by the
 * constructor. The order-trip scene carries order number, business line, user id and role, and
 * recording mode; the alarm scene carries only an alarm id. Both constructors store the recording
 * id and file path list and derive the AAC flag from the first path. Setters can change any field
 * later, and toString prints every field for logging.
 */
package belvivo.sdk.soundrecord.upload.Dto;

import androidx.annotation.Keep;
import androidx.annotation.StringDef;

import belvivo.sdk.soundrecord.constatns.SoundUtypeEnum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

@Keep
public class UploadAudioInfo {

    /**
     * These are the strings stored in scene: the order constructor sets SCENE_TYPE_ORDER and the
     * alarm constructor sets SCENE_TYPE_ALARM.
     */
    public static final String SCENE_TYPE_ORDER = "order";//订单行程
    public static final String SCENE_TYPE_ALARM = "alarm";//警报录音

    public static final String ORDER_TYPE_TRAVEL = "normal";//常规订单
    public static final String ORDER_TYPE_HELP = "help";
    public static final String USER_TYPE_PASSENGER = "customer";
    public static final String USER_TYPE_DRIVER = "driver";
    /**
     * Source-retention string sets only let lint check annotated arguments at compile time;
     * nothing is enforced at runtime, and the setters accept any String.
     */
    @StringDef({SCENE_TYPE_ORDER, SCENE_TYPE_ALARM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordType {}

    @StringDef({USER_TYPE_PASSENGER, USER_TYPE_DRIVER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserTpye {}
    //通用
    private String scene = SCENE_TYPE_ORDER;//业务场景：alarm-警报；order-订单行程
    //常规场景
    private String recordType;//录音模式:normal(常规),help
    //警报
    private String alarmId;//警报id
    //订单参数
    private String businessLine;//业务线

    //常规参数
    private String orderNo;//订单号
    private String recordTimestamp;//每次录音的唯一id
    private String uid;//乘客或司机id
    private String userType;//customer(乘客),driver(司机)
    /**
     * Stored by reference as passed, not copied; both constructors read element 0, so the list
     * must be non-null and hold at least one path.
     */
    private ArrayList<String> filePathList;//通过路径获取文件
    /**
     * Starts at 0 and changes only through setOssPosition; neither constructor sets it.
     */
    private long ossPosition;

    private boolean isAAC = false;

        //订单参数
    public UploadAudioInfo(int userType, @RecordType String recordType, String businessLine,
                           String orderNo, String recordStamp,String uid,
                           ArrayList<String> filePathList) {
        this.scene= SCENE_TYPE_ORDER;
        this.recordType = recordType;
        this.businessLine = businessLine;
        this.orderNo = orderNo;
        this.recordTimestamp = recordStamp;
        this.uid = uid;
        // Only a value equal to SoundUtypeEnum.PASSENGER_1.value yields "customer"; every other
        // int, including unknown codes, becomes "driver".
        if (userType == SoundUtypeEnum.PASSENGER_1.value) {
            this.userType = USER_TYPE_PASSENGER;
        } else {
            this.userType = USER_TYPE_DRIVER;
        }
        this.filePathList = filePathList;
        // The suffix test is case-sensitive and checks only the first file: a list starting with
        // "a.aac" gives true whatever follows, while "A.AAC" gives false; an empty list throws
        // IndexOutOfBoundsException.
        isAAC = filePathList.get(0).endsWith(".aac");
    }

    /**
     * Alarm scene: recordType, businessLine, orderNo, uid and userType stay null unless set
     * afterwards through their setters.
     */
    public UploadAudioInfo(String alarmId,String recordStamp, ArrayList<String> filePathList) {
        scene = SCENE_TYPE_ALARM;
        this.alarmId = alarmId;
        this.recordTimestamp = recordStamp;
        this.filePathList = filePathList;
        isAAC = filePathList.get(0).endsWith(".aac");

    }

    public ArrayList<String> getFilePathList() {
        return filePathList;
    }

    public long getOssPosition() {
        return ossPosition;
    }

    public void setOssPosition(long ossPosition) {
        this.ossPosition = ossPosition;
    }

    public void setFilePathList(ArrayList<String> filePathList) {
        this.filePathList = filePathList;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setAAC(boolean AAC) {
        isAAC = AAC;
    }

    public void setBusinessLine(String businessLine) {
        this.businessLine = businessLine;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isAAC() {
        return isAAC;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setRecordTimestamp(String recordTimestamp) {
        this.recordTimestamp = recordTimestamp;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserType() {
        return userType;
    }

    public String getBusinessLine() {
        return businessLine;
    }

    public String getUid() {
        return uid;
    }

    public String getScene() {
        return scene;
    }

    public String getRecordTimestamp() {
        return recordTimestamp;
    }

    public String getAlarmId() {
        return alarmId;
    }

    @Override
    public String toString() {
        // The AAC flag is printed under the key isAacFormate rather than the field name.
        return "UploadAudioInfo{" +
                "scene='" + scene + '\'' +
                ", recordType='" + recordType + '\'' +
                ", alarmId='" + alarmId + '\'' +
                ", businessLine='" + businessLine + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", recordTimestamp='" + recordTimestamp + '\'' +
                ", uid='" + uid + '\'' +
                ", userType='" + userType + '\'' +
                ", filePathList=" + filePathList +
                ", ossPosition=" + ossPosition +
                ", isAacFormate=" + isAAC +
                '}';
    }
}
