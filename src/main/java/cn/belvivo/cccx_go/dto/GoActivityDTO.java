/*
 * Carries one activity entry (name, detail code, scene, activity code, cover URL and forward URL)
 * and is Parcelable so it can be passed between Android components. String getters never return
 * null and give an empty string for a missing value. The parcel carries the raw fields, so a null
 * field stays null inside the rebuilt object and still reads as an empty string.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类描述：活动dto
 */
public class GoActivityDTO implements Parcelable {

    /**
     * These scene codes are compared against scene. setScene accepts any int, so values other than
     * 3, 4 and 5 can be stored.
     */
    public  static final int SCENE_FREE_EAT = 3;//免费吃

    public  static final int SCENE_TASK_REWARD = 4;//做任务

    public  static final int SCENE_POP_TICKET = 5;//秒杀卷赢豪礼

    private String activityName;
    private String detailCode;

    private int scene;
    private String activityCode;
    private String coverUrl;
    private String forwardURL;

    /**
     * Maps null to an empty string, as the other string getters do, so callers can use string
     * methods on the result without a null check.
     */
    public String getActivityName() {
        return activityName == null ? "" : activityName ;
    }

    public GoActivityDTO setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public String getDetailCode() {
        return detailCode == null ? "" : detailCode ;
    }

    public GoActivityDTO setDetailCode(String detailCode) {
        this.detailCode = detailCode;
        return this;
    }

    public int getScene() {
        return scene;
    }

    public GoActivityDTO setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public String getActivityCode() {
        return activityCode == null ? "" : activityCode ;
    }

    public GoActivityDTO setActivityCode(String activityCode) {
        this.activityCode = activityCode;
        return this;
    }

    public String getCoverUrl() {
        return coverUrl == null ? "" : coverUrl ;
    }

    public GoActivityDTO setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public String getForwardURL() {
        return forwardURL == null ? "" : forwardURL ;
    }

    public GoActivityDTO setForwardURL(String forwardURL) {
        this.forwardURL = forwardURL;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields, not the getter results, in the order the Parcel constructor reads
     * them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activityName);
        dest.writeString(this.detailCode);
        dest.writeInt(this.scene);
        dest.writeString(this.activityCode);
        dest.writeString(this.coverUrl);
        dest.writeString(this.forwardURL);
    }

    public GoActivityDTO() {
    }

    protected GoActivityDTO(Parcel in) {
        this.activityName = in.readString();
        this.detailCode = in.readString();
        this.scene = in.readInt();
        this.activityCode = in.readString();
        this.coverUrl = in.readString();
        this.forwardURL = in.readString();
    }

    public static final Parcelable.Creator<GoActivityDTO> CREATOR = new Parcelable.Creator<GoActivityDTO>() {
        @Override
        public GoActivityDTO createFromParcel(Parcel source) {
            return new GoActivityDTO(source);
        }

        @Override
        public GoActivityDTO[] newArray(int size) {
            return new GoActivityDTO[size];
        }
    };
}
