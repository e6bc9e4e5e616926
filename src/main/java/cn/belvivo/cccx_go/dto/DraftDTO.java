/*
 * Holds one draft post's editable state (title, strategy, type, a video or a list of gallery
 * items, music code, visibility, address, label, keyword, topic and upload values) and lets it be
 * passed between Android components as a Parcelable. Most setters return the instance, so a draft
 * can be built in one chained expression. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order with matching read and write calls, because a Parcel carries no
 * field names. CREATOR is the entry point the platform uses to rebuild the object.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.pages.mutimedia.entry.VideoItem;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.ArrayList;

/**
 * 类描述：草稿dto
 */
public class DraftDTO implements Parcelable {
    /**
     * Travels as a nested Parcelable through writeParcelable, so PublishingStatusDTO has to
     * implement Parcelable for this class to compile.
     */
    private PublishingStatusDTO publishingStatusDTO;
    private String contentCode;
    private String title;
    private String strategy;
    /**
     * Plain int code with no range check; a new draft reads zero here until setType is called, and
     * the same holds for origin and whoLook.
     */
    private int type;
    private VideoItem videoItem;
    private String musicCode;
    /**
     * May stay null: writeTypedList and createTypedArrayList carry null as null, so a draft with
     * no gallery images comes back with a null list rather than an empty one.
     */
    private ArrayList<GalleyItem> galleyItems;
    private int origin;
    private int whoLook;
    /**
     * Written with writeSerializable rather than as a Parcelable, so AddressInfo must be
     * Serializable and is read back through a cast.
     */
    private AddressInfo addressInfo;
    private ContentTagsDTO.TagInfosBean label;
    private String keyWord;
    private TopicDTO.TopicBean topic;
    /**
     * Parcel has no boolean write used here, so this is stored as the byte 1 or 0 and read back as
     * true for any non-zero byte.
     */
    private boolean isSaveToLocal;
    private String operateNo;
    private String uploadAddress;
    private String uploadAuth;

    @Override
    public String toString() {
        return "DraftDTO{" +
                "publishingStatusDTO=" + publishingStatusDTO +
                ", contentCode='" + contentCode + '\'' +
                ", title='" + title + '\'' +
                ", strategy='" + strategy + '\'' +
                ", type=" + type +
                ", videoItem=" + videoItem +
                ", musicCode='" + musicCode + '\'' +
                ", galleyItems=" + galleyItems +
                ", origin=" + origin +
                ", whoLook=" + whoLook +
                ", addressInfo=" + addressInfo +
                ", label=" + label +
                ", keyWord='" + keyWord + '\'' +
                ", topic=" + topic +
                ", isSaveToLocal=" + isSaveToLocal +
                ", operateNo='" + operateNo + '\'' +
                ", uploadAddress='" + uploadAddress + '\'' +
                ", uploadAuth='" + uploadAuth + '\'' +
                '}';
    }

    public String getContentCode() {
        return contentCode;
    }

    public DraftDTO setContentCode(String contentCode) {
        this.contentCode = contentCode;
        return this;
    }

    public PublishingStatusDTO getPublishingStatusDTO() {
        return publishingStatusDTO;
    }

    public DraftDTO setPublishingStatusDTO(PublishingStatusDTO publishingStatusDTO) {
        this.publishingStatusDTO = publishingStatusDTO;
        return this;
    }

    public String getOperateNo() {
        return operateNo;
    }

    public DraftDTO setOperateNo(String operateNo) {
        this.operateNo = operateNo;
        return this;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public DraftDTO setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
        return this;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public DraftDTO setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
        return this;
    }

    public boolean isSaveToLocal() {
        return isSaveToLocal;
    }

    public DraftDTO setSaveToLocal(boolean saveToLocal) {
        isSaveToLocal = saveToLocal;
        return this;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public DraftDTO setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
        return this;
    }

    public ContentTagsDTO.TagInfosBean getLabel() {
        return label;
    }

    public DraftDTO setLabel(ContentTagsDTO.TagInfosBean label) {
        this.label = label;
        return this;
    }

    public String getKeyWord() {
        return keyWord;
    }

