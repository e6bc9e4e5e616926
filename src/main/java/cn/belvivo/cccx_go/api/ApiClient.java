package cn.belvivo.cccx_go.api;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;
import java.util.Map;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.cccx_go.dto.CheckSensitiveWordDTO;
import cn.belvivo.cccx_go.dto.CommentDTO;
import cn.belvivo.cccx_go.dto.ConfigSwitchDTO;
import cn.belvivo.cccx_go.dto.ContentAdditionDTO;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.dto.FileInfoDTO;
import cn.belvivo.cccx_go.dto.GoActivityAdDTO;
import cn.belvivo.cccx_go.dto.GoCityDTO;
import cn.belvivo.cccx_go.dto.GoFormatContentListDTO;
import cn.belvivo.cccx_go.dto.GoMerchantBusinessListDTO;
import cn.belvivo.cccx_go.dto.GoPersonDTO;
import cn.belvivo.cccx_go.dto.MyArticleDTO;
import cn.belvivo.cccx_go.dto.GoServiceOrderListDTO;
import cn.belvivo.cccx_go.dto.TravelAroundListDTO;
import cn.belvivo.cccx_go.dto.ContentAroundListDTO;
import cn.belvivo.cccx_go.dto.GoRewardMessageDTO;
import cn.belvivo.cccx_go.dto.InteractionStatsDTO;
import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;
import cn.belvivo.cccx_go.dto.MerchantListDataDTO;
import cn.belvivo.cccx_go.dto.MessageDTO;
import cn.belvivo.cccx_go.dto.NewMessageDTO;
import cn.belvivo.cccx_go.dto.MyPlaceDTO;
import cn.belvivo.cccx_go.dto.MyRecommendDTO;
import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;
import cn.belvivo.cccx_go.dto.ResponsiveModuleListDTO;
import cn.belvivo.cccx_go.dto.SystemPersonalHeadDtop;
import cn.belvivo.cccx_go.dto.TopicDTO;
import cn.belvivo.cccx_go.dto.UploadUrlDTO;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The Go (走呗) pages' client of the backend: {@link GoApiService}, whose calls the pages bind to
 * their lifecycle and run with their callbacks.
 */
public final class ApiClient {

    private ApiClient() {
    }

