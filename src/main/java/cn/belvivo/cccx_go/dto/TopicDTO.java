/*
 * Holds a page of topics with paging fields and the topic beans, each carrying text, cover fields
 * and a nested stat bean. TopicBean and StatBean implement Parcelable, so a topic can be placed in
 * an Intent or Bundle. Each Parcel constructor must read fields in exactly the order its
 * writeToParcel writes them. TopicBean also offers a shortened title and description for display.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 *
 * 主页 - 话题实体
 */
public class TopicDTO {

    public boolean hasNext ;
    public List<TopicBean> list;
    public int pageSize;
    public int pageNum;

    @Override
    public String toString() {
        // list is printed through its own toString, and TopicBean does not override toString, so
        // entries appear as class name and hash.
        return "TopicDTO{" +
                "hasNext=" + hasNext +
                ", list=" + list +
                ", pageSize=" + pageSize +
                ", pageNum=" + pageNum +
                '}';
    }

    public static class TopicBean implements Parcelable {

        public String coverURL;
        public String topicCode;
        public String referDetail; // 话题概述
        // 话题详情
        public String topicDetail;
        public String topicTitle;
        public String bgCoverUrl;
        public int count;

        // 话题描述
        public String topicDesc;

        /**
         * Holds CoverBean items, which are written and read as a typed Parcelable list below.
         */
        public List<GoFormatContentDTO.CoverBean> covers;

        // 当前是否收藏
        public boolean currentIsCollect;

        /**
         * Null or empty gives "". A title longer than 16 characters keeps its first 16 and gains
         * "...". A 20-character title becomes 19 characters, while one of exactly 16 stays whole.
         */
        public String getDealedTopicTitle() {
            if(TextUtils.isEmpty(topicTitle)) {
                return "";
            }else {
                return topicTitle.length() > 16 ? topicTitle.substring(0, 16) + "..." : topicTitle;
            }
        }

        public String getDealedTopicDesc() {
            if(TextUtils.isEmpty(topicDesc)) {
                return "";
            }else {
                // A description over 100 characters keeps only its first 99 before "...". A
                // 150-character text becomes 102 characters, while a 100-character text stays
                // whole.
                return topicDesc.length() > 100 ? topicDesc.substring(0, 99) + "..." : topicDesc;
            }
        }

        public StatBean stat;

        /**
         * Marks a placeholder entry with no real data; it is parcelled like the other fields.
         */
        public boolean isEmptyItem; // 伪造的没数据item

        public TopicBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes coverURL, topicCode, referDetail, topicDetail, topicTitle, count, bgCoverUrl,
         * covers, currentIsCollect, stat, topicDesc and then isEmptyItem. A new field must be
         * added at the same position here and in the Parcel constructor, or every later read
         * shifts.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.coverURL);
            dest.writeString(this.topicCode);
            dest.writeString(this.referDetail);
            dest.writeString(this.topicDetail);
            dest.writeString(this.topicTitle);
            dest.writeInt(this.count);
            dest.writeString(this.bgCoverUrl);
            // A null covers list is written as a null marker and comes back null from
            // createTypedArrayList.
            dest.writeTypedList(this.covers);
            dest.writeByte(this.currentIsCollect ? (byte) 1 : (byte) 0);
            // writeParcelable stores the class name before the contents, and a null stat is read
            // back as null.
            dest.writeParcelable(this.stat, flags);
            dest.writeString(this.topicDesc);
            dest.writeByte(this.isEmptyItem ? (byte) 1 : (byte) 0);
        }

        protected TopicBean(Parcel in) {
            this.coverURL = in.readString();
            this.topicCode = in.readString();
            this.referDetail = in.readString();
            this.topicDetail = in.readString();
            this.topicTitle = in.readString();
            this.count = in.readInt();
            this.bgCoverUrl = in.readString();
            this.covers = in.createTypedArrayList(GoFormatContentDTO.CoverBean.CREATOR);
            // Booleans travel as one byte; any nonzero byte reads back as true.
            this.currentIsCollect = in.readByte() != 0;
            // The StatBean class loader is passed so the stored class name can be resolved when
            // the parcel is read.
            this.stat = in.readParcelable(StatBean.class.getClassLoader());
            this.topicDesc = in.readString();
            this.isEmptyItem = in.readByte() != 0;
        }

        /**
         * The framework finds this field by the name CREATOR to rebuild TopicBean objects and
         * arrays from a Parcel.
         */
        public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
            @Override
            public TopicBean createFromParcel(Parcel source) {
                return new TopicBean(source);
            }

            @Override
            public TopicBean[] newArray(int size) {
                return new TopicBean[size];
            }
        };
    }

    /**
     * Holds two counts, content and like, as in the sample values above; it parcels them as two
     * ints.
     */
    public static class StatBean implements Parcelable {
        /**
         * content : 1234
         * like : 123
         */

        public int content;
        public int like;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is content then like, which the Parcel constructor reads back in the same
            // order.
            dest.writeInt(this.content);
            dest.writeInt(this.like);
        }

        public StatBean() {
        }

        protected StatBean(Parcel in) {
            this.content = in.readInt();
            this.like = in.readInt();
        }

        public static final Creator<StatBean> CREATOR = new Creator<StatBean>() {
            @Override
            public StatBean createFromParcel(Parcel source) {
                return new StatBean(source);
            }

            @Override
            public StatBean[] newArray(int size) {
                return new StatBean[size];
            }
        };
    }
}
