/*
 * Models a file-info response: a list of entries that pair a video description with basic file
 * attributes, where the video part lists several encodings told apart by a definition string.
 * VideoInfoBean picks one encoding for a given network case by looking for a preferred definition,
 * then a second choice, then falling back to the first listed file. Only VideoInfoBean and
 * FileListBean are Parcelable; the outer wrapper, FileInfosBean and BaseInfoBean are plain
 * public-field holders.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileInfoDTO {

    public ArrayList<FileInfosBean> fileInfos;

    /**
     * Each constant's value is the exact string compared against FileListBean.definition, and the
     * comparison is case-sensitive equality.
     */
    public enum Definition {
        FD("FD"),
        LD("LD"),
        SD("SD"),
        HD("HD"),
        OD("OD"),
        TK("TK");


        private String value;

        private Definition(String value) {
            this.value = value;
        }

        /**
         * Returns a wrapped form such as Definition{value='SD'}, not the bare value, so
         * getFileByDefinition reads the value field for matching instead.
         */
        @Override
        public String toString() {
            return "Definition{" +
                    "value='" + value + '\'' +
                    '}';
        }
    }

    public static class FileInfosBean {

        public VideoInfoBean videoInfo;
        public BaseInfoBean baseInfo;

    }

    public static class BaseInfoBean {

        public String downloadURL;
        public String fileType;
        public int height;
        public String name;
        public int size;
        public int width;

    }

    public static class VideoInfoBean implements Parcelable {

        public String coverURL;
        public List<FileListBean> fileList;

        /**
         * Prefers the SD file, then HD, then whatever is listed first. With definitions [LD, HD]
         * it returns the HD entry, and with [LD, FD] the LD entry. It returns null when
         * CollectionUtils reports the list empty.
         */
        public FileListBean getUnWifiFile() {
            if (CollectionUtils.isEmpty(fileList)) return null;
            FileListBean fileListBean = getFileByDefinition(Definition.SD);
            if (fileListBean == null) {
                fileListBean = getFileByDefinition(Definition.HD);
            }
            if (fileListBean == null) {
                fileListBean = fileList.get(0);
            }
            return fileListBean;
        }

        /**
         * Uses the same chain as getWifiFile: HD first, then SD, then the first entry. With [SD,
         * HD] listed it returns the HD entry, whereas getUnWifiFile would return SD.
         */
        public FileListBean get4GFile() {
            if (CollectionUtils.isEmpty(fileList)) return null;
            FileListBean fileListBean = getFileByDefinition(Definition.HD);
            if (fileListBean == null) {
                fileListBean = getFileByDefinition(Definition.SD);
            }
            if (fileListBean == null) {
                fileListBean = fileList.get(0);
            }
            return fileListBean;
        }

        public FileListBean getWifiFile() {

            if (CollectionUtils.isEmpty(fileList)) return null;

            FileListBean fileListBean = getFileByDefinition(Definition.HD);
            if (fileListBean == null) {
                fileListBean = getFileByDefinition(Definition.SD);
            }

            if (fileListBean == null) {
                fileListBean = fileList.get(0);
            }
            return fileListBean;
        }

        /**
         * Linear scan that returns the first entry whose definition equals the constant's value,
         * so with two HD entries the earlier one wins. Entries with a null definition never match,
         * and a null argument or an empty list gives null.
         */
        public FileListBean getFileByDefinition(Definition definition) {
            if (CollectionUtils.isEmpty(fileList)) return null;
            if (definition == null) return null;
            String definitionStr = definition.value;
            if (TextUtils.isEmpty(definitionStr)) return null;
            Iterator<FileListBean> iterator = fileList.iterator();
            while (iterator.hasNext()) {
                FileListBean fileListBean = iterator.next();
                if (definitionStr.equals(fileListBean.definition)) {
                    return fileListBean;
                }
            }
            return null;
        }

        public String getCoverURL() {
            return coverURL;
        }

        public VideoInfoBean setCoverURL(String coverURL) {
            this.coverURL = coverURL;
            return this;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public VideoInfoBean setFileList(List<FileListBean> fileList) {
            this.fileList = fileList;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order coverURL, then fileList, must match the Parcel constructor. The list goes as a
         * typed list and is rebuilt through FileListBean.CREATOR, so a null list comes back null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.coverURL);
            dest.writeTypedList(this.fileList);
        }

        public VideoInfoBean() {
        }

        protected VideoInfoBean(Parcel in) {
            this.coverURL = in.readString();
            this.fileList = in.createTypedArrayList(FileListBean.CREATOR);
        }

        public static final Parcelable.Creator<VideoInfoBean> CREATOR = new Parcelable.Creator<VideoInfoBean>() {
            @Override
            public VideoInfoBean createFromParcel(Parcel source) {
                return new VideoInfoBean(source);
            }

            @Override
            public VideoInfoBean[] newArray(int size) {
                return new VideoInfoBean[size];
            }
        };

        public static class FileListBean implements Parcelable {

            public String bitrate;
            public String definition;
            public String downloadURL;
            public String duration;
            public int height;
            public int size;
            public int width;

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes seven values in a fixed order that the Parcel constructor reads back in
             * exactly the same sequence, so both must change together.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.bitrate);
                dest.writeString(this.definition);
                dest.writeString(this.downloadURL);
                dest.writeString(this.duration);
                dest.writeInt(this.height);
                dest.writeInt(this.size);
                dest.writeInt(this.width);
            }

            public FileListBean() {
            }

            protected FileListBean(Parcel in) {
                this.bitrate = in.readString();
                this.definition = in.readString();
                this.downloadURL = in.readString();
                this.duration = in.readString();
                this.height = in.readInt();
                this.size = in.readInt();
                this.width = in.readInt();
            }

            public static final Parcelable.Creator<FileListBean> CREATOR = new Parcelable.Creator<FileListBean>() {
                @Override
                public FileListBean createFromParcel(Parcel source) {
                    return new FileListBean(source);
                }

                @Override
                public FileListBean[] newArray(int size) {
                    return new FileListBean[size];
                }
            };
        }
    }
}
