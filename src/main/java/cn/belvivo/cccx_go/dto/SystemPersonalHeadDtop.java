/*
 * Maps a JSON list of picture entries with Gson, where @SerializedName binds keys such as picURL
 * to the m-prefixed fields. Each ListBean holds a file id, a name, a display URL and an original
 * URL, plus a selected flag that the mapping does not name.
 */
package cn.belvivo.cccx_go.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SystemPersonalHeadDtop {

    @SerializedName("list")
    private List<ListBean> mList;

    /**
     * Gson leaves mList null when the "list" key is absent, so callers must allow for a null list
     * as well as an empty one.
     */
    public List<ListBean> getList() {
        return mList;
    }

    public void setList(List<ListBean> list) {
        mList = list;
    }

    public static class ListBean {

        @SerializedName("picFileId")
        private String mPicFileId;
        @SerializedName("picName")
        private String mPicName;
        /**
         * The JSON key is spelled picURL with capitals, so it must match that exact case for Gson
         * to fill this field.
         */
        @SerializedName("picURL")
        private String mPicURL;
        @SerializedName("originalPicURL")
        private String mOriginalPicURL;
        private boolean mSelected;

        public String getPicFileId() {
            return mPicFileId;
        }

        public void setPicFileId(String picFileId) {
            mPicFileId = picFileId;
        }

        public String getPicName() {
            return mPicName;
        }

        public void setPicName(String picName) {
            mPicName = picName;
        }

        public String getPicURL() {
            return mPicURL;
        }

        public void setPicURL(String picURL) {
            mPicURL = picURL;
        }

        public String getOriginalPicURL() {
            return mOriginalPicURL;
        }

        public void setOriginalPicURL(String originalPicURL) {
            mOriginalPicURL = originalPicURL;
        }

        public boolean isSelected() {
            return mSelected;
        }

        public void setSelected(boolean selected) {
            this.mSelected = selected;
        }
    }
}
