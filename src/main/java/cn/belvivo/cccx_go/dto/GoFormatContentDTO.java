/*
 * Carries one feed content item, with public fields, plain getters and setters, and nested beans
 * for counters, publisher, location and covers. Integer constants name the codes for content type,
 * cover layout, template, audit status and list source. The static getShowCover scans a cover list
 * once and picks the cover for a requested layout, falling back to other layouts when that one is
 * absent. Several text getters turn null or empty strings into "", while the others return the raw
 * field, which may be null. Only PublisherBean and CoverBean implement Parcelable; the outer class
 * does not.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

// 详情DTO
public class GoFormatContentDTO {
    public String contentCode;
    public String contentDesc;   // 内容描述
    public String label;    // 标签
    public int contentType;    // 1,视频 2,音频 3,图片 4,富文本
    public boolean currentUserIsLike;    //  当前用户是否点赞  true:点赞,false:无
    public long publishTime;
    public String topicCode;
    public String topicTitle;
    /**
     * Holds a list of topics alongside the single topicCode and topicTitle pair; nothing in this
     * class keeps the two in step.
     */
    public List<GoFormatTopicDTO> topics;

    public String description;   //  简介
    public String highLightDescription;
    /**
     * A separate flag, not derived from contentDesc, so getContentDesc may return text while this
     * is false.
     */
    public boolean hasContentDesc;
    public String title;
    public List<CoverBean> covers;

    public PoiBean poi;
    public int status;
    public PublisherBean publisher;
    public StatBean stat;
    public String gotoUrl;

    /********信息类内容类********/
    public GoActivityDTO activity;   // 活动内容
    public GoMerchantActivityDTO merchantActivity; // 精选商家
    public String forwardURL; // 转发的链接地址
    public String highLightTitle;//高亮后的标题
    /**
     * Package-private, unlike the public fields around it, so code outside this package reaches it
     * only through getHumanAuditStatus and setHumanAuditStatus.
     */
    int humanAuditStatus;
    public String activityDetailCode;

    public GoActivityDTO getActivity() {
        return activity;
    }

    /**
     * Returns this so calls can be chained; most other setters in this class return void.
     */
    public GoFormatContentDTO setActivity(GoActivityDTO activity) {
        this.activity = activity;
        return this;
    }

    public GoMerchantActivityDTO getMerchantActivity() {
        return merchantActivity;
    }

    public GoFormatContentDTO setMerchantActivity(GoMerchantActivityDTO merchantActivity) {
        this.merchantActivity = merchantActivity;
        return this;
    }

    //1  视频动态  2 	音频动态 3 	图文动态  4    富文本动态  5   地图话题  6   主题话题  7    推荐链接   8   个人主页   9  活动内容动态
    public static final int TYPE_PERSONAL_HOME_PAGE = 8;
    /**
     * Codes for contentType; the values 1 to 9 each have one constant, spread across this block
     * and the one below.
     */
    public static final int TYPE_TOPIC = 6;
    public static final int TYPE_AREA = 5;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_RECOMMEND_LINK = 7;
    public static final int TYPE_ACIIVITY_AD = 9;
    /**
     * Returns the constant 1, the same value as TYPE_VIDEO.
     */
    public static int getTypeVideo() {
        return TYPE_VIDEO;
    }

    public static final int TYPE_FUMIMOTO = 4;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_AUDIO = 2;

    /**
     * A separate code set from the TYPE_ constants: REFER_TYPE_FUMIMOTO is 3 while TYPE_FUMIMOTO
     * is 4, so values from the two sets must not be mixed.
     */
    public static final int REFER_TYPE_CONTENT = 1;
    public static final int REFER_TYPE_COMMENT = 2;
    public static final int REFER_TYPE_FUMIMOTO = 3;

    /**************封面布局类型模版***************/
    //封面布局类型  0 小图 1 小gif 2 大图 3 大gif
    public static final int TYPE_COVER_IMAGE_SMALL=0;
    /**
     * These codes are matched against CoverBean.type in getShowCover and are also the requested
     * type passed to it.
     */
    public static final int TYPE_COVER_GIF_SMALL=1;
    public static final int TYPE_COVER_IMAGE_BIG=2;
    public static final int TYPE_COVER_GIF_BIG=3;

    /*****************终版模块类型******************/
    //模块类型 1大图模版 2 小图模板 3 纯图模板 4 三图模板
    public static final int TYPE_TEMPLATE_IMAGE_BIG=1;
    public static final int TYPE_TEMPLATE_IMAGE_SMALL=2;
    public static final int TYPE_TEMPLATE_IMAGE_ONLY=3;
    public static final int TYPE_TEMPLATE_IMAGE_THREE=4;
    /**
     * Holds one of the TYPE_TEMPLATE_ codes 1 to 4; the default 0 matches none of them.
     */
    public int template;

    //状态：1 审核通过 3 审核中
    public static final int STATUS_REVIEW_PASSED=1;
    /**
     * Only 1 and 3 are named here; any other status value has no constant in this class.
     */
    public static final int STATUS_UNDER_REVIEW=3;


    //来源：1 关注列表 2 附近列表 3 单独拉取  4 审核列表
    public static final int SOURCE_TYPE_CONCERN=1;
    /**
     * The default sourceType of 0 matches none of these four codes.
     */
    public static final int SOURCE_TYPE_NEAR=2;
    public static final int SOURCE_TYPE_EXTRA=3;
    public static final int SOURCE_TYPE_AUDIT=4;

    //列表进来的时候标记来源
    public int sourceType;

    public int getHumanAuditStatus() {
        return humanAuditStatus;
    }

    public void setHumanAuditStatus(int humanAuditStatus) {
        this.humanAuditStatus = humanAuditStatus;
    }

    public List<GoFormatTopicDTO> getTopics() {
        return topics;
    }

    public void setTopics(List<GoFormatTopicDTO> topics) {
        this.topics = topics;
    }

    public String getActivityDetailCode() {
        return activityDetailCode;
    }

    public void setActivityDetailCode(String activityDetailCode) {
        this.activityDetailCode = activityDetailCode;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getForwardURL() {
        return forwardURL;
    }

    public void setForwardURL(String forwardURL) {
        this.forwardURL = forwardURL;
    }

    public boolean isHasContentDesc() {
        return hasContentDesc;
    }

    public void setHasContentDesc(boolean hasContentDesc) {
        this.hasContentDesc = hasContentDesc;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so this getter never returns null;
     * getHighLightTitle, getDescription and getContentDesc follow the same rule.
     */
    public String getHighLightDescription() {
        return TextUtils.isEmpty(highLightDescription) ? "" : highLightDescription;
    }

    public void setHighLightDescription(String highLightDescription) {
        this.highLightDescription = highLightDescription;
    }

    public String getHighLightTitle() {
        return TextUtils.isEmpty(highLightTitle) ? "" : highLightTitle;
    }

    public void setHighLightTitle(String highLightTitle) {
        this.highLightTitle = highLightTitle;
    }

    /**
     * Kept apart from currentUserIsLike; toString prints both and nothing in this class copies one
     * into the other.
     */
    public boolean isLiked;   // 是否已点赞

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public boolean isOwner; // 是否是自己动态

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public boolean isCollected; //是否收藏

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public boolean isFollow; // 是否关注了发布人

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public String getDescription() {
        return TextUtils.isEmpty(description) ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public String getContentDesc() {
        return TextUtils.isEmpty(contentDesc) ? "" : contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public boolean isCurrentUserIsLike() {
        return currentUserIsLike;
    }

    public void setCurrentUserIsLike(boolean currentUserIsLike) {
        this.currentUserIsLike = currentUserIsLike;
    }

    /**
     * Unlike the description getters, this and the remaining plain getters pass null through
     * unchanged.
     */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CoverBean> getCovers() {
        return covers;
    }

    public void setCovers(List<CoverBean> covers) {
        this.covers = covers;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PoiBean getPoi() {
        return poi;
    }

    public void setPoi(PoiBean poi) {
        this.poi = poi;
    }

    public PublisherBean getPublisher() {
        return publisher;
    }

    public void setPublisher(PublisherBean publisher) {
        this.publisher = publisher;
    }

    public StatBean getStat() {
        return stat;
    }

    public void setStat(StatBean stat) {
        this.stat = stat;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    /**
     * Plain counters that default to 0 when unset; the outer toString prints this object through
     * its own toString.
     */
    public static class StatBean {
        public int car;
        public int content;
        public int gone;
        public int like;
        public int view;

        public int collection;//动态浏览总数（内容动态时）
        public int comment;//当前文章或评论的评论数
        public int collect;//当前文章或评论的点赞数

        public int getCar() {
            return car;
        }

        public void setCar(int car) {
            this.car = car;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getCollection() {
            return collection;
        }

        public void setCollection(int collection) {
            this.collection = collection;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getContent() {
            return content;
        }

        public void setContent(int content) {
            this.content = content;
        }

        public int getGone() {
            return gone;
        }

        public void setGone(int gone) {
            this.gone = gone;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public int getView() {
            return view;
        }

        public void setView(int view) {
            this.view = view;
        }

        @Override
        public String toString() {
            return "StatBean{" +
                    "car=" + car +
                    ", content=" + content +
                    ", gone=" + gone +
                    ", like=" + like +
                    ", view=" + view +
                    ", collection=" + collection +
                    ", comment=" + comment +
                    ", collect=" + collect +
                    '}';
        }
    }

    /**
     * A Parcel is read back by position, so writeToParcel and the Parcel constructor must handle
     * headPhoto, nickName, uid and extraAuthType in the same order.
     */
    public static class PublisherBean implements Parcelable {
        public String headPhoto;
        public String nickName;
        public String uid;
        public int extraAuthType;
        /**
         * Same values as the AUTH_TYPE_ constants in GoFormatPersonDTO.
         */
        public static final int AUTH_TYPE_NORMAL = 0;
        public static final int AUTH_TYPE_FASHION = 1;
        public static final int AUTH_TYPE_MERCHANT = 2;

        public int getExtraAuthType() {
            return extraAuthType;
        }

        public void setExtraAuthType(int extraAuthType) {
            this.extraAuthType = extraAuthType;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.headPhoto);
            dest.writeString(this.nickName);
            dest.writeString(this.uid);
            dest.writeInt(this.extraAuthType);
        }

        public PublisherBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; a new field must be added
         * at the same position in both.
         */
        protected PublisherBean(Parcel in) {
            this.headPhoto = in.readString();
            this.nickName = in.readString();
            this.uid = in.readString();
            this.extraAuthType = in.readInt();
        }

        /**
         * Parcel readers look up this static CREATOR to rebuild a PublisherBean or allocate an
         * array of them.
         */
        public static final Parcelable.Creator<PublisherBean> CREATOR = new Parcelable.Creator<PublisherBean>() {
            @Override
            public PublisherBean createFromParcel(Parcel source) {
                return new PublisherBean(source);
            }

            @Override
            public PublisherBean[] newArray(int size) {
                return new PublisherBean[size];
            }
        };
    }

    /**
     * setRealName returns this for chaining while the other setters return void.
     */
    public static class PoiBean {
        public String address;
        public double lat;
        public double lng;
        public String name;
        public String realName;

        public String getRealName() {
            return realName;
        }

        public PoiBean setRealName(String realName) {
            this.realName = realName;
            return this;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Adds no fields of its own; writing and reading a Parcel are passed straight to
     * GoFormatCoverDTO, so the field order is defined there. Its type field is what getShowCover
     * switches on.
     */
    public static class CoverBean extends GoFormatCoverDTO implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        public CoverBean() {
        }

        protected CoverBean(Parcel in) {
            super(in);
        }

        public static final Parcelable.Creator<CoverBean> CREATOR = new Parcelable.Creator<CoverBean>() {
            @Override
            public CoverBean createFromParcel(Parcel source) {
                return new CoverBean(source);
            }

            @Override
            public CoverBean[] newArray(int size) {
                return new CoverBean[size];
            }
        };
    }

    //按展示类型选取封面：0 小图 1 小gif 2 大图 3 大gif，其他类型返回null
    public static CoverBean getShowCover(List<CoverBean> covers, int type) {
        // Returns null when CollectionUtils.isEmpty reports the list empty, or when type is none
        // of the four cover codes, even if covers exist. Example: covers [big image, small gif]
        // with TYPE_COVER_IMAGE_SMALL finds smallImage null, so the big image is returned; with
        // TYPE_COVER_GIF_BIG, bigGIF is null so the small gif is returned.
        CoverBean selectCover = null;
        if (!CollectionUtils.isEmpty(covers)) {
            CoverBean smallImage = null;
            CoverBean bigImage = null;
            CoverBean smallGIF = null;
            CoverBean bigGIF = null;
            // One pass keeps the last cover of each type, so with two small images the later one
            // wins; null entries and unknown type codes are skipped.
            for (int i = 0; i < covers.size(); i++) {
                CoverBean coverBean = covers.get(i);
                if (coverBean != null) {
                    switch (coverBean.type) {
                        case TYPE_COVER_IMAGE_SMALL: //    小图
                            smallImage = coverBean;
                            break;
                        case TYPE_COVER_GIF_SMALL: //  小gif
                            smallGIF = coverBean;
                            break;
                        case TYPE_COVER_IMAGE_BIG: //     大图
                            bigImage = coverBean;
                            break;
                        case TYPE_COVER_GIF_BIG: //  大gif
                            bigGIF = coverBean;
                            break;
                        default:
                            break;
                    }
                }
            }
            if (type == TYPE_COVER_IMAGE_SMALL) { //小图
                // The small image falls back to the big image when none is present.
                selectCover = smallImage == null ? bigImage : smallImage;
            } else if (type == TYPE_COVER_IMAGE_BIG) {//大图，没有时用小图
                selectCover = bigImage == null ? smallImage : bigImage;
            } else if (type == TYPE_COVER_GIF_SMALL) {//  小gif优先级: 小gif>大gif>小图> 大图
                // If neither gif exists the static images are tried, so a list holding only a big
                // image returns that big image for this request.
                selectCover = smallGIF != null ? smallGIF : bigGIF != null ? bigGIF : null;
                if (selectCover == null) {
                    selectCover = smallImage != null ? smallImage : bigImage != null ? bigImage : null;
                }
            } else if (type == TYPE_COVER_GIF_BIG) {//     大gif>小gif>大图>小图 优先级
                // Mirrors the small-gif branch with big tried before small at each step.
                selectCover = bigGIF != null ? bigGIF : smallGIF != null ? smallGIF : null;
                if (selectCover == null) {
                    selectCover = bigImage != null ? bigImage : smallImage != null ? smallImage : null;
                }
            }
        }
        return selectCover;
    }

    @Override
    public String toString() {
        // Prints only a subset of fields; a null stat appears as "null" and a set one through
        // StatBean.toString.
        return "GoFormatContentDTO{" +
                "contentCode='" + contentCode + '\'' +
                ", contentDesc='" + contentDesc + '\'' +
                ", contentType=" + contentType +
                ", currentUserIsLike=" + currentUserIsLike +
                ", isLiked=" + isLiked +
                ", isOwner=" + isOwner +
                ", isCollected=" + isCollected +
                ", stat=" + stat +
                '}';
    }
}
