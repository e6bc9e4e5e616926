/*
 * Models a paged home-feed recommendation response: page counters plus a list of entries, each
 * tagged with recommendType and carrying a single-picture, single-video or multiple-model payload.
 * All three payload types share CoverInfoBean lists. CoverInfoBean's static helpers choose which
 * cover to display by type code, each following its own chain of fallbacks, and they return null
 * only for a null or empty list. Fields are public and mutable and are read directly rather than
 * through accessors.
 */
package cn.belvivo.cccx_go.dto;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendationDTO {
    //首页推荐
    public final static int TYPE_COVER_IMAGE_SMALL = 0;//小封面
    public final static int TYPE_COVER_GIF_SMALL = 1;
    public final static int TYPE_COVER_IMAGE_BIG = 2;//大封面
    public final static int TYPE_COVER_GIF_BIG = 3;//大封面的gif类型
//=================模型类型=================

    //推荐模型信息(共同模型)
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AREA = 3;

    /**
     * The paging counters are stored as received; nothing in this class derives one from another.
     */
    public int pageNum;
    public int pageSize;
    public int pages;
    public int total;
    public ArrayList<ContentInfosBean> contentInfos;

    /**
     * All three payload fields sit side by side here, and recommendType is the field that
     * distinguishes the entry.
     */
    public static class ContentInfosBean {
        public int recommendType;
        public SinglePictureBean singlePicture;
        public SingleVideoBean singleVideo;
        public MultipleModelBean multipleModel;


        public static class MultipleModelBean {
            public ResourceInfoBean resourceInfo;

            public String fristContentCode;

            public List<CoverInfoBean> covers;

            public List<String> tagNames;

            public static class ResourceInfoBean {
                public String resourceUrl;
                public String resourceName;
                public double resourceLongitude;
                public double resourceLatitude;
                public int contentCount;
                public int arrivedCount;
                public String recommendReason;

            }
        }

        public static class SinglePictureBean {
            public String contentCode;
            public String title;
            public int contentType;
            public List<CoverInfoBean> covers;
            public PoiInfoBean poiInfo;
            public CreatorInfoBean creatorInfo;
            public LikeInfoBean likeInfo;

        }

        public static class SingleVideoBean {
            public String contentCode;
            public String title;
            public int contentType;
            public PoiInfoBean poiInfo;

            public List<CoverInfoBean> covers;

            public CreatorInfoBean creatorInfo;


            public LikeInfoBean likeInfo;
        }


    }

    /**
     * This class holds two separate coordinate pairs, latitude/longitude and
     * locationLatitude/locationLongitude, and nothing here reconciles them.
     */
    public static class PoiInfoBean {
        public double latitude;
        public double locationLatitude;
        public double locationLongitude;
        public String locationName;
        public double longitude;

    }


    public static class CoverInfoBean {

        public int type;//0:小封面(图片),1:小封面(gif),2:大封面(图片),3:大封面(gif)
        public int coverHeight;
        public String coverUrl;
        public int coverWidth;

        /**
         * Returns null for a null or empty list. Otherwise it prefers a big image cover, then a
         * small image cover, then the first element of any type. For example, covers of types [1,
         * 0] yield the type 0 entry, and [1, 3] yield index 0.
         */
        public static CoverInfoBean getImgCoverBig(List<CoverInfoBean> covers) {
            if (CollectionUtils.isEmpty(covers)) {
                return null;
            }
            CoverInfoBean imgCoverBig = getPicByType(covers, TYPE_COVER_IMAGE_BIG);
            if (imgCoverBig == null) {//以防数据有误没有大图这里做加
                imgCoverBig = getPicByType(covers, TYPE_COVER_IMAGE_SMALL);
                if (imgCoverBig == null) {//以防数据有误【小封面】这里做加
                    // The first element can be null here, because getPicByType skips null entries
                    // but this last fallback does not.
                    imgCoverBig = covers.get(0);
                }
            }
            return imgCoverBig;
        }

        /**
         * Uses the same chain for GIFs: big GIF, then small GIF, then the first element. An image
         * cover is therefore chosen only if it sits first, e.g. [0, 2] yields the type 0 entry.
         */
        public static CoverInfoBean getGifCoverBig(List<CoverInfoBean> covers) {
            if (CollectionUtils.isEmpty(covers)) {
                return null;
            }
            CoverInfoBean imgCoverBig = getPicByType(covers, TYPE_COVER_GIF_BIG);
            if (imgCoverBig == null) {//以防数据有误没有大图这里做加
                imgCoverBig = getPicByType(covers, TYPE_COVER_GIF_SMALL);
                if (imgCoverBig == null) {//以防数据有误【小封面】这里做加
                    imgCoverBig = covers.get(0);
                }
            }
            return imgCoverBig;
        }

        /**
         * Reverses the GIF preference: small GIF first, then big GIF, then the first element, e.g.
         * [3, 1] yields the type 1 entry.
         */
        public static CoverInfoBean getGifCoverSmall(List<CoverInfoBean> covers) {
            if (CollectionUtils.isEmpty(covers)) {
                return null;
            }
            CoverInfoBean imgCoverBig = getPicByType(covers, TYPE_COVER_GIF_SMALL);
            if (imgCoverBig == null) {//以防数据有误没有gif图这里做加
                imgCoverBig = getPicByType(covers, TYPE_COVER_GIF_BIG);
                if (imgCoverBig == null) {//以防数据有误【大封面】这里做加
                    imgCoverBig = covers.get(0);
                }
            }
            return imgCoverBig;
        }

        /**
         * Scans in list order and returns the first non-null cover whose type matches, so when
         * types repeat the earliest one wins, and null comes back when none matches. Unlike the
         * three helpers above, it does not check covers for null, so a null list throws
         * NullPointerException.
         */
        public static CoverInfoBean getPicByType(List<CoverInfoBean> covers, int type) {
            for (int i = 0; i < covers.size(); i++) {
                CoverInfoBean coverTemp = covers.get(i);
                if (coverTemp != null) {
                    if (coverTemp.type == type) {
                        return coverTemp;
                    }
                }
            }
            return null;
        }
    }

    public static class LikeInfoBean {

        /**
         * Both values default to false and 0 when the payload omits them.
         */
        public boolean currentUserIsLike; //是否点赞
        public int likeCount; //点赞数

    }
}