    private static GoApi api() {
        return RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), GoApi.class);
    }

    /**
     * The Go calls: the feed (modules, tags, ads, content lists), the switches, the new-message
     * badge, following a user, a content's likes, collections and interaction counts, its addition
     * and files, the reward message, the stay report and the location report.
     */
    public static final class GoApiService {

        /** The service as the pages that call it through an instance name it. */
        public static final GoApiService instance = new GoApiService();

        private GoApiService() {
        }

        /** The merchant menus of a city: categories, business districts, distances, sorts and services. */
        public static ApiCall<BaseEntity<MerchantListCategoryDTO>> getMerchantCategory(String cityCode) {
            return new ApiCall<>(api().getMerchantCategory(cityCode));
        }

        /**
         * A page (pageIndex from 1) of the merchants of a city near the user, of the menus' codes chosen
         * (null: any) and matching the keyword (null: all).
         */
        public static ApiCall<BaseEntity<MerchantListDataDTO>> getMerchantList(String cityCode, double lat, double lng,
                String businessCode, String distanceCode, String districtCode, String sortCode, int topOffset, int pageIndex,
                String serviceCode, String keyword, String filterCode, String extraFilterCode) {
            return new ApiCall<>(api().getMerchantList(cityCode, lat, lng, businessCode, distanceCode, districtCode, sortCode,
                    topOffset, pageIndex, serviceCode, keyword, filterCode, extraFilterCode));
        }

        /** A page of the topics (pageIndex from 1). */
        public static ApiCall<BaseEntity<TopicDTO>> queryTopics(int pageIndex) {
            return new ApiCall<>(api().queryTopics(pageIndex));
        }

        public static ApiCall<BaseEntity<ConfigSwitchDTO>> getConfigSwitch() {
            return new ApiCall<>(api().getConfigSwitch());
        }

        public static ApiCall<BaseEntity<NewMessageDTO>> getNewMsgInfo() {
            return new ApiCall<>(api().getNewMsgInfo());
        }

        public static ApiCall<BaseEntity<ResponsiveModuleListDTO>> getModules() {
            return new ApiCall<>(api().getModules());
        }

        public static ApiCall<BaseEntity<ContentTagsDTO>> getContentTags() {
            return new ApiCall<>(api().getContentTags());
        }

        /** The logged-in user's feed, one page of a tag (a null tag: all). */
        public static ApiCall<BaseEntity<GoFormatContentListDTO>> getContentList(int pageIndex, String tagCode) {
            return new ApiCall<>(api().getContentList(pageIndex, tagCode));
        }

        /** The feed of a user not logged in. */
        public static ApiCall<BaseEntity<GoFormatContentListDTO>> getGuestContentList(int pageIndex, String tagCode) {
            return new ApiCall<>(api().getGuestContentList(pageIndex, tagCode));
        }

        /** The feed's banners, their covers cut to the size asked. */
        public static ApiCall<BaseEntity<List<GoActivityAdDTO>>> getAds(int width, int height) {
            return new ApiCall<>(api().getAds(width, height));
        }

        /** The activities' ads of the recommendation and mine pages. */
        public static ApiCall<BaseEntity<List<GoActivityAdDTO>>> getActivityAds(int width, int height) {
            return new ApiCall<>(api().getActivityAds(width, height));
        }

        /** action 1 follows the user, 2 stops following; the follower is the session's user. */
        public static ApiCall<BaseEntity<Object>> follow(String uid, int action) {
            return follow(uid, action, null);
        }

        public static ApiCall<BaseEntity<Object>> follow(String uid, int action, String userId) {
            return new ApiCall<>(api().follow(uid, action, userId));
        }

        /** action 1 likes the content, 2 takes the like back. */
        public static ApiCall<BaseEntity<Object>> like(int action, String contentCode, int type) {
            return new ApiCall<>(api().like(action, contentCode, type));
        }

        public static ApiCall<BaseEntity<Object>> dislike(String contentCode) {
            return new ApiCall<>(api().dislike(contentCode));
        }

        /** action 1 collects the content, 2 takes it out of the collection. */
        public static ApiCall<BaseEntity<Object>> collect(String contentCode, int action, int type) {
            return new ApiCall<>(api().collect(contentCode, action, type));
        }

        public static ApiCall<BaseEntity<InteractionStatsDTO>> getInteractionStats(String contentCode) {
            return new ApiCall<>(api().getInteractionStats(contentCode));
        }

        public static ApiCall<BaseEntity<ContentAdditionDTO>> getContentAddition(String contentCode) {
            return new ApiCall<>(api().getContentAddition(contentCode));
        }

        /** The files of comma-separated ids, their pictures sized for the screen's width. */
        public static ApiCall<BaseEntity<FileInfoDTO>> getFileInfo(String fileIds, int screenWidth) {
            return new ApiCall<>(api().getFileInfo(fileIds, screenWidth));
        }

        public static ApiCall<BaseEntity<GoRewardMessageDTO>> getRewardMessage(String referCode) {
            return new ApiCall<>(api().getRewardMessage(referCode));
        }

        public static ApiCall<BaseEntity<JSONObject>> reportStay(long stayTime, String userId, String cityCode) {
            return new ApiCall<>(api().reportStay(stayTime, userId, cityCode));
        }

        /** The user's place; the answer is the code the place is kept under. */
        public static ApiCall<BaseEntity<String>> collectPoi(String adCode, String cityCode, double lat, String address,
                                                             String poiName, double lng, String source) {
            return new ApiCall<>(api().collectPoi(adCode, cityCode, lat, address, poiName, lng, source));
        }

        // The detail page's calls: its views and stats, the guide, the comments

        /** A view of the content, counted once the detail page shows it. */
        public static ApiCall<BaseEntity<JSONObject>> reportView(String contentCode) {
            return new ApiCall<>(api().reportView(contentCode));
        }

        /** A stat of the content reached (a play or a stay long enough), for the user. */
        public static ApiCall<BaseEntity<JSONObject>> collectStat(String targetId, String contentCode, String userId) {
            return new ApiCall<>(api().collectStat(targetId, contentCode, userId));
        }

        public static ApiCall<BaseEntity<JSONObject>> cancelStat(String targetId, String contentCode, String userId) {
            return new ApiCall<>(api().cancelStat(targetId, contentCode, userId));
        }

        /** The content's guide (its longer description). */
        public static ApiCall<BaseEntity<RecommendationDetailDTO.Strategy>> getStrategy(String contentCode) {
            return new ApiCall<>(api().getStrategy(contentCode));
        }

        /** One page of the content's comments, newest first, as they stood at requestTime. */
        public static ApiCall<BaseEntity<CommentDTO>> getCommentList(String contentCode, int pageIndex, int pageSize, long requestTime) {
            return new ApiCall<>(api().getCommentList(contentCode, pageIndex, pageSize, requestTime));
        }

        /** A comment on the content, or a reply to the comment of replyCode (empty: none). */
        public static ApiCall<BaseEntity<CommentDTO.CommentBean>> sendComment(String contentCode, String replyCode, String content) {
            return new ApiCall<>(api().sendComment(contentCode, replyCode, content));
        }

        public static ApiCall<BaseEntity<JSONObject>> deleteComment(String commentCode) {
            return new ApiCall<>(api().deleteComment(commentCode));
        }

        /** The user's own content taken down. */
        public static ApiCall<BaseEntity<JSONObject>> deleteContent(String contentCode) {
            return new ApiCall<>(api().deleteContent(contentCode));
        }

        /** action 1 likes the comment, 2 takes the like back; the answer is its like count now. */
        public static ApiCall<BaseEntity<Integer>> likeComment(String commentCode, int action) {
            return new ApiCall<>(api().likeComment(commentCode, action));
        }

        // The publish's calls (GoPublishApi)
        /** Where a file of a publish is uploaded (the video's or picture's kind, name, size, MD5). */
        public static ApiCall<BaseEntity<UploadUrlDTO>> getUploadUrl(String fileType, String fileName, int height,
                String md5, String scene, int duration, int width) {
            return new ApiCall<>(GoPublishApi.create().getUploadUrl(fileType, fileName, height, md5, scene, duration, width));
        }

        /** Publishes a content of the uploaded files (comma-separated ids); the answer holds its auditStatus. */
        public static ApiCall<BaseEntity<JSONObject>> publishContent(String strategy, String contentType, String whoLook,
                String coverFileId, String fileIds, String latitudes, String longitudes, String latitude, String longitude,
                String locationName, String locationAddress, String poiId, String musicCode, String operateNo, String tagCode,
                String keyWord, String topicCode, String galleyTags, String title, String userLongitude, String userLatitude,
                String userId) {
            return new ApiCall<>(GoPublishApi.create().publishContent(strategy, contentType, whoLook, coverFileId, fileIds,
                    latitudes, longitudes, latitude, longitude, locationName, locationAddress, poiId, musicCode, operateNo,
                    tagCode, keyWord, topicCode, galleyTags, title, userLongitude, userLatitude, userId));
        }

        /** Publishes the content of the code again, edited. */
        public static ApiCall<BaseEntity<JSONObject>> editContent(String contentCode, String strategy, String contentType,
                String whoLook, String coverFileId, String fileIds, String latitudes, String longitudes, String latitude,
                String longitude, String locationName, String locationAddress, String poiId, String musicCode,
                String operateNo, String tagCode, String keyWord, String topicCode, String galleyTags, String title,
                String userLongitude, String userLatitude, String userId) {
            return new ApiCall<>(GoPublishApi.create().editContent(contentCode, strategy, contentType, whoLook, coverFileId,
                    fileIds, latitudes, longitudes, latitude, longitude, locationName, locationAddress, poiId, musicCode,
                    operateNo, tagCode, keyWord, topicCode, galleyTags, title, userLongitude, userLatitude, userId));
        }

        /** Whether the key word may be published (none of its words is refused). */
        public static ApiCall<BaseEntity<CheckSensitiveWordDTO>> checkSensitiveWord(String keyWord) {
            return new ApiCall<>(GoPublishApi.create().checkSensitiveWord(keyWord));
        }

        /** The cities the Go pages serve (type 0: all). */
        public static ApiCall<BaseEntity<GoCityDTO>> getCityList(int type) {
            return new ApiCall<>(GoPublishApi.create().getCityList(type));
        }

        /** The music of a published video is counted as used. */
        public static ApiCall<BaseEntity<Object>> reportMusicUse(String musicCode) {
            return new ApiCall<>(GoPublishApi.create().reportMusicUse(musicCode));
        }

        // The messages
        /**
         * A page of the user's messages of the type (2 comments, 5 follows, 6 likes and collections), after the
         * message of that time and code (both null: the first page).
         */
        public static ApiCall<BaseEntity<MessageDTO>> getMessageList(Long lastId, String msgId, int type) {
            return new ApiCall<>(api().getMessageList(lastId, msgId, type));
        }

        /** Marks the message of the app's code and the data's id read. */
        public static ApiCall<BaseEntity<Object>> readMessage(int appCode, String dataId) {
            return new ApiCall<>(api().readMessage(appCode, dataId));
        }

        // The nearby contents
        /**
         * A page (pageIndex from 1) of the contents near the place, of the tag (null: all), covers cut to the
         * width, after the cursor of the page before (null: the first page).
         */
        public static ApiCall<BaseEntity<GoFormatContentListDTO>> getNearbyContents(double lat, double lng, String tagCode,
                int pageIndex, int width, String pageCursor) {
            return new ApiCall<>(api().getNearbyContents(lat, lng, tagCode, pageIndex, width, pageCursor));
        }

        // The user's page
        /** The user's profile: who they are, their extra identity and their counts. */
        public static ApiCall<BaseEntity<GoPersonDTO>> getPersonInfo(String uid) {
            return new ApiCall<>(api().getPersonInfo(uid));
        }

        /** The logged-in user's own contents, their covers cut to the size (px) asked. */
        public static ApiCall<BaseEntity<GoFormatContentListDTO>> getMyContents(int size) {
            return new ApiCall<>(api().getMyContents(size));
        }

        /** The logged-in user's service orders (the activities they applied for), covers cut to the size asked. */
        public static ApiCall<BaseEntity<GoServiceOrderListDTO>> getServiceOrders(int size) {
            return new ApiCall<>(api().getServiceOrders(size));
        }

        /** Changes the fields named (nickName, motto, gender, birthday, cityCode and cityName, fileId). */
        public static ApiCall<BaseEntity<JSONObject>> updateUserInfo(Map<String, String> fields) {
            return new ApiCall<>(api().updateUserInfo(fields));
        }

        /** The avatars the system offers. */
        public static ApiCall<BaseEntity<SystemPersonalHeadDtop>> getSystemHeads() {
            return new ApiCall<>(api().getSystemHeads());
        }

        // The collection page
        /** The contents the user collected. */
        public static ApiCall<BaseEntity<MyRecommendDTO>> getMyRecommend(String userId) {
            return new ApiCall<>(api().getMyRecommend(userId));
        }

        /** A page (from 1) of the user's footprints of the type: 1 the places they have been to, 2 those they want to go to. */
        public static ApiCall<BaseEntity<MyPlaceDTO>> getMyPlaces(int type, int pageIndex) {
            return new ApiCall<>(api().getMyPlaces(type, pageIndex));
        }

        // The user's articles list
        /** A page (from 1) of the logged-in user's articles (rich-text posts), newest first. */
        public static ApiCall<BaseEntity<MyArticleDTO>> getMyArticles(int pageIndex) {
            return new ApiCall<>(api().getMyArticles(pageIndex));
        }

        // The address-detail lists
        /** A page (pageIndex from 1) of the travel products around the place, for the user. */
        public static ApiCall<BaseEntity<TravelAroundListDTO>> getTravelAroundList(double lat, double lng, String uid,
                int pageIndex) {
            return new ApiCall<>(api().getTravelAroundList(lat, lng, uid, pageIndex));
        }

        /** A page (pageIndex from 1) of the contents published around the place (its address and name). */
        public static ApiCall<BaseEntity<ContentAroundListDTO>> getContentAroundList(double lat, double lng, String address,
                String realName, int pageIndex) {
            return new ApiCall<>(api().getContentAroundList(lat, lng, address, realName, pageIndex));
        }

        /** A page (pageIndex from 1) of the contents published about the merchant. */
        public static ApiCall<BaseEntity<GoFormatContentListDTO>> getMerchantContentList(int pageIndex, String merchantCode) {
            return new ApiCall<>(api().getMerchantContentList(pageIndex, merchantCode));
        }

        // A page (pageIndex from 1) of the merchant's business activities
        public static ApiCall<BaseEntity<GoMerchantBusinessListDTO>> getMerchantBusinessList(String merchantCode, int pageIndex) {
            return new ApiCall<>(api().getMerchantBusinessList(merchantCode, pageIndex));
        }
    }

    interface GoApi {

        @POST("go/getMerchantCategory/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<MerchantListCategoryDTO>> getMerchantCategory(@Field("cityCode") String cityCode);

        @POST("go/getMerchantList/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<MerchantListDataDTO>> getMerchantList(@Field("cityCode") String cityCode, @Field("lat") double lat,
                @Field("lng") double lng, @Field("businessCode") String businessCode, @Field("distanceCode") String distanceCode,
                @Field("districtCode") String districtCode, @Field("sortCode") String sortCode, @Field("topOffset") int topOffset,
                @Field("pageIndex") int pageIndex, @Field("serviceCode") String serviceCode, @Field("keyword") String keyword,
                @Field("filterCode") String filterCode, @Field("extraFilterCode") String extraFilterCode);

        @POST("go/queryTopics/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<TopicDTO>> queryTopics(@Field("pageIndex") int pageIndex);

        @POST("go/getConfigSwitch/1.0")
        Observable<BaseEntity<ConfigSwitchDTO>> getConfigSwitch();

        @POST("go/getNewMsgInfo/1.0")
        Observable<BaseEntity<NewMessageDTO>> getNewMsgInfo();

        @POST("go/getModules/1.0")
        Observable<BaseEntity<ResponsiveModuleListDTO>> getModules();

        @POST("go/getContentTags/1.0")
        Observable<BaseEntity<ContentTagsDTO>> getContentTags();

        @POST("go/getContentList/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<GoFormatContentListDTO>> getContentList(@Field("pageIndex") int pageIndex, @Field("tagCode") String tagCode);

        @POST("go/getGuestContentList/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<GoFormatContentListDTO>> getGuestContentList(@Field("pageIndex") int pageIndex, @Field("tagCode") String tagCode);

        @POST("go/getAds/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<List<GoActivityAdDTO>>> getAds(@Field("width") int width, @Field("height") int height);

        @POST("go/getActivityAds/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<List<GoActivityAdDTO>>> getActivityAds(@Field("width") int width, @Field("height") int height);

        @POST("go/follow/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<Object>> follow(@Field("uid") String uid, @Field("action") int action, @Field("userId") String userId);

        @POST("go/like/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<Object>> like(@Field("action") int action, @Field("contentCode") String contentCode, @Field("type") int type);

        @POST("go/dislike/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<Object>> dislike(@Field("contentCode") String contentCode);

        @POST("go/collect/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<Object>> collect(@Field("contentCode") String contentCode, @Field("action") int action, @Field("type") int type);

        @POST("go/getInteractionStats/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<InteractionStatsDTO>> getInteractionStats(@Field("contentCode") String contentCode);

        @POST("go/getContentAddition/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<ContentAdditionDTO>> getContentAddition(@Field("contentCode") String contentCode);

        @POST("go/getFileInfo/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<FileInfoDTO>> getFileInfo(@Field("fileIds") String fileIds, @Field("screenWidth") int screenWidth);

        @POST("go/getRewardMessage/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<GoRewardMessageDTO>> getRewardMessage(@Field("referCode") String referCode);

        @POST("go/reportStay/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<JSONObject>> reportStay(@Field("stayTime") long stayTime, @Field("userId") String userId, @Field("cityCode") String cityCode);

        @POST("go/collectPoi/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<String>> collectPoi(@Field("adCode") String adCode, @Field("cityCode") String cityCode, @Field("lat") double lat,
                                                  @Field("address") String address, @Field("poiName") String poiName, @Field("lng") double lng,
                                                  @Field("source") String source);

        @POST("go/reportView/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<JSONObject>> reportView(@Field("contentCode") String contentCode);

        @POST("go/collectStat/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<JSONObject>> collectStat(@Field("targetId") String targetId, @Field("contentCode") String contentCode, @Field("userId") String userId);

        @POST("go/cancelStat/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<JSONObject>> cancelStat(@Field("targetId") String targetId, @Field("contentCode") String contentCode, @Field("userId") String userId);

        @POST("go/getStrategy/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<RecommendationDetailDTO.Strategy>> getStrategy(@Field("contentCode") String contentCode);

        @POST("go/getCommentList/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<CommentDTO>> getCommentList(@Field("contentCode") String contentCode, @Field("pageIndex") int pageIndex,
                                                         @Field("pageSize") int pageSize, @Field("requestTime") long requestTime);

        @POST("go/sendComment/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<CommentDTO.CommentBean>> sendComment(@Field("contentCode") String contentCode, @Field("replyCode") String replyCode,
                                                                   @Field("content") String content);

        @POST("go/deleteComment/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<JSONObject>> deleteComment(@Field("commentCode") String commentCode);

        @POST("go/deleteContent/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<JSONObject>> deleteContent(@Field("contentCode") String contentCode);

        @POST("go/likeComment/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<Integer>> likeComment(@Field("commentCode") String commentCode, @Field("action") int action);

        // The messages
        @POST("go/getMessageList/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<MessageDTO>> getMessageList(@Field("lastId") Long lastId, @Field("msgId") String msgId,
                                                          @Field("type") int type);

        @POST("go/readMessage/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<Object>> readMessage(@Field("appCode") int appCode, @Field("dataId") String dataId);

        // The nearby contents
        @POST("go/getNearbyContents/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<GoFormatContentListDTO>> getNearbyContents(@Field("lat") double lat, @Field("lng") double lng,
                @Field("tagCode") String tagCode, @Field("pageIndex") int pageIndex, @Field("width") int width,
                @Field("pageCursor") String pageCursor);

        // The circle page's lists (names chosen: no file names them)
        @POST("go/queryCircleList/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<GoFormatContentListDTO>> queryCircleList(@Field("pageIndex") int pageIndex, @Field("itemWidth") int itemWidth,
                                                                       @Field("requestTime") long requestTime, @Field("lat") Double lat,
                                                                       @Field("lng") Double lng, @Field("cursorId") String cursorId,
                                                                       @Field("nearbyCursorId") String nearbyCursorId);

        @POST("go/queryNearbyList/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<GoFormatContentListDTO>> queryNearbyList(@Field("pageIndex") int pageIndex, @Field("itemWidth") int itemWidth,
                                                                       @Field("lat") Double lat, @Field("lng") Double lng,
                                                                       @Field("cursorId") String cursorId);

        // The user's page
        @POST("go/getPersonInfo/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<GoPersonDTO>> getPersonInfo(@Field("uid") String uid);

        @POST("go/getMyContents/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<GoFormatContentListDTO>> getMyContents(@Field("size") int size);

        @POST("go/getServiceOrders/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<GoServiceOrderListDTO>> getServiceOrders(@Field("size") int size);

        @POST("go/updateUserInfo/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<JSONObject>> updateUserInfo(@FieldMap Map<String, String> fields);

        @POST("go/getSystemHeads/1.0")
        Observable<BaseEntity<SystemPersonalHeadDtop>> getSystemHeads();

        // The collection page
        @POST("go/getMyRecommend/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<MyRecommendDTO>> getMyRecommend(@Field("userId") String userId);

        @POST("go/getMyPlaces/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<MyPlaceDTO>> getMyPlaces(@Field("type") int type, @Field("pageIndex") int pageIndex);

        // The user's articles list (path chosen beside the others)
        @POST("go/getMyArticles/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<MyArticleDTO>> getMyArticles(@Field("pageIndex") int pageIndex);

        // The address-detail lists
        @POST("go/getTravelAroundList/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<TravelAroundListDTO>> getTravelAroundList(@Field("lat") double lat, @Field("lng") double lng,
                @Field("uid") String uid, @Field("pageIndex") int pageIndex);

        @POST("go/getContentAroundList/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<ContentAroundListDTO>> getContentAroundList(@Field("lat") double lat, @Field("lng") double lng,
                @Field("address") String address, @Field("realName") String realName, @Field("pageIndex") int pageIndex);

        @POST("go/getMerchantContentList/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<GoFormatContentListDTO>> getMerchantContentList(@Field("pageIndex") int pageIndex,
                @Field("merchantCode") String merchantCode);

        @POST("go/getMerchantBusinessList/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<GoMerchantBusinessListDTO>> getMerchantBusinessList(@Field("merchantCode") String merchantCode,
                @Field("pageIndex") int pageIndex);
    }

    // The circle page's feed: the contents of the followed users and the
    // user's own (a page from pageIndex, the cursors of the last page), then the contents nearby
    public static ApiCall<BaseEntity<GoFormatContentListDTO>> queryCircleList(int pageIndex, int itemWidth, long requestTime, Double lat,
                                                                                Double lng, String cursorId, String nearbyCursorId) {
        return new ApiCall<>(api().queryCircleList(pageIndex, itemWidth, requestTime, lat, lng, cursorId, nearbyCursorId));
    }

    public static ApiCall<BaseEntity<GoFormatContentListDTO>> queryNearbyList(int pageIndex, int itemWidth, Double lat, Double lng, String cursorId) {
        return new ApiCall<>(api().queryNearbyList(pageIndex, itemWidth, lat, lng, cursorId));
    }
}