    /**
     * Returns void, unlike the neighbouring setters, so it has to be called as a separate
     * statement rather than inside a setter chain.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public TopicDTO.TopicBean getTopic() {
        return topic;
    }

    public DraftDTO setTopic(TopicDTO.TopicBean topic) {
        this.topic = topic;
        return this;
    }

    public int getWhoLook() {
        return whoLook;
    }

    public DraftDTO setWhoLook(int whoLook) {
        this.whoLook = whoLook;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DraftDTO setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getStrategy() {
        return strategy;
    }

    public DraftDTO setStrategy(String strategy) {
        this.strategy = strategy;
        return this;
    }

    public int getType() {
        return type;
    }

    public DraftDTO setType(int type) {
        this.type = type;
        return this;
    }

    public VideoItem getVideoItem() {
        return videoItem;
    }

    public DraftDTO setVideoItem(VideoItem videoItem) {
        this.videoItem = videoItem;
        return this;
    }

    public String getMusicCode() {
        return musicCode;
    }

    public DraftDTO setMusicCode(String musicCode) {
        this.musicCode = musicCode;
        return this;
    }

    public ArrayList<GalleyItem> getGalleyItems() {
        return galleyItems;
    }

    public DraftDTO setGalleyItems(ArrayList<GalleyItem> galleyItems) {
        this.galleyItems = galleyItems;
        return this;
    }

    /**
     * Leaves every field null, zero or false; a draft is filled in afterwards through the setters.
     */
    public DraftDTO() {
    }

    public int getOrigin() {
        return origin;
    }

    public DraftDTO setOrigin(int origin) {
        this.origin = origin;
        return this;
    }

    /**
     * Zero means no special contents are reported, so the file descriptor flag is never set for a
     * draft.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: the Parcel constructor reads the same eighteen values
     * in the same sequence. Adding, removing or reordering a field means changing both methods
     * together; otherwise every later field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.publishingStatusDTO, flags);
        dest.writeString(this.contentCode);
        dest.writeString(this.title);
        dest.writeString(this.strategy);
        dest.writeInt(this.type);
        dest.writeParcelable(this.videoItem, flags);
        dest.writeString(this.musicCode);
        dest.writeTypedList(this.galleyItems);
        dest.writeInt(this.origin);
        dest.writeInt(this.whoLook);
        dest.writeSerializable(this.addressInfo);
        dest.writeParcelable(this.label, flags);
        dest.writeString(this.keyWord);
        dest.writeParcelable(this.topic, flags);
        dest.writeByte(this.isSaveToLocal ? (byte) 1 : (byte) 0);
        dest.writeString(this.operateNo);
        dest.writeString(this.uploadAddress);
        dest.writeString(this.uploadAuth);
    }

    /**
     * Each nested Parcelable is read with its own class's loader so the platform can find that
     * class while unmarshalling. The gallery list is rebuilt with GalleyItem.CREATOR directly
     * instead.
     */
    protected DraftDTO(Parcel in) {
        this.publishingStatusDTO = in.readParcelable(PublishingStatusDTO.class.getClassLoader());
        this.contentCode = in.readString();
        this.title = in.readString();
        this.strategy = in.readString();
        this.type = in.readInt();
        this.videoItem = in.readParcelable(VideoItem.class.getClassLoader());
        this.musicCode = in.readString();
        this.galleyItems = in.createTypedArrayList(GalleyItem.CREATOR);
        this.origin = in.readInt();
        this.whoLook = in.readInt();
        this.addressInfo = (AddressInfo) in.readSerializable();
        this.label = in.readParcelable(ContentTagsDTO.TagInfosBean.class.getClassLoader());
        this.keyWord = in.readString();
        this.topic = in.readParcelable(TopicDTO.TopicBean.class.getClassLoader());
        // Any non-zero byte becomes true; writeToParcel writes only 1 or 0.
        this.isSaveToLocal = in.readByte() != 0;
        this.operateNo = in.readString();
        this.uploadAddress = in.readString();
        this.uploadAuth = in.readString();
    }

    /**
     * The platform finds this static field by name to rebuild a DraftDTO from a Parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<DraftDTO> CREATOR = new Creator<DraftDTO>() {
        @Override
        public DraftDTO createFromParcel(Parcel source) {
            return new DraftDTO(source);
        }

        @Override
        public DraftDTO[] newArray(int size) {
            return new DraftDTO[size];
        }
    };
}
