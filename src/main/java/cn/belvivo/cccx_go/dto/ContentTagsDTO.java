/*
 * Holds the tag list the backend returns and makes each tag Parcelable, so a tag can be carried in
 * an Intent or Bundle. The three strings are written and read back in one fixed order: iconUrl,
 * tagCode, tagName.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The content tags the feed and the nearby page filter by: each with its code, name and icon. The
 * pages put a tag of their own first, with no code, for all contents.
 */
public class ContentTagsDTO {
    /**
     * The public field and its getter return the same list, which stays null when the answer
     * carries no tagInfos.
     */
    public List<TagInfosBean> tagInfos;

    public List<TagInfosBean> getTagInfos() {
        return tagInfos;
    }

    public static class TagInfosBean implements Parcelable {
        public String iconUrl;
        public String tagCode;
        public String tagName;

        public TagInfosBean() {
        }

        /**
         * Lets a page build a tag of its own in code rather than from the backend's answer.
         */
        public TagInfosBean(String iconUrl, String tagCode, String tagName) {
            this.iconUrl = iconUrl;
            this.tagCode = tagCode;
            this.tagName = tagName;
        }

        /**
         * Must read the strings in exactly the order writeToParcel writes them; a new field has to
         * be added at the same place in both methods.
         */
        protected TagInfosBean(Parcel in) {
            this.iconUrl = in.readString();
            this.tagCode = in.readString();
            this.tagName = in.readString();
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTagCode() {
            return tagCode;
        }

        public String getTagName() {
            return tagName;
        }

        /**
         * Returns 0 because only plain strings are written, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.iconUrl);
            dest.writeString(this.tagCode);
            dest.writeString(this.tagName);
        }

        /**
         * Android finds the Creator through this public static CREATOR field when it unparcels a
         * tag; newArray only allocates slots that start out null.
         */
        public static final Parcelable.Creator<TagInfosBean> CREATOR = new Parcelable.Creator<TagInfosBean>() {
            @Override
            public TagInfosBean createFromParcel(Parcel source) {
                return new TagInfosBean(source);
            }

            @Override
            public TagInfosBean[] newArray(int size) {
                return new TagInfosBean[size];
            }
        };
    }
}
