/*
 * Carries one search response split into tag, topic, rich-text, location, content and user
 * sections, each a list paired with a has-next flag for paging. The nested item types add display
 * helpers: parsing score and per-capita strings with zero fallbacks, building rank labels,
 * choosing follow drawables and texts, and picking a content item's first cover. Topic and post
 * items extend the content item, which itself extends GoFormatContentDTO, so getFormatDTO can hand
 * the content list on as that parent type.
 */
package cn.belvivo.cccx_go.dto;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultDTO {

    String searchTags;

    /**
     * 是否搜索的标签话题
     * @return
     */
    public boolean searchWithTags(){
        // TextUtils.isEmpty treats null and "" alike, so an unset searchTags returns false here.
        return !TextUtils.isEmpty(searchTags);
    }

    public String getSearchTags() {
        return searchTags;
    }

    public void setSearchTags(String searchTags) {
        this.searchTags = searchTags;
    }

    /*
        话题列表
     */
    boolean topicHasNext;
    /**
     * Elements are TopicList, which extends ContentList, so each topic also carries every
     * GoFormatContentDTO field and the ContentList helpers.
     */
    List<TopicList> topicList;

    public boolean isTopicHasNext() {
        return topicHasNext;
    }

    public void setTopicHasNext(boolean topicHasNext) {
        this.topicHasNext = topicHasNext;
    }

    /*
        富文本列表
     */
    boolean richTextHasNext;
    /**
     * Elements are PostList, another ContentList subclass, so rich-text items share the content
     * helpers such as getLikeDrawable and getCover.
     */
    List<PostList> richTextList;

    public boolean isRichTextHasNext() {
        return richTextHasNext;
    }

    public void setRichTextHasNext(boolean richTextHasNext) {
        this.richTextHasNext = richTextHasNext;
    }

    public List<TopicList> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicList> topicList) {
        this.topicList = topicList;
    }

    public List<PostList> getRichTextList() {
        return richTextList;
    }

    public void setRichTextList(List<PostList> richTextList) {
        this.richTextList = richTextList;
    }

    /*
        位置列表
     */
    boolean locationHasNext;
    List<LocationList> locationList;

    public List<LocationList> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<LocationList> locationList) {
        this.locationList = locationList;
    }

    public boolean isLocationHasNext() {
        return locationHasNext;
    }

    public void setLocationHasNext(boolean locationHasNext) {
        this.locationHasNext = locationHasNext;
    }

    /*
        内容列表
    */
    boolean contentHasNext;
    List<ContentList> contentList;

    public boolean isContentHasNext() {
        return contentHasNext;
    }

    public void setContentHasNext(boolean contentHasNext) {
        this.contentHasNext = contentHasNext;
    }

    public List<ContentList> getContentList() {
        return contentList;
    }

    /**
     * contentList must be set before calling, because the for-each dereferences it. An empty list
     * gives an empty result. The upcast compiles because ContentList extends GoFormatContentDTO.
     */
    public ArrayList<GoFormatContentDTO> getFormatDTO() {
        ArrayList<GoFormatContentDTO> list = new ArrayList<>();
        // Items are added by reference, so the returned list is new but shares its elements with
        // contentList; editing an item shows through both.
        for(GoFormatContentDTO contentDTO: contentList) {
            list.add(contentDTO);
        }

        return list;
    }

    public void setContentList(List<ContentList> contentList) {
        this.contentList = contentList;
    }

    /*
        用户列表
     */
    boolean userHasNext;
    List<UserList> userList;

    public boolean isUserHasNext() {
        return userHasNext;
    }

    public void setUserHasNext(boolean userHasNext) {
        this.userHasNext = userHasNext;
    }

    public List<UserList> getUserList() {
        return userList;
    }

    public void setUserList(List<UserList> userList) {
        this.userList = userList;
    }

    public static class Poi {
        double lat;
        double lng;
        String name;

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
            // A null name comes back as "", so callers can show it without a check.
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 热词排行榜
     */
    public static class BestRankList {
    }


    /**
     * 位置
     */
    public static class LocationList {
        /**
         * This is the only locationType value the code tests, through isMerchant; any other value
         * counts as not a merchant.
         */
        public final static int LOCATION_TYPE_MERCHANT = 1;

        // 高亮地址
        String highLightLocationAddress;
        // 高亮位置名
        String highLightLocationName;
        // 纬度
        double latitude;
        // 位置地址
        String locationAddress;
        // 位置Code
        String locationCode;
        // 位置名
        String locationName;
        // 经度
        double longitude;
        // 位置种类 1：商家
        int locationType;
        //人均
        String preConsumption;
        // 评分
        String score;
        // 最受欢迎排名
        List<MyPlaceDTO.ListBean.MerchantInfoBean.RanksBean> bestRankList;

        /**
         * Parses getScoreString, which turns a null or empty score into "0", so an unset score
         * yields 0. For example "4.5" gives 4.5f, while text that does not parse, such as "N/A",
         * lands in the empty catch and also yields 0.
         */
        public float getScoreValue() {
            float score = 0;
            try
            {
                score = Float.parseFloat(getScoreString());
            }
            catch (Exception e)
            {
            }
            return score;
        }

        /**
         * The parse is skipped for null or empty preConsumption. Text that does not parse falls
         * into the empty catch, so the result stays 0. For example "68" gives 68.0, and "" gives
         * 0.
         */
        public double getPreConsumptionDouble() {
            double preConsumptionDouble = 0;
            if(!TextUtils.isEmpty(preConsumption)) {
                try
                {
                    preConsumptionDouble = Double.parseDouble(preConsumption);
                }
                catch (Exception e)
                {
                }
            }
            return preConsumptionDouble;
        }

        /**
         * Returns null, not an empty list, when bestRankList is null or empty. Otherwise it
         * returns a list that can still be empty if every entry is skipped.
         */
        public List<String> getRankingString() {
            List<String> result = null;
            if(!CollectionUtils.isEmpty(bestRankList)) {
                result = new ArrayList<>();
                for(MyPlaceDTO.ListBean.MerchantInfoBean.RanksBean ranksBean:bestRankList) {
                    // An entry is skipped when it is null, has a blank rank name, or has a rank
                    // number of zero or below. Negative or missing ranks never produce a label.
                    if(ranksBean != null && !TextUtils.isEmpty(ranksBean.getRankName()) && ranksBean.getRankNo() > 0) {
                        // Joins the name, 第, the number and 名. For example rankName "X" with
                        // rankNo 3 gives "X第3名".
                        result.add(ranksBean.getRankName()+"第"+ranksBean.getRankNo()+"名");
                    }
                }
            }

            return result;
        }

        public String getPreConsumption() {
            return preConsumption;
        }

        public void setPreConsumption(String preConsumption) {
            this.preConsumption = preConsumption;
        }

        public String getScoreString() {
            // Gives "0" for a null or empty score and the raw string otherwise, so getScoreValue
            // always has text to parse.
            return TextUtils.isEmpty(score)?"0":score;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public List<MyPlaceDTO.ListBean.MerchantInfoBean.RanksBean> getBestRankList() {
            return bestRankList;
        }

        public void setBestRankList(List<MyPlaceDTO.ListBean.MerchantInfoBean.RanksBean> bestRankList) {
            this.bestRankList = bestRankList;
        }

        public int getLocationType() {
            return locationType;
        }

        public boolean isMerchant(){
            return locationType == LOCATION_TYPE_MERCHANT;
        }

        public void setLocationType(int locationType) {
            this.locationType = locationType;
        }

        private String realName;

        public String getRealName() {
            return realName;
        }

        /**
         * Unlike the other setters, this one returns this, so it can be chained after
         * construction.
         */
        public LocationList setRealName(String realName) {
            this.realName = realName;
            return this;
        }

        public String getHighLightLocationAddress() {
            // A null address becomes "", so the highlighted text can be rendered without a null
            // check.
            return String.valueOf(highLightLocationAddress == null ? "" : highLightLocationAddress);
        }

        public void setHighLightLocationAddress(String highLightLocationAddress) {
            this.highLightLocationAddress = highLightLocationAddress;
        }

        public String getHighLightLocationName() {
            return highLightLocationName == null ? "" : highLightLocationName;
        }

        public void setHighLightLocationName(String highLightLocationName) {
            this.highLightLocationName = highLightLocationName;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getLocationAddress() {
            return locationAddress == null ? "" : locationAddress;
        }

        public void setLocationAddress(String locationAddress) {
            this.locationAddress = locationAddress;
        }

        public String getLocationCode() {
            return locationCode;
        }

        public void setLocationCode(String locationCode) {
            this.locationCode = locationCode;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }


    /**
     * 用户
     */
    public static class UserList {

        // 关注数
        int fansNum;
        // 是否已关注
        boolean isFollowed;
        // 用户id
        String userId;
        // 用户名称
        String userNickname;
        // 用户头像
        String userPhoto;

        /**
         * 高亮文字
         */
        String highLightUserNickname;

        String zuid;

        public int getExtraAuthType() {
            return extraAuthType;
        }

        public void setExtraAuthType(int extraAuthType) {
            this.extraAuthType = extraAuthType;
        }

        int extraAuthType;

        public String getZuid() {
            // Null and empty both come back as "".
            return TextUtils.isEmpty(zuid)?"":zuid;
        }

        public void setZuid(String zuid) {
            this.zuid = zuid;
        }

        public String getHighLightUserNickname() {
            return highLightUserNickname == null ? "" : highLightUserNickname;
        }

        public void setHighLightUserNickname(String highLightUserNickname) {
            this.highLightUserNickname = highLightUserNickname;
        }

        /**
         * Maps the boolean follow state to 2 when followed and 1 when not. This is the same
         * two-value numbering that UserFollowDTO.User.getFollowType produces from its four-state
         * status.
         */
        public int getFollowType() {
            return isFollowed ? 2 : 1;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public boolean isFollowed() {
            return isFollowed;
        }

        public void setFollowed(boolean followed) {
            isFollowed = followed;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserNickname() {
            return userNickname == null ? "" : userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public int getFollowDrawable() {
            // Gray when the user is followed, green otherwise; the choice rests only on
            // isFollowed.
            int drawable = isFollowed ? R.drawable.shape_search_result_follow_gray:R.drawable.shape_search_result_follow_green;
            return drawable;
        }

        public String getFollowText(Context context) {
            // Picks go_search_result_follow when isFollowed is true and
            // go_search_result_follow_not otherwise. context is dereferenced in both branches, so
            // it must not be null.
            return isFollowed ? context.getString(R.string.go_search_result_follow) : context.getString(R.string.go_search_result_follow_not);
        }
    }

    /**
     * 内容
     */
    public static class ContentList extends GoFormatContentDTO {

        /**
         * Selection flag with a plain getter and setter; nothing else in this class reads it.
         */
        boolean select;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getLikeDrawable() {
            // isLiked is inherited from GoFormatContentDTO. A liked item gets go_206_icon_like,
            // any other gets go_120_like1.
            int drawable = isLiked ? R.drawable.go_206_icon_like : R.drawable.go_120_like1;
            return drawable;
        }

        public int getVideoFlag() {
            // Only contentType 1 shows the video flag; every other value, including the default 0,
            // hides it with GONE rather than INVISIBLE, so it takes no layout space.
            return contentType == 1 ? View.VISIBLE : View.GONE;
        }

        /**
         * These overrides read and write the inherited contentCode and contentType fields
         * directly.
         */
        @Override
        public String getContentCode() {
            return contentCode;
        }

        @Override
        public void setContentCode(String contentCode) {
            this.contentCode = contentCode;
        }

        @Override
        public int getContentType() {
            return contentType;
        }

        @Override
        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public GoFormatContentDTO.CoverBean getCover() {
            // Returns the first element of the inherited covers list, or null when covers is null
            // or empty. Callers must handle a missing cover.
            return CollectionUtils.isEmpty(covers)?null:covers.get(0);
        }
    }


    /**
     * 话题
     */
    public static class TopicList extends ContentList {

    }

    /**
     * 富文本
     */
    public static class PostList extends ContentList {

    }


}
