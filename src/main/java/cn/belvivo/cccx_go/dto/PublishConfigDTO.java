/*
 * Collects a post's publish settings (location, label, strategy text, title, topic, keyword and
 * visibility) and implements Parcelable so they can travel between Android components.
 * writeToParcel and the Parcel constructor must handle the fields in the same order with matching
 * calls, because a Parcel is read by position. Visibility defaults to WHOLOOK_ALL, and the string
 * getters turn null into an empty string.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

import cn.belvivo.common.sqlDTO.AddressInfo;

public class PublishConfigDTO implements Parcelable {
    public static final int WHOLOOK_ALL = 1;//所有人可见
    public static final int WHOLOOK_SELF = 2;//自己可见
    private AddressInfo addressInfo;
    private ContentTagsDTO.TagInfosBean label;
    private String strategy;
    private String title;
    private TopicDTO.TopicBean topic;
    private String keyWord;
    /**
     * A new instance is visible to everyone until setWhoLook changes it. The setter accepts any
     * int, not only the two constants.
     */
    private int whoLook = WHOLOOK_ALL; // 1：所有人可见

    public PublishConfigDTO() {
    }

    public String getKeyWord() {
        // Callers never get null here, but the field itself can still be null, and writeToParcel
        // writes it unchanged.
        return keyWord == null ? "" : keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public ContentTagsDTO.TagInfosBean getLabel() {
        return label;
    }

    public void setLabel(ContentTagsDTO.TagInfosBean label) {
        this.label = label;
    }

    public String getStrategy() {
        return strategy == null ? "" : strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TopicDTO.TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicDTO.TopicBean topic) {
        this.topic = topic;
    }

    public int getWhoLook() {
        return whoLook;
    }

    public void setWhoLook(int whoLook) {
        this.whoLook = whoLook;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable compiles only because AddressInfo is Serializable, so AddressInfo
        // travels by Java serialization rather than as a Parcelable. The write order must match
        // the read order in the constructor below.
        dest.writeSerializable(this.addressInfo);
        dest.writeParcelable(this.label, flags);
        dest.writeString(this.strategy);
        dest.writeString(this.title);
        dest.writeParcelable(this.topic, flags);
        dest.writeString(this.keyWord);
        dest.writeInt(this.whoLook);
    }

    protected PublishConfigDTO(Parcel in) {
        // Reads the fields in exactly the order they were written; a single mismatch would shift
        // every later field. The nested types' class loaders let readParcelable locate their
        // CREATOR objects.
        this.addressInfo = (AddressInfo) in.readSerializable();
        this.label = in.readParcelable(ContentTagsDTO.TagInfosBean.class.getClassLoader());
        this.strategy = in.readString();
        this.title = in.readString();
        this.topic = in.readParcelable(TopicDTO.TopicBean.class.getClassLoader());
        this.keyWord = in.readString();
        this.whoLook = in.readInt();
    }

    /**
     * Android builds instances from a parcel through this static field, which delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<PublishConfigDTO> CREATOR = new Creator<PublishConfigDTO>() {
        @Override
        public PublishConfigDTO createFromParcel(Parcel source) {
            return new PublishConfigDTO(source);
        }

        @Override
        public PublishConfigDTO[] newArray(int size) {
            return new PublishConfigDTO[size];
        }
    };
}
