/*
 * Holds a list of MusicInfoBean entries. Each entry is a parcelable track record with a cover URL,
 * a code, a download URL, a title and a path. The outer class is not parcelable, only its entries
 * are. path is parceled together with the other four fields and goes last.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MusicListDTO {

    private List<MusicInfoBean> list;

    /**
     * Returns the stored reference, null if never set.
     */
    public List<MusicInfoBean> getList() {
        return list;
    }

    public void setList(List<MusicInfoBean> list) {
        this.list = list;
    }

    public static class MusicInfoBean implements Parcelable {

        private String coverDownloadUrl;
        private String musicCode;
        private String musicDownloadUrl;
        private String musicTitle;

        /**
         * Unlike the other four fields, this one has a setter that returns the bean for chaining.
         */
        private String path;

        public String getPath() {
            return path;
        }

        public MusicInfoBean setPath(String path) {
            this.path = path;
            return this;
        }

        public String getCoverDownloadUrl() {
            return coverDownloadUrl;
        }

        public void setCoverDownloadUrl(String coverDownloadUrl) {
            this.coverDownloadUrl = coverDownloadUrl;
        }

        public String getMusicCode() {
            return musicCode;
        }

        public void setMusicCode(String musicCode) {
            this.musicCode = musicCode;
        }

        public String getMusicDownloadUrl() {
            return musicDownloadUrl;
        }

        public void setMusicDownloadUrl(String musicDownloadUrl) {
            this.musicDownloadUrl = musicDownloadUrl;
        }

        public String getMusicTitle() {
            return musicTitle;
        }

        public void setMusicTitle(String musicTitle) {
            this.musicTitle = musicTitle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes five strings, with path fifth. The reader takes path fifth as well, so a new
            // field must be added at the same position on both sides.
            dest.writeString(this.coverDownloadUrl);
            dest.writeString(this.musicCode);
            dest.writeString(this.musicDownloadUrl);
            dest.writeString(this.musicTitle);
            dest.writeString(this.path);
        }

        public MusicInfoBean() {
        }

        /**
         * Mirrors writeToParcel. Any string written as null comes back as null.
         */
        protected MusicInfoBean(Parcel in) {
            this.coverDownloadUrl = in.readString();
            this.musicCode = in.readString();
            this.musicDownloadUrl = in.readString();
            this.musicTitle = in.readString();
            this.path = in.readString();
        }

        /**
         * Android uses this to rebuild beans, for example entries parceled one by one.
         */
        public static final Creator<MusicInfoBean> CREATOR = new Creator<MusicInfoBean>() {
            @Override
            public MusicInfoBean createFromParcel(Parcel source) {
                return new MusicInfoBean(source);
            }

            @Override
            public MusicInfoBean[] newArray(int size) {
                return new MusicInfoBean[size];
            }
        };
    }
}
