/*
 * Tracks one publish operation: a status code, a progress value, whether the user closed it
 * manually, and error details. Chaining setters fill it in, and Parcelable support lets it pass
 * between Android components. writeToParcel and the Parcel constructor have to handle the fields
 * in the same order.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishingStatusDTO implements Parcelable {

    public static final int STAUTS_ERROR = -1;
    public static final int STAUTS_PROGRESS = 0;
    public static final int STAUTS_SUCCESS = 1;

    private int status;//0：发布中, -1:发布失败， 1：发布成功
    /**
     * The setter stores the value as given and does not clamp it to 0..100.
     */
    private int progress;//0~100
    private boolean manualClosed;
    private String errorCode;
    private String errorMessage;


    public String getErrorCode() {
        return errorCode;
    }
    public PublishingStatusDTO setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }
    public String getErrorMessage() {
        return errorMessage;
    }
    public PublishingStatusDTO setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }
    public int getStatus() {
        return status;
    }
    public PublishingStatusDTO setStatus(int status) {
        this.status = status;
        return this;
    }
    public int getProgress() {
        return progress;
    }
    public PublishingStatusDTO setProgress(int progress) {
        this.progress = progress;
        return this;
    }
    public boolean isManualClosed() {
        return manualClosed;
    }
    public PublishingStatusDTO setManualClosed(boolean manualClosed) {
        this.manualClosed = manualClosed;
        return this;
    }

    /**
     * A new instance has status 0, which equals STAUTS_PROGRESS, along with progress 0 and
     * manualClosed false.
     */
    public PublishingStatusDTO() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.progress);
        // Parcel has no boolean write, so the flag becomes one byte, 1 for true and 0 for false.
        dest.writeByte(this.manualClosed ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Any non-zero byte reads back as true. The fields are read in the same order they are written
     * above.
     */
    protected PublishingStatusDTO(Parcel in) {
        this.status = in.readInt();
        this.progress = in.readInt();
        this.manualClosed = in.readByte() != 0;
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * Android recreates instances from a parcel through this field, which delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<PublishingStatusDTO> CREATOR = new Parcelable.Creator<PublishingStatusDTO>() {
        @Override
        public PublishingStatusDTO createFromParcel(Parcel source) {
            return new PublishingStatusDTO(source);
        }

        @Override
        public PublishingStatusDTO[] newArray(int size) {
            return new PublishingStatusDTO[size];
        }
    };
}
