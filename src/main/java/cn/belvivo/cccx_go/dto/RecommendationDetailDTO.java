/*
 * Holds one feed item, a video or an image post, with what it shows and its interaction state, and
 * carries it between Android components as a Parcelable. The static factories from and
 * parseGoFormatContentToDetail build a light instance from GoFormatContentDTO with location, like
 * and car counts, creator, code and title. The item is then filled in stages: updateAdditionalInfo
 * adds description, topics, labels and location, updateInteractionInfo refreshes counters and the
 * current user's flags, and updateFileInfo attaches video or image file data. updateAdditionalInfo
 * can overwrite contentType, so calling it before updateFileInfo decides which file branch runs.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendationDetailDTO implements Parcelable {
    /**
     * Action codes come in pairs of 1 and 2, and a code's meaning depends on the action it goes
     * with, since LIKE, ATTENTION and DIS_LIKE are all 1.
     */
    public static final int ACTION_TYPE_COLLECT = 1;

    public static final int COLLECT_CONTENT = 1;
    public static final int COLLECT_TOPIC = 2;
    public static final int COLLECT_POST = 3;
    public static final int LIKE = 1;
    public static final int CANCEL_LIKE = 2;
    public static final int ATTENTION = 1;
    public static final int ATTENTION_CANCEL = 2;
    public static final int DIS_LIKE = 1;
    public static final int CANCEL_COLLECT = 2;

    /**
     * Set from InteractionStatsDTO in updateInteractionInfo and parceled as the last byte.
     */
    private boolean hasValidTicket;

    public List<ContentTagsDTO.TagInfosBean> getTagInfos() {
        return tagInfos;
    }

    public RecommendationDetailDTO setTagInfos(List<ContentTagsDTO.TagInfosBean> tagInfos) {
        this.tagInfos = tagInfos;
        return this;
    }

    /**
     * Filled only by updateAdditionalInfo and not written to the parcel, so a copy rebuilt from a
     * Parcel has it null.
     */
    private List<ContentTagsDTO.TagInfosBean>tagInfos;

    public GoActivityDTO getActivity() {
        return activity;
    }

    public RecommendationDetailDTO setActivity(GoActivityDTO activity) {
        this.activity = activity;
        return this;
    }

    private GoActivityDTO activity;

    public boolean isHasValidTicket() {
        return hasValidTicket;
    }

    public RecommendationDetailDTO setHasValidTicket(boolean hasValidTicket) {
        this.hasValidTicket = hasValidTicket;
        return this;
    }

    public List<GalleyTagPositionDto> getLabels() {
        return labels;
    }

    public void setLabels(List<GalleyTagPositionDto> labels) {
        this.labels = labels;
    }

    /**
     * Like tagInfos, set only by updateAdditionalInfo and not parceled.
     */
    List<GalleyTagPositionDto> labels;

    private GoMerchantActivityDTO merchantActivity;

    public GoMerchantActivityDTO getMerchantActivity() {
        return merchantActivity;
    }

    public RecommendationDetailDTO setMerchantActivity(GoMerchantActivityDTO merchantActivity) {
        this.merchantActivity = merchantActivity;
        return this;
    }

    public String getRealName() {
        return realName;
    }

    public RecommendationDetailDTO setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public RecommendationDetailDTO setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
        return this;
    }
    /**
     * Taken from the poi in both parse methods, and again in updateAdditionalInfo when that
     * response has a poi; realName is parceled, poiAddress is not.
     */
    private String realName;
    private String poiAddress;
    /**
     * TYPE_COLLECT_* repeat the values of COLLECT_CONTENT, COLLECT_TOPIC and COLLECT_POST (1, 2,
     * 3).
     */
    public static final int TYPE_COLLECT_CONTENT = 1;
    public static final int TYPE_COLLECT_TOPIC = 2;
    public static final int TYPE_COLLECT_RECOMMENDATION = 3;

    public static final int REFER_TYPE_CONTENT = 1;
    public static final int REFER_TYPE_COMMENT = 2;
    /**
     * from, parseGoFormatContentToDetail and updateFileInfo branch only on 1 (video) and 3
     * (image); any other value gets no parsed item and no file data.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PIC = 3;
    /**
     * Public and reassigned by updateAdditionalInfo, so it holds the latest additional-info value
     * rather than the one chosen at parse time.
     */
    public int contentType;
    private String contentCode;
    private String description;
    private double latitude;
    private double longitude;
    private long publishTime;
    private boolean hasContentDesc;
    private String title;
    private boolean currentUserIsLike;
    private boolean currentUserIsCollect;
    private boolean currentUserIsFollower;
    /**
     * Copied from the source content in both parse methods and parceled; none of the update
     * methods change it.
     */
    public int status;
    /**
     * Counters default to 0; the parse methods set only likeTotal and carGoTotal, collection,
     * comment and user car totals arrive through updateInteractionInfo, and shareTotal is set only
     * through its setter or a parcel.
     */
    private int collectionTotal;
    private int commentTotal;
    private int likeTotal;
    private int shareTotal;
    /**
     * carGoTotal comes from the feed stat's car count, userCarTotal from updateInteractionInfo;
     * they are set by different calls and never copied into each other.
     */
    private int carGoTotal;
    private int userCarTotal;
    private String poiName;
    private CreatorInfoBean creatorInfo;
    /**
     * The parse methods fill only the one of these that matches contentType: parseImage creates an
     * empty imageDetail, parseVideo a videoDetail holding only a cover URL.
     */
    private ImageDetail imageDetail;
    private FileInfoDTO.VideoInfoBean videoDetail;
    private List<TopicDTO.TopicBean> topics;
    /**
     * Replaced as a whole by updateAdditionalInfo; written as a string list, so a null list reads
     * back as null.
     */
    private ArrayList<String> fileIds;
    private Strategy strategy;

    private GoFormatContentDTO.PublisherBean publisher;
    public static class Strategy implements Parcelable{
        public static final int ACCESS = 1;

        private int humanAuditStatus;
        private String title;
        private String contentDesc;



        public int getHumanAuditStatus() {
            return humanAuditStatus;
        }

        public void setHumanAuditStatus(int humanAuditStatus) {
            this.humanAuditStatus = humanAuditStatus;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContentDesc() {
            return contentDesc;
        }

        public void setContentDesc(String contentDesc) {
            this.contentDesc = contentDesc;
        }

        public Strategy() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * title, contentDesc and humanAuditStatus cross the parcel. The constructor below must read
         * them in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.contentDesc);
            dest.writeInt(this.humanAuditStatus);
        }

        protected Strategy(Parcel in) {
            this.title = in.readString();
            this.contentDesc = in.readString();
            this.humanAuditStatus = in.readInt();
        }

        /**
         * The outer Parcel constructor rebuilds the strategy field through this CREATOR, via
         * readParcelable with Strategy's class loader.
         */
        public static final Creator<Strategy> CREATOR = new Creator<Strategy>() {
            @Override
            public Strategy createFromParcel(Parcel source) {
                return new Strategy(source);
            }

            @Override
            public Strategy[] newArray(int size) {
                return new Strategy[size];
            }
        };
    }

    /**
     * Returns null both for a null argument and for a contentType other than TYPE_VIDEO or
     * TYPE_PIC, so callers must null-check; for example contentType 2 falls to default and yields
     * null.
     */
    public static RecommendationDetailDTO from(GoFormatContentDTO contentDTO) {
        RecommendationDetailDTO recommendationDetailDTO = null;
        if (contentDTO != null) {
            switch (contentDTO.contentType) {
                case TYPE_VIDEO:
                    recommendationDetailDTO = parseVideo(contentDTO);
                    break;
                case TYPE_PIC:
                    recommendationDetailDTO = parseImage(contentDTO);
                    break;
                default:
                    break;
            }
        }
        return recommendationDetailDTO;
    }

    public ArrayList<String> getFileIds() {
        return fileIds;
    }

    public RecommendationDetailDTO setFileIds(ArrayList<String> fileIds) {
        this.fileIds = fileIds;
        return this;
    }

    /**
     * Unlike from, unsupported types are skipped rather than added as null, so the result can be
     * shorter than the input and indices do not line up: inputs of types 1, 2, 3 give two items,
     * the video then the image. A null list returns null, an empty list an empty list, and each
     * element must be non-null since its contentType is read without a check.
     */
    public static ArrayList<RecommendationDetailDTO> parseGoFormatContentToDetail(List<GoFormatContentDTO> goFormatContentList) {

        if (goFormatContentList == null) {
            return null;
        }

        int size = goFormatContentList.size();
        // The input size is the upper bound of the output length, so it serves as the capacity.
        ArrayList<RecommendationDetailDTO> recommendationDetailDTOS = new ArrayList<>(size);
        GoFormatContentDTO contentDTO;

        for (int i = 0; i < size; i++) {
            contentDTO = goFormatContentList.get(i);
            //1视频 3图片
            if (contentDTO.contentType == TYPE_VIDEO) {
                recommendationDetailDTOS.add(parseVideo(contentDTO));
            }

            // A separate if rather than else-if, but the two values differ, so at most one item is
            // added per element.
            if (contentDTO.contentType == TYPE_PIC) {
                recommendationDetailDTOS.add(parseImage(contentDTO));
            }
        }

        return recommendationDetailDTOS;
    }

    /**
     * Builds the light video item: position, like and car counts, like flag, creator, code, title
     * and a cover URL; other counters stay 0 until updateInteractionInfo.
     */
    private static RecommendationDetailDTO parseVideo(GoFormatContentDTO contentDTO) {
        RecommendationDetailDTO recommendationDetailDTO = new RecommendationDetailDTO();

        recommendationDetailDTO.contentType = TYPE_VIDEO;
        recommendationDetailDTO.status = contentDTO.status;
        // Always created so coverURL can be set below; coverURL stays null when there are no
        // covers or getShowCover returns null.
        recommendationDetailDTO.videoDetail = new FileInfoDTO.VideoInfoBean();

        GoFormatContentDTO.PoiBean poiBean = contentDTO.poi;
        if (poiBean != null) {
            recommendationDetailDTO.longitude = poiBean.lng;
            recommendationDetailDTO.latitude = poiBean.lat;
            recommendationDetailDTO.poiName = poiBean.name;
            recommendationDetailDTO.realName = contentDTO.poi.realName;
        }

        GoFormatContentDTO.StatBean stat = contentDTO.stat;

        // With no stat, likeTotal and carGoTotal stay at 0.
        if (stat != null) {
            recommendationDetailDTO.likeTotal = stat.like;
            recommendationDetailDTO.carGoTotal = stat.car;
        }

        recommendationDetailDTO.currentUserIsLike = contentDTO.currentUserIsLike;

        GoFormatContentDTO.PublisherBean publisherInfo = contentDTO.publisher;

        if (publisherInfo != null) {
            // creatorInfo is built from the publisher's uid, nickname, head photo and
            // extraAuthType; the publisher field of this object is left unset.
            recommendationDetailDTO.creatorInfo = new CreatorInfoBean(publisherInfo.uid,
                    publisherInfo.nickName, publisherInfo.headPhoto, publisherInfo.extraAuthType);
        }

        recommendationDetailDTO.contentCode = contentDTO.contentCode;


        if (contentDTO.covers != null) {
            // The cover is chosen by GoFormatContentDTO.getShowCover with argument 2, and only its
            // url is kept.
            GoFormatContentDTO.CoverBean dealCover = GoFormatContentDTO.getShowCover(contentDTO.covers, 2);
            if (dealCover != null) {
                recommendationDetailDTO.videoDetail.coverURL = dealCover.url;
            }
        }
        recommendationDetailDTO.title = contentDTO.title;

        return recommendationDetailDTO;
    }

    /**
     * Same mapping as parseVideo but with no cover: imageDetail is an empty ImageDetail whose
     * lists stay null until updateImageFileInfo fills them.
     */
    private static RecommendationDetailDTO parseImage(GoFormatContentDTO contentDTO) {
        RecommendationDetailDTO recommendationDetailDTO = new RecommendationDetailDTO();
        recommendationDetailDTO.status = contentDTO.status;
        recommendationDetailDTO.contentType = TYPE_PIC;
        recommendationDetailDTO.imageDetail = new ImageDetail();

        GoFormatContentDTO.PoiBean poiBean = contentDTO.poi;

        if (poiBean != null) {
            recommendationDetailDTO.longitude = poiBean.lng;
            recommendationDetailDTO.latitude = poiBean.lat;
            recommendationDetailDTO.poiName = poiBean.name;
            recommendationDetailDTO.realName = contentDTO.poi.realName;
        }

        GoFormatContentDTO.StatBean stat = contentDTO.stat;
        if (stat != null) {
            recommendationDetailDTO.likeTotal = stat.like;
            recommendationDetailDTO.carGoTotal = stat.car;
        }
        recommendationDetailDTO.currentUserIsLike = contentDTO.currentUserIsLike;

        GoFormatContentDTO.PublisherBean publisherInfo = contentDTO.publisher;

        if (publisherInfo != null) {
            recommendationDetailDTO.creatorInfo = new CreatorInfoBean(publisherInfo.uid,
                    publisherInfo.nickName, publisherInfo.headPhoto, publisherInfo.extraAuthType);
        }

        recommendationDetailDTO.contentCode = contentDTO.contentCode;
        recommendationDetailDTO.title = contentDTO.title;
        return recommendationDetailDTO;
    }


    public String getContentCode() {
        return contentCode;
    }

    public RecommendationDetailDTO setContentCode(String contentCode) {
        this.contentCode = contentCode;
        return this;
    }

    public boolean isCurrentUserIsCollect() {
        return currentUserIsCollect;
    }

    public RecommendationDetailDTO setCurrentUserIsCollect(boolean currentUserIsCollect) {
        this.currentUserIsCollect = currentUserIsCollect;
        return this;
    }

    public boolean isCurrentUserIsLike() {
        return currentUserIsLike;
    }

    public RecommendationDetailDTO setCurrentUserIsLike(boolean currentUserIsLike) {
        this.currentUserIsLike = currentUserIsLike;
        return this;
    }

    public boolean isCurrentUserIsFollower() {
        return currentUserIsFollower;
    }

    public RecommendationDetailDTO setCurrentUserIsFollower(boolean currentUserIsFollower) {
        this.currentUserIsFollower = currentUserIsFollower;
        return this;
    }

    public CreatorInfoBean getCreatorInfo() {
        return creatorInfo;
    }

    public RecommendationDetailDTO setCreatorInfo(CreatorInfoBean creatorInfo) {
        this.creatorInfo = creatorInfo;
        return this;
    }

    public String getPoiName() {
        return poiName;
    }

    /**
     * Returns poiName unchanged, the same value as getPoiName.
     */
    public String getDealedPoiName() {
        return poiName;
    }

    public RecommendationDetailDTO setPoiName(String poiName) {
        this.poiName = poiName;
        return this;
    }


    public int getUserCarTotal() {
        return userCarTotal;
    }

    /**
     * Sets userCarTotal; a later updateInteractionInfo overwrites it.
     */
    public RecommendationDetailDTO setUerCarTotal(int userCarTotal) {
        this.userCarTotal = userCarTotal;
        return this;
    }

    public int getCarGoTotal() {
        return carGoTotal;
    }

    public RecommendationDetailDTO setCarGoTotal(int carGoTotal) {
        this.carGoTotal = carGoTotal;
        return this;
    }


    public String getDescription() {
        return description;
    }

    public RecommendationDetailDTO setDescription(String description) {
        this.description = description;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public RecommendationDetailDTO setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }


    public double getLongitude() {
        return longitude;
    }

    public RecommendationDetailDTO setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }


    public long getPublishTime() {
        return publishTime;
    }

    public RecommendationDetailDTO setPublishTime(long publishTime) {
        this.publishTime = publishTime;
        return this;
    }


    public MusicDTO getMusic() {
        return music;
    }

    public RecommendationDetailDTO setMusic(MusicDTO music) {
        this.music = music;
        return this;
    }

    private MusicDTO music;

    public boolean isHasContentDesc() {
        return hasContentDesc;
    }

    public RecommendationDetailDTO setHasContentDesc(boolean hasContentDesc) {
        this.hasContentDesc = hasContentDesc;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public RecommendationDetailDTO setTitle(String title) {
        this.title = title;
        return this;
    }


    public int getVisibleScope() {
        return visibleScope;
    }

    public RecommendationDetailDTO setVisibleScope(int visibleScope) {
        this.visibleScope = visibleScope;
        return this;
    }

    private int visibleScope;

    public int getCollectionTotal() {
        return collectionTotal;
    }

    public RecommendationDetailDTO setCollectionTotal(int collectionTotal) {
        this.collectionTotal = collectionTotal;
        return this;
    }


    public int getCommentTotal() {
        return commentTotal;
    }

    public RecommendationDetailDTO setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
        return this;
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    public RecommendationDetailDTO setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
        return this;
    }


    public int getShareTotal() {
        return shareTotal;
    }

    public RecommendationDetailDTO setShareTotal(int shareTotal) {
        this.shareTotal = shareTotal;
        return this;
    }


    public ImageDetail getImageDetail() {
        return imageDetail;
    }

    /**
     * Treats a missing imageDetail as zero images. The urls size is counted through
     * CollectionUtils.getSize.
     */
    public int getImageSize() {
        return imageDetail == null ? 0 : CollectionUtils.getSize(imageDetail.urls);
    }

    public RecommendationDetailDTO setImageDetail(ImageDetail imageDetail) {
        this.imageDetail = imageDetail;
        return this;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public RecommendationDetailDTO setStrategy(Strategy strategy) {
        this.strategy = strategy;
        return this;
    }

    /**
     * Overwrites counters and the current user's collect, like and follow flags from a fresh stats
     * response, for example a likeTotal of 11 replaces the 10 set by parseVideo; shareTotal and
     * carGoTotal are not touched. The argument and its currentInteraction must be non-null, as
     * both are dereferenced without checks.
     */
    public void updateInteractionInfo(InteractionStatsDTO interactionStatsDTO) {
        likeTotal = interactionStatsDTO.likeTotal;
        commentTotal = interactionStatsDTO.commentTotal;
        collectionTotal = interactionStatsDTO.collectionTotal;
        userCarTotal = interactionStatsDTO.userCarTotal;
        currentUserIsCollect = interactionStatsDTO.currentInteraction.isCollected;
        currentUserIsLike = interactionStatsDTO.currentInteraction.isLiked;
        currentUserIsFollower = interactionStatsDTO.currentInteraction.isFollower;
        hasValidTicket = interactionStatsDTO.hasValidTicket;
    }

    /**
     * Dispatches on the current contentType, so the file list is read as video for 1, as images
     * for 3, and ignored otherwise; both helpers accept a null fileInfoDTO.
     */
    public void updateFileInfo(FileInfoDTO fileInfoDTO) {
        switch (contentType) {
            case TYPE_VIDEO:
                updateVideoInfo(fileInfoDTO);
                break;
            case TYPE_PIC:
                updateImageFileInfo(fileInfoDTO);
                break;
            default:
                break;
        }
    }

    /**
     * Public load flags that are not written to the parcel, so they read back false on a rebuilt
     * copy.
     */
    public boolean isContentInfoLoad;
    public boolean isInteracitonInfoLoad;

    /**
     * Parceled first, ahead of contentType.
     */
    public String errorMessage;

    /**
     * A null argument leaves the item unchanged. Otherwise most fields are assigned directly, so
     * null or 0 values in the response replace what the parse step set, e.g. the poi latitude
     * becomes the response's latitude. creatorInfo, realName and poiAddress are the exceptions and
     * change only when the response has a publisher or poi.
     */
    public void updateAdditionalInfo(ContentAdditionDTO contentAdditionDTO) {

        if (contentAdditionDTO != null) {
            description = contentAdditionDTO.description;
            publishTime = contentAdditionDTO.publishTime;
            hasContentDesc = contentAdditionDTO.hasContentDesc;
            music = contentAdditionDTO.music;

            fileIds = contentAdditionDTO.fileIds;
            latitude = contentAdditionDTO.latitude;
            longitude = contentAdditionDTO.longitude;
            poiName = contentAdditionDTO.locationName;
            labels = contentAdditionDTO.labels;
            tagInfos = contentAdditionDTO.tagInfos;

            if (contentAdditionDTO.publisher != null) {
                creatorInfo = new CreatorInfoBean(contentAdditionDTO.publisher.uid, contentAdditionDTO.publisher.nickName,
                        contentAdditionDTO.publisher.headPhoto, contentAdditionDTO.publisher.extraAuthType);
            }

            // Changes contentType, which decides the branch of any later updateFileInfo call.
            contentType = contentAdditionDTO.contentType;
            topics = contentAdditionDTO.topics;

            title = contentAdditionDTO.title;

            merchantActivity = contentAdditionDTO.merchantActivity;
            activity = contentAdditionDTO.activity;

            if (contentAdditionDTO.poi !=null) {
                realName = contentAdditionDTO.poi.realName;
                poiAddress = contentAdditionDTO.poi.address;

            }
        }
    }

    /**
     * Keeps only the first file entry's videoInfo and replaces the whole videoDetail, including
     * the cover URL parseVideo stored; a null or empty file list keeps the current videoDetail.
     */
    private void updateVideoInfo(FileInfoDTO fileInfoDTO) {
        if (fileInfoDTO != null && !CollectionUtils.isEmpty(fileInfoDTO.fileInfos)) {

            videoDetail = fileInfoDTO.fileInfos.get(0).videoInfo;
        }
    }


    /**
     * Rebuilds imageDetail from scratch whenever the file list is non-empty, dropping earlier
     * entries; a null or empty list keeps the current one.
     */
    private void updateImageFileInfo(FileInfoDTO fileInfoDTO) {
        if (fileInfoDTO != null && !CollectionUtils.isEmpty(fileInfoDTO.fileInfos)) {
            imageDetail = new ImageDetail();
            imageDetail.urls = new ArrayList<String>();
            imageDetail.widths = new ArrayList<>();
            imageDetail.heights = new ArrayList<>();

            for (FileInfoDTO.FileInfosBean baseInfo : fileInfoDTO.fileInfos) {
                // Entries without baseInfo are skipped, so widths, heights and urls stay the same
                // length and index-aligned: three entries with the middle one lacking baseInfo
                // give two images, at indices 0 and 1.
                if (baseInfo.baseInfo != null) {
                    imageDetail.widths.add(baseInfo.baseInfo.width);
                    imageDetail.heights.add(baseInfo.baseInfo.height);
                    imageDetail.urls.add(baseInfo.baseInfo.downloadURL);
                }

            }
        }

    }

    public FileInfoDTO.VideoInfoBean getVideoDetail() {
        return videoDetail;
    }

    public RecommendationDetailDTO setVideoDetail(FileInfoDTO.VideoInfoBean videoDetail) {
        this.videoDetail = videoDetail;
        return this;
    }

    public List<TopicDTO.TopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicDTO.TopicBean> topics) {
        this.topics = topics;
    }

    public RecommendationDetailDTO() {
    }

    @Override
    public String toString() {
        // Lists scalar fields and creatorInfo only; errorMessage, lists, media details and
        // location names are left out.
        return "RecommendationDetailDTO{" +
                "contentType=" + contentType +
                ", creatorInfo=" + creatorInfo +
                ", contentCode='" + contentCode + '\'' +
                ", description='" + description + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", publishTime=" + publishTime +
                ", hasContentDesc=" + hasContentDesc +
                ", title='" + title + '\'' +
                ", currentUserIsLike=" + currentUserIsLike +
                ", currentUserIsCollect=" + currentUserIsCollect +
                ", currentUserIsFollower=" + currentUserIsFollower +
                ", status=" + status +
                ", collectionTotal=" + collectionTotal +
                ", commentTotal=" + commentTotal +
                ", likeTotal=" + likeTotal +
                ", shareTotal=" + shareTotal +
                ", carGoTotal=" + carGoTotal +
                ", userCarTotal=" + userCarTotal +

                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes is the wire format: the Parcel constructor below must read the same
     * types in the same sequence, and a new field has to be added at the same spot in both.
     * Booleans travel as bytes 1 or 0. labels, tagInfos, poiAddress and the two load flags are not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorMessage);
        dest.writeInt(this.contentType);
        dest.writeParcelable(this.creatorInfo, flags);
        dest.writeString(this.contentCode);
        dest.writeString(this.description);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeLong(this.publishTime);
        dest.writeByte(this.hasContentDesc ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.music, flags);
        dest.writeString(this.title);
        dest.writeInt(this.visibleScope);
        dest.writeByte(this.currentUserIsLike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.currentUserIsCollect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.currentUserIsFollower ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeInt(this.collectionTotal);
        dest.writeInt(this.commentTotal);
        dest.writeInt(this.likeTotal);
        dest.writeInt(this.shareTotal);
        dest.writeInt(this.carGoTotal);
        dest.writeInt(this.userCarTotal);
        // writeStringList and writeTypedList record a null list as such, so the matching create
        // calls in the constructor return null.
        dest.writeStringList(this.fileIds);
        dest.writeString(this.poiName);
        dest.writeParcelable(this.imageDetail, flags);
        dest.writeParcelable(this.videoDetail, flags);
        dest.writeTypedList(this.topics);
        dest.writeString(this.realName);
        dest.writeParcelable(this.strategy, flags);
        dest.writeParcelable(this.publisher, flags);
        dest.writeParcelable(this.merchantActivity, flags);
        dest.writeParcelable(this.activity, flags);
        dest.writeByte(this.hasValidTicket?(byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly writeToParcel's order; each nested Parcelable is resolved with its
     * own class's loader.
     */
    protected RecommendationDetailDTO(Parcel in) {
        this.errorMessage = in.readString();
        this.contentType = in.readInt();
        this.creatorInfo = in.readParcelable(CreatorInfoBean.class.getClassLoader());
        this.contentCode = in.readString();
        this.description = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.publishTime = in.readLong();
        // Any nonzero byte counts as true, matching the 1 or 0 written.
        this.hasContentDesc = in.readByte() != 0;
        this.music = in.readParcelable(MusicDTO.class.getClassLoader());
        this.title = in.readString();
        this.visibleScope = in.readInt();
        this.currentUserIsLike = in.readByte() != 0;
        this.currentUserIsCollect = in.readByte() != 0;
        this.currentUserIsFollower = in.readByte() != 0;
        this.status = in.readInt();
        this.collectionTotal = in.readInt();
        this.commentTotal = in.readInt();
        this.likeTotal = in.readInt();
        this.shareTotal = in.readInt();
        this.carGoTotal = in.readInt();
        this.userCarTotal = in.readInt();
        this.fileIds = in.createStringArrayList();
        this.poiName = in.readString();
        this.imageDetail = in.readParcelable(ImageDetail.class.getClassLoader());
        this.videoDetail = in.readParcelable(FileInfoDTO.VideoInfoBean.class.getClassLoader());
        this.topics = in.createTypedArrayList(TopicDTO.TopicBean.CREATOR);
        this.realName = in.readString();
        this.strategy = in.readParcelable(Strategy.class.getClassLoader());
        this.publisher = in.readParcelable(GoFormatContentDTO.PublisherBean.class.getClassLoader());
        this.merchantActivity = in.readParcelable(GoMerchantActivityDTO.class.getClassLoader());
        this.activity = in.readParcelable(GoActivityDTO.class.getClassLoader());
        this.hasValidTicket = in.readByte() != 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this CREATOR; newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<RecommendationDetailDTO> CREATOR = new Creator<RecommendationDetailDTO>() {
        @Override
        public RecommendationDetailDTO createFromParcel(Parcel source) {
            return new RecommendationDetailDTO(source);
        }

        @Override
        public RecommendationDetailDTO[] newArray(int size) {
            return new RecommendationDetailDTO[size];
        }
    };

    /**
     * Three parallel lists describe the images: as filled by updateImageFileInfo, entry i of urls,
     * widths and heights belongs to the same image. getImageSize counts only urls.
     */
    public static class ImageDetail implements Parcelable {
        private ArrayList<String> urls;
        private ArrayList<Integer> widths;
        private ArrayList<Integer> heights;


        public ArrayList<String> getUrls() {
            return urls;
        }

        public ImageDetail setUrls(ArrayList<String> urls) {
            this.urls = urls;
            return this;
        }


        public ArrayList<Integer> getWidths() {
            return widths;
        }

        public void setWidths(ArrayList<Integer> widths) {
            this.widths = widths;
        }

        public ArrayList<Integer> getHeights() {
            return heights;
        }

        public void setHeights(ArrayList<Integer> heights) {
            this.heights = heights;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.urls);
            // The Integer lists go through the generic writeList, which tags each value with its
            // type; the constructor reads them back with readList.
            dest.writeList(this.widths);
            dest.writeList(this.heights);
        }

        public ImageDetail() {
        }

        protected ImageDetail(Parcel in) {
            this.urls = in.createStringArrayList();
            // readList appends into an existing list, so each list is created first; a null widths
            // or heights therefore comes back as an empty list, while a null urls comes back as
            // null.
            this.widths = new ArrayList<Integer>();
            in.readList(this.widths, Integer.class.getClassLoader());
            this.heights = new ArrayList<Integer>();
            in.readList(this.heights, Integer.class.getClassLoader());
        }

        public static final Creator<ImageDetail> CREATOR = new Creator<ImageDetail>() {
            @Override
            public ImageDetail createFromParcel(Parcel source) {
                return new ImageDetail(source);
            }

            @Override
            public ImageDetail[] newArray(int size) {
                return new ImageDetail[size];
            }
        };
    }

}
