/*
 * Describes one music track with four public strings and parcels them in declaration order. It can
 * be built empty or with all four values at once.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicDTO implements Parcelable {
    public String coverDownloadUrl;
    public String downloadUrl;
    public String musicId;
    public String title;

    /**
     * Stores each argument as given, with no null checks.
     */
    public MusicDTO(String coverDownloadUrl, String downloadUrl, String musicId, String title) {
        this.coverDownloadUrl = coverDownloadUrl;
        this.downloadUrl = downloadUrl;
        this.musicId = musicId;
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is cover URL, download URL, id, title. The Parcel constructor reads in this
        // same order.
        dest.writeString(this.coverDownloadUrl);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.musicId);
        dest.writeString(this.title);
    }

    public MusicDTO() {
    }

    /** The code the publish call reports the music under: its id. */
    public String getMusicCode() {
        return musicId;
    }

    protected MusicDTO(Parcel in) {
        this.coverDownloadUrl = in.readString();
        this.downloadUrl = in.readString();
        this.musicId = in.readString();
        this.title = in.readString();
    }

    @Override
    public String toString() {
        // Each value is wrapped in quotes, so a null field prints as 'null'.
        return "MusicDTO{" +
                "coverDownloadUrl='" + coverDownloadUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", musicId='" + musicId + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Android uses this to rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<MusicDTO> CREATOR = new Parcelable.Creator<MusicDTO>() {
        @Override
        public MusicDTO createFromParcel(Parcel source) {
            return new MusicDTO(source);
        }

        @Override
        public MusicDTO[] newArray(int size) {
            return new MusicDTO[size];
        }
    };
}
