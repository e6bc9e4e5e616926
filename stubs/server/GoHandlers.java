// Stand-in for the app's own backend: the Go (走呗) content community's calls of cn.belvivo.cccx_go
// through ApiClient.GoApiService: the feed (modules, tags, banners and ads, content lists by page and
// tag), the switches, the new-message badge, following a publisher, liking, disliking and collecting
// a content and its interaction counts, a content's addition and files, the stay and place reports;
// the detail page's views, stats and guide, a content's comments (list, send, delete, like) and its
// deletion by its publisher; the home's gravity dialogs and the recommended list.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Handlers for the Go pages, answered from each {@link ServerState}'s {@link GoState}: the
 * contents, their tags, likes and collections, who follows whom, the dislikes and the places reported.
 */
public final class GoHandlers {

    /** No content of that code. */
    static final int NO_CONTENT = 250001;
    /** A like, collection or follow asked with an action other than 1 (do) or 2 (undo). */
    static final int BAD_ACTION = 250002;
    /** How many contents a page of the feed holds. */
    static final int PAGE_SIZE = 10;

    /** The Go state of each stand-in state. */
    private static final Map<ServerState, GoState> STATES = new WeakHashMap<>();

    private GoHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("go/getConfigSwitch/1.0", GoHandlers::configSwitch);
        routes.put("go/getNewMsgInfo/1.0", GoHandlers::newMsgInfo);
        routes.put("go/getModules/1.0", GoHandlers::modules);
        routes.put("go/getContentTags/1.0", GoHandlers::contentTags);
        routes.put("go/getContentList/1.0", GoHandlers::contentList);
        routes.put("go/getGuestContentList/1.0", GoHandlers::guestContentList);
        routes.put("go/getAds/1.0", GoHandlers::ads);
        routes.put("go/getActivityAds/1.0", GoHandlers::ads);
        routes.put("go/follow/1.0", GoHandlers::follow);
        routes.put("go/like/1.0", GoHandlers::like);
        routes.put("go/dislike/1.0", GoHandlers::dislike);
        routes.put("go/collect/1.0", GoHandlers::collect);
        routes.put("go/getInteractionStats/1.0", GoHandlers::interactionStats);
        routes.put("go/getContentAddition/1.0", GoHandlers::contentAddition);
        routes.put("go/getFileInfo/1.0", GoHandlers::fileInfo);
        routes.put("go/getRewardMessage/1.0", GoHandlers::rewardMessage);
        routes.put("go/reportStay/1.0", GoHandlers::reportStay);
        routes.put("go/collectPoi/1.0", GoHandlers::collectPoi);
        // The detail page
        routes.put("go/reportView/1.0", GoHandlers::reportView);
        routes.put("go/collectStat/1.0", (form, state) -> stat(form, state, true));
        routes.put("go/cancelStat/1.0", (form, state) -> stat(form, state, false));
        routes.put("go/getStrategy/1.0", GoHandlers::strategy);
        routes.put("go/getCommentList/1.0", GoHandlers::commentList);
        routes.put("go/sendComment/1.0", GoHandlers::sendComment);
        routes.put("go/deleteComment/1.0", GoHandlers::deleteComment);
        routes.put("go/likeComment/1.0", GoHandlers::likeComment);
        routes.put("go/deleteContent/1.0", GoHandlers::deleteContent);
        // The follow page
        routes.put("go/getFollowList/1.0", (form, state) -> followPage(form, state, true));
        routes.put("go/getFansList/1.0", (form, state) -> followPage(form, state, false));
        // The home's gravity dialogs
        routes.put("go/getGravityDialog/1.0", GoHandlers::gravityDialog);
        routes.put("go/getTriggeredGravityDialog/1.0", GoHandlers::triggeredGravityDialog);
        routes.put("go/receivePrizes/1.0", GoHandlers::receivePrizes);
        routes.put("go/closeGravityDialog/1.0", GoHandlers::closeGravityDialog);
        routes.put("go/getRecommendList/1.0", GoHandlers::recommendList);
        // The home's circle tab
        routes.put("go/queryCircleList/1.0", (form, state) -> circlePage(form, state, true));
        routes.put("go/queryNearbyList/1.0", (form, state) -> circlePage(form, state, false));
        // The city page
        routes.put("go/getCityList/1.0", GoHandlers::cityList);
    }

    /** The Go state of a stand-in state, made with its first call. */
    static synchronized GoState of(ServerState state) {
        GoState go = STATES.get(state);
        if (go == null) {
            go = new GoState();
            STATES.put(state, go);
        }
        return go;
    }

    /** A content of the community: who published it, under which tag, and who liked or collected it. */
    static final class Content {
        final String code;
        final String title;
        final String description;
        final int contentType;
        final String tagCode;
        final String publisherUid;
        final String publisherName;
        final long publishTime;
        final Set<String> likers = new LinkedHashSet<>();
        final Set<String> collectors = new LinkedHashSet<>();
        int views;
        /** Its comments, oldest first. */
        final List<Comment> comments = new ArrayList<>();

        Content(String code, String title, String description, int contentType, String tagCode,
                String publisherUid, String publisherName, long publishTime) {
            this.code = code;
            this.title = title;
            this.description = description;
            this.contentType = contentType;
            this.tagCode = tagCode;
            this.publisherUid = publisherUid;
            this.publisherName = publisherName;
            this.publishTime = publishTime;
        }
    }

    /** A comment on a content: its author (user id and name), text, time, the comment it answers, likes. */
    static final class Comment {
        final String code;
        final String authorId;
        final String authorName;
        final String detail;
        final long publishTime;
        final Comment replyTo;
        final Set<String> likers = new LinkedHashSet<>();
        boolean deleted;

        Comment(String code, String authorId, String authorName, String detail, long publishTime, Comment replyTo) {
            this.code = code;
            this.authorId = authorId;
            this.authorName = authorName;
            this.detail = detail;
            this.publishTime = publishTime;
            this.replyTo = replyTo;
        }
    }

    /** The community: its tags (code -> name), modules, contents newest first, follows, dislikes, places. */
    static final class GoState {
        final Map<String, String> tags = new LinkedHashMap<>();
        final Map<String, String> modules = new LinkedHashMap<>();
        final List<Content> contents = new ArrayList<>();
        /** user -> the publishers they follow. */
        final Map<String, Set<String>> follows = new LinkedHashMap<>();
        /** user -> the contents they asked not to see again. */
        final Map<String, Set<String>> dislikes = new LinkedHashMap<>();
        /** user (or "" for a guest) -> the places reported, each "cityCode|poiName". */
        final Map<String, List<String>> places = new LinkedHashMap<>();
        /** The stay reported in all, in seconds, per user. */
        final Map<String, Long> stays = new LinkedHashMap<>();
        /** The detail page's stats reported: "collect|cancel targetId contentCode userId", in order. */
        final List<String> stats = new ArrayList<>();
        /** The comments made so far, for their codes. */
        int commentCount;
        /** user -> the activities whose dialog they closed, and those whose prizes they took. */
        final Map<String, Set<String>> closedDialogs = new LinkedHashMap<>();
        final Map<String, Set<String>> prizesTaken = new LinkedHashMap<>();
        /** The cities the Go pages serve, in order: {cityCode, cityName, adCode, "hot" or ""}. */
        final List<String[]> cities = new ArrayList<>();

        GoState() {
            tags.put("food", "美食");
            tags.put("travel", "旅行");
            tags.put("car", "用车");
            modules.put("nearby", "附近");
            modules.put("rank", "榜单");
            modules.put("merchant", "商家");
            long now = System.currentTimeMillis();
            String[][] seed = {
                    {"湖边的早餐店", "一家开了二十年的早餐店", "food", "u-101", "小林"},
                    {"周末去山里", "两天一夜的山路", "travel", "u-102", "阿远"},
                    {"夜里打车回家", "司机一路聊天", "car", "u-101", "小林"},
                    {"老街的面馆", "汤头很浓", "food", "u-103", "苏苏"},
            };
            for (int i = 0; i < seed.length; i++) {
                contents.add(new Content("C" + (1001 + i), seed[i][0], seed[i][1], 3, seed[i][2], seed[i][3],
                        seed[i][4], now - i * 3600_000L));
            }
            cities.add(new String[]{"0571", "杭州", "330100", "hot"});
            cities.add(new String[]{"0579", "金华", "330700", "hot"});
            cities.add(new String[]{"021", "上海", "310100", "hot"});
            cities.add(new String[]{"0574", "宁波", "330200", ""});
            cities.add(new String[]{"0577", "温州", "330300", ""});
        }

        Content content(String code) {
            for (Content content : contents) {
                if (content.code.equals(code)) {
                    return content;
                }
            }
            throw new Handler.Refusal(NO_CONTENT, "内容不存在");
        }
    }

    /** The user of the call's token, or null for a call without one (a guest). */
    private static String userOrGuest(Map<String, String> form, ServerState state) {
        String token = form.get("token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        return SessionHandlers.userOf(form, state);
    }

    private static int action(Map<String, String> form) {
        String action = form.getOrDefault("action", "");
        if (!action.equals("1") && !action.equals("2")) {
            throw new Handler.Refusal(BAD_ACTION, "参数有误");
        }
        return Integer.parseInt(action);
    }

    /** go/getConfigSwitch/1.0: the feed's switches and the detail page's stay and cache settings. */
    static Object configSwitch(Map<String, String> form, ServerState state) {
        JSONObject data = new JSONObject(true);
        data.put("videoDisplay", true);
        data.put("commentNeedManual", false);
        data.put("contentNeedManual", true);
        data.put("locationDistance", 500);
        data.put("locationTimeInterval", 5);
        data.put("arouseKeyBoardLimit", 3);
        data.put("detailStayTime", 3);
        data.put("stayTime", 3);
        data.put("intervalTime", 30);
        data.put("cacheSize", 20);
        data.put("contentLabelDisplay", true);
        data.put("contentLabelSupport", true);
        return data;
    }

    /** go/getNewMsgInfo/1.0: 1 where the user has news: a like or collection of their contents, a new follower. */
    static Object newMsgInfo(Map<String, String> form, ServerState state) {
        String user = SessionHandlers.userOf(form, state);
        GoState go = of(state);
        JSONObject data = new JSONObject(true);
        int likes = 0;
        int collects = 0;
        for (Content content : go.contents) {
            if (content.publisherUid.equals(user)) {
                likes += content.likers.size();
                collects += content.collectors.size();
            }
        }
        int followers = 0;
        for (Set<String> followed : go.follows.values()) {
            if (followed.contains(user)) {
                followers++;
            }
        }
        data.put("like", likes > 0 ? 1 : 0);
        data.put("collect", collects > 0 ? 1 : 0);
        data.put("attention", followers > 0 ? 1 : 0);
        data.put("feed", 0);
        return data;
    }

    /** go/getModules/1.0: the feed's entries, each {moduleCode, moduleName, iconURL, forwardURL}. */
    static Object modules(Map<String, String> form, ServerState state) {
        JSONArray infos = new JSONArray();
        for (Map.Entry<String, String> module : of(state).modules.entrySet()) {
            JSONObject info = new JSONObject(true);
            info.put("moduleCode", module.getKey());
            info.put("moduleName", module.getValue());
            info.put("iconURL", "");
            info.put("forwardURL", "");
            infos.add(info);
        }
        JSONObject data = new JSONObject(true);
        data.put("moduleInfos", infos);
        return data;
    }

    /** go/getContentTags/1.0: {tagInfos: [{tagCode, tagName, iconUrl}]}. */
    static Object contentTags(Map<String, String> form, ServerState state) {
        JSONArray infos = new JSONArray();
        for (Map.Entry<String, String> tag : of(state).tags.entrySet()) {
            JSONObject info = new JSONObject(true);
            info.put("tagCode", tag.getKey());
            info.put("tagName", tag.getValue());
            info.put("iconUrl", "");
            infos.add(info);
        }
        JSONObject data = new JSONObject(true);
        data.put("tagInfos", infos);
        return data;
    }

    /** go/getContentList/1.0 (pageIndex from 1, tagCode or none): the user's feed, without what they disliked. */
    static Object contentList(Map<String, String> form, ServerState state) {
        return page(form, state, SessionHandlers.userOf(form, state));
    }

    /** go/getGuestContentList/1.0: the same feed for a user not logged in. */
    static Object guestContentList(Map<String, String> form, ServerState state) {
        return page(form, state, null);
    }

    private static Object page(Map<String, String> form, ServerState state, String user) {
        GoState go = of(state);
        int pageIndex = Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1")));
        String tagCode = form.get("tagCode");
        Set<String> disliked = user == null ? new LinkedHashSet<>() : go.dislikes.getOrDefault(user, new LinkedHashSet<>());
        List<Content> chosen = new ArrayList<>();
        for (Content content : go.contents) {
            if ((tagCode == null || tagCode.isEmpty() || tagCode.equals(content.tagCode)) && !disliked.contains(content.code)) {
                chosen.add(content);
            }
        }
        int from = Math.min((pageIndex - 1) * PAGE_SIZE, chosen.size());
        int to = Math.min(from + PAGE_SIZE, chosen.size());
        JSONArray list = new JSONArray();
        for (Content content : chosen.subList(from, to)) {
            list.add(contentJson(go, content, user));
        }
        JSONObject data = new JSONObject(true);
        data.put("pageNum", pageIndex);
        data.put("pageSize", PAGE_SIZE);
        data.put("hasNext", to < chosen.size());
        data.put("contentList", list);
        return data;
    }

    private static JSONObject contentJson(GoState go, Content content, String user) {
        JSONObject item = new JSONObject(true);
        item.put("contentCode", content.code);
        item.put("title", content.title);
        item.put("description", content.description);
        item.put("contentType", content.contentType);
        item.put("label", go.tags.get(content.tagCode));
        item.put("publishTime", content.publishTime);
        item.put("status", 1);
        item.put("isLiked", user != null && content.likers.contains(user));
        item.put("currentUserIsLike", user != null && content.likers.contains(user));
        item.put("isCollected", user != null && content.collectors.contains(user));
        item.put("isFollow", user != null && go.follows.getOrDefault(user, new LinkedHashSet<>()).contains(content.publisherUid));
        item.put("isOwner", content.publisherUid.equals(user));
        JSONObject publisher = new JSONObject(true);
        publisher.put("uid", content.publisherUid);
        publisher.put("nickName", content.publisherName);
        publisher.put("headPhoto", "");
        item.put("publisher", publisher);
        JSONObject stat = new JSONObject(true);
        stat.put("like", content.likers.size());
        stat.put("collection", content.collectors.size());
        stat.put("view", content.views);
        item.put("stat", stat);
        JSONArray covers = new JSONArray();
        JSONObject cover = new JSONObject(true);
        cover.put("url", "");
        cover.put("width", 750);
        cover.put("height", 1000);
        cover.put("type", 2);
        covers.add(cover);
        item.put("covers", covers);
        return item;
    }

    /** A query value of a forward URL, URL-encoded. */
    private static String encode(String value) {
        return java.net.URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** go/getAds/1.0, go/getActivityAds/1.0 (width, height): the banners (one a tag, opening its list), their covers of the size asked. */
    static Object ads(Map<String, String> form, ServerState state) {
        int width = Integer.parseInt(form.getOrDefault("width", "0"));
        int height = Integer.parseInt(form.getOrDefault("height", "0"));
        JSONArray ads = new JSONArray();
        int index = 0;
        for (Map.Entry<String, String> tag : of(state).tags.entrySet()) {
            JSONObject ad = new JSONObject(true);
            ad.put("positionCode", "P" + (++index));
            ad.put("gotoUrl", "");
            // A tag's banner opens the tag's content list
            ad.put("forwardURL", "/go/tagContentList?tagCode=" + encode(tag.getKey()) + "&tagName=" + encode(tag.getValue()));
            JSONObject cover = new JSONObject(true);
            cover.put("url", "");
            cover.put("width", width);
            cover.put("height", height);
            ad.put("cover", cover);
            ads.add(ad);
        }
        return ads;
    }

    /** go/follow/1.0 (uid, action 1 follow / 2 stop): the session's user follows the publisher or stops. */
    static Object follow(Map<String, String> form, ServerState state) {
        String user = SessionHandlers.userOf(form, state);
        int action = action(form);
        String uid = form.getOrDefault("uid", "");
        Set<String> followed = of(state).follows.computeIfAbsent(user, key -> new LinkedHashSet<>());
        if (action == 1) {
            followed.add(uid);
        } else {
            followed.remove(uid);
        }
        return null;
    }

    /**
     * go/getFollowList/1.0 and go/getFansList/1.0 (userId, cursorId, pageNum from 1): a page of the
     * users that user follows (or that follow that user), each with its fans and how the session's user
     * stands to it (0 not followed, 1 followed, 2 no relation: itself, 3 each other); cursorId is the last
     * user of the page.
     */
    static Object followPage(Map<String, String> form, ServerState state, boolean followees) {
        String me = SessionHandlers.userOf(form, state);
        String userId = form.getOrDefault("userId", "");
        // the follows are kept by phone; the session's user may come by its app user id
        if (userId.isEmpty() || userId.equals(LoginHandlers.userIdOf(me))) {
            userId = me;
        }
        GoState go = of(state);
        List<String> users = new ArrayList<>();
        if (followees) {
            users.addAll(go.follows.getOrDefault(userId, new LinkedHashSet<>()));
        } else {
            for (Map.Entry<String, Set<String>> entry : go.follows.entrySet()) {
                if (entry.getValue().contains(userId)) {
                    users.add(entry.getKey());
                }
            }
        }
        int pageNum = Math.max(1, Integer.parseInt(form.getOrDefault("pageNum", "1")));
        int from = Math.min(users.size(), (pageNum - 1) * PAGE_SIZE);
        int to = Math.min(users.size(), from + PAGE_SIZE);
        JSONArray list = new JSONArray();
        for (String uid : users.subList(from, to)) {
            boolean iFollow = go.follows.getOrDefault(me, new LinkedHashSet<>()).contains(uid);
            boolean followsMe = go.follows.getOrDefault(uid, new LinkedHashSet<>()).contains(me);
            JSONObject user = new JSONObject(true);
            user.put("uid", uid);
            user.put("nickName", publisherName(go, uid));
            user.put("followEachOther", iFollow && followsMe);
            user.put("followStatus", uid.equals(me) ? 2 : iFollow ? (followsMe ? 3 : 1) : 0);
            int fans = 0;
            for (Set<String> followed : go.follows.values()) {
                if (followed.contains(uid)) {
                    fans++;
                }
            }
            JSONObject stat = new JSONObject(true);
            stat.put("fans", fans);
            JSONObject item = new JSONObject(true);
            item.put("user", user);
            item.put("stat", stat);
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("cursorId", to > from ? users.get(to - 1) : form.getOrDefault("cursorId", ""));
        data.put("hasNext", to < users.size());
        data.put("isOwner", userId.equals(me));
        data.put("list", list);
        data.put("pageNum", pageNum);
        data.put("pageSize", PAGE_SIZE);
        return data;
    }

    /** The name a user published under (the user id where they published nothing). */
    private static String publisherName(GoState go, String uid) {
        for (Content content : go.contents) {
            if (content.publisherUid.equals(uid)) {
                return content.publisherName;
            }
        }
        return uid;
    }

    /** go/like/1.0 (action 1 like / 2 take back, contentCode). */
    static Object like(Map<String, String> form, ServerState state) {
        String user = SessionHandlers.userOf(form, state);
        int action = action(form);
        Content content = of(state).content(form.getOrDefault("contentCode", ""));
        if (action == 1) {
            content.likers.add(user);
        } else {
            content.likers.remove(user);
        }
        return null;
    }

    /** go/dislike/1.0 (contentCode): the content leaves the user's feed. */
    static Object dislike(Map<String, String> form, ServerState state) {
        String user = SessionHandlers.userOf(form, state);
        Content content = of(state).content(form.getOrDefault("contentCode", ""));
        of(state).dislikes.computeIfAbsent(user, key -> new LinkedHashSet<>()).add(content.code);
        return null;
    }

    /** go/collect/1.0 (contentCode, action 1 collect / 2 take out). */
    static Object collect(Map<String, String> form, ServerState state) {
        String user = SessionHandlers.userOf(form, state);
        int action = action(form);
        Content content = of(state).content(form.getOrDefault("contentCode", ""));
        if (action == 1) {
            content.collectors.add(user);
        } else {
            content.collectors.remove(user);
        }
        return null;
    }

    /** go/getInteractionStats/1.0 (contentCode): its counts and what the user did with it (nothing, for a guest); a view is counted. */
    static Object interactionStats(Map<String, String> form, ServerState state) {
        String user = userOrGuest(form, state);
        GoState go = of(state);
        Content content = go.content(form.getOrDefault("contentCode", ""));
        content.views++;
        JSONObject data = new JSONObject(true);
        data.put("contentCode", content.code);
        data.put("likeTotal", content.likers.size());
        data.put("collectionTotal", content.collectors.size());
        data.put("commentTotal", liveComments(content).size());
        data.put("shareTotal", 0);
        data.put("userCarTotal", 0);
        JSONObject current = new JSONObject(true);
        current.put("isLiked", user != null && content.likers.contains(user));
        current.put("isCollected", user != null && content.collectors.contains(user));
        current.put("isFollower", user != null && go.follows.getOrDefault(user, new LinkedHashSet<>()).contains(content.publisherUid));
        data.put("currentInteraction", current);
        return data;
    }

    /** go/getContentAddition/1.0 (contentCode): its tag. */
    static Object contentAddition(Map<String, String> form, ServerState state) {
        GoState go = of(state);
        Content content = go.content(form.getOrDefault("contentCode", ""));
        JSONArray tagInfos = new JSONArray();
        JSONObject tag = new JSONObject(true);
        tag.put("tagCode", content.tagCode);
        tag.put("tagName", go.tags.get(content.tagCode));
        tag.put("iconUrl", "");
        tagInfos.add(tag);
        JSONObject data = new JSONObject(true);
        data.put("contentCode", content.code);
        data.put("tagInfos", tagInfos);
        // What the detail page shows of it: its kind, words, publisher, time and picture
        data.put("contentType", content.contentType);
        data.put("title", content.title);
        data.put("description", content.description);
        data.put("publishTime", content.publishTime);
        JSONObject publisher = new JSONObject(true);
        publisher.put("uid", content.publisherUid);
        publisher.put("nickName", content.publisherName);
        publisher.put("headPhoto", "");
        data.put("publisher", publisher);
        JSONArray fileIds = new JSONArray();
        fileIds.add("F" + content.code);
        data.put("fileIds", fileIds);
        return data;
    }

    /**
     * go/getFileInfo/1.0 (fileIds, comma-separated): a content's file "F" + its code is its picture
     * (750 x 1000, under the stand-in's go/file/); other ids are not found.
     */
    static Object fileInfo(Map<String, String> form, ServerState state) {
        GoState go = of(state);
        JSONArray infos = new JSONArray();
        for (String id : form.getOrDefault("fileIds", "").split(",")) {
            for (Content content : go.contents) {
                if (id.equals("F" + content.code)) {
                    JSONObject base = new JSONObject(true);
                    base.put("downloadURL", BackendStandIn.baseUrl() + "go/file/" + id + ".png");
                    base.put("fileType", "png");
                    base.put("width", 750);
                    base.put("height", 1000);
                    base.put("name", id);
                    JSONObject info = new JSONObject(true);
                    info.put("baseInfo", base);
                    infos.add(info);
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("fileInfos", infos);
        return data;
    }

    /** go/getRewardMessage/1.0 (referCode): no reward is kept here, so there is no message. */
    static Object rewardMessage(Map<String, String> form, ServerState state) {
        return null;
    }

    /** go/reportStay/1.0 (stayTime, userId, cityCode): adds the stay to the user's total, answered back. */
    static Object reportStay(Map<String, String> form, ServerState state) {
        String user = form.getOrDefault("userId", "");
        long stay = Long.parseLong(form.getOrDefault("stayTime", "0"));
        long total = of(state).stays.merge(user, stay, Long::sum);
        JSONObject data = new JSONObject(true);
        data.put("total", total);
        return data;
    }

    /** go/collectPoi/1.0 (adCode, cityCode, lat, address, poiName, lng, source): keeps the place; answers its key. */
    static Object collectPoi(Map<String, String> form, ServerState state) {
        String user = userOrGuest(form, state);
        String place = form.getOrDefault("cityCode", "") + "|" + form.getOrDefault("poiName", "");
        of(state).places.computeIfAbsent(user == null ? "" : user, key -> new ArrayList<>()).add(place);
        return place;
    }

    // ---- The detail page ----

    /** A comment refused: empty, too long, or not the user's own to delete. */
    static final int BAD_COMMENT = 250003;
    /** No comment of that code. */
    static final int NO_COMMENT = 250004;
    /** The longest comment taken, as the sheet's input allows. */
    static final int COMMENT_MAX_LENGTH = 200;

    /** The users who liked, collected and commented on a content, counted: "likes collections comments". */
    public static synchronized String interactionsOf(ServerState state, String contentCode) {
        Content content = of(state).content(contentCode);
        return content.likers.size() + " " + content.collectors.size() + " " + liveComments(content).size();
    }

    /** go/reportView/1.0 (contentCode): one more view; answers the views. */
    static Object reportView(Map<String, String> form, ServerState state) {
        Content content = of(state).content(form.getOrDefault("contentCode", ""));
        content.views++;
        JSONObject data = new JSONObject(true);
        data.put("views", content.views);
        return data;
    }

    /** go/collectStat/1.0, go/cancelStat/1.0 (targetId, contentCode, userId): kept in order. */
    static Object stat(Map<String, String> form, ServerState state, boolean collect) {
        Content content = of(state).content(form.getOrDefault("contentCode", ""));
        of(state).stats.add((collect ? "collect " : "cancel ") + form.getOrDefault("targetId", "") + " " + content.code
                + " " + form.getOrDefault("userId", ""));
        return new JSONObject(true);
    }

    /** go/getStrategy/1.0 (contentCode): the guide is its description, passed (humanAuditStatus 1). */
    static Object strategy(Map<String, String> form, ServerState state) {
        Content content = of(state).content(form.getOrDefault("contentCode", ""));
        JSONObject data = new JSONObject(true);
        data.put("title", content.title);
        data.put("contentDesc", content.description);
        data.put("humanAuditStatus", 1);
        return data;
    }

    private static List<Comment> liveComments(Content content) {
        List<Comment> live = new ArrayList<>();
        for (Comment comment : content.comments) {
            if (!comment.deleted) {
                live.add(comment);
            }
        }
        return live;
    }

    private static Comment comment(GoState go, String code) {
        for (Content content : go.contents) {
            for (Comment comment : content.comments) {
                if (comment.code.equals(code) && !comment.deleted) {
                    return comment;
                }
            }
        }
        throw new Handler.Refusal(NO_COMMENT, "评论不存在");
    }

    private static JSONObject commentJson(Comment comment, String userId) {
        JSONObject item = new JSONObject(true);
        JSONObject basic = new JSONObject(true);
        basic.put("commentCode", comment.code);
        basic.put("detail", comment.detail);
        basic.put("publishTime", comment.publishTime);
        basic.put("isLiked", userId != null && comment.likers.contains(userId));
        item.put("basic", basic);
        JSONObject author = new JSONObject(true);
        author.put("name", comment.authorName);
        author.put("authorId", comment.authorId);
        author.put("photoUrl", "");
        item.put("author", author);
        JSONObject stats = new JSONObject(true);
        stats.put("likeCount", comment.likers.size());
        item.put("stats", stats);
        if (comment.replyTo != null) {
            JSONObject refer = new JSONObject(true);
            refer.put("referAuthorId", comment.replyTo.authorId);
            refer.put("referAuthorName", comment.replyTo.authorName);
            refer.put("commentCode", comment.replyTo.code);
            refer.put("delflag", comment.replyTo.deleted);
            refer.put("referPublishTime", comment.replyTo.publishTime);
            refer.put("referDetail", comment.replyTo.detail);
            refer.put("referLikeCount", comment.replyTo.likers.size());
            refer.put("isLiked", userId != null && comment.replyTo.likers.contains(userId));
            item.put("refer", refer);
        }
        return item;
    }

    private static String userIdOrGuest(Map<String, String> form, ServerState state) {
        String user = userOrGuest(form, state);
        return user == null ? null : LoginHandlers.userIdOf(user);
    }

    /**
     * go/getCommentList/1.0 (contentCode, pageIndex, pageSize, requestTime): the comments made by
     * requestTime, newest first, one page; total counts them all.
     */
    static Object commentList(Map<String, String> form, ServerState state) {
        Content content = of(state).content(form.getOrDefault("contentCode", ""));
        String userId = userIdOrGuest(form, state);
        int pageIndex = Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1")));
        int pageSize = Math.max(1, Integer.parseInt(form.getOrDefault("pageSize", "10")));
        long requestTime = Long.parseLong(form.getOrDefault("requestTime", String.valueOf(Long.MAX_VALUE)));
        List<Comment> shown = new ArrayList<>();
        for (Comment comment : liveComments(content)) {
            if (comment.publishTime <= requestTime) {
                shown.add(0, comment);
            }
        }
        int from = Math.min((pageIndex - 1) * pageSize, shown.size());
        int to = Math.min(from + pageSize, shown.size());
        JSONArray list = new JSONArray();
        for (Comment comment : shown.subList(from, to)) {
            list.add(commentJson(comment, userId));
        }
        JSONObject data = new JSONObject(true);
        data.put("pageNum", pageIndex);
        data.put("pageSize", pageSize);
        data.put("total", shown.size());
        data.put("list", list);
        return data;
    }

    /** go/sendComment/1.0 (contentCode, replyCode (empty: none), content): the user's comment, answered back. */
    static Object sendComment(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        GoState go = of(state);
        Content content = go.content(form.getOrDefault("contentCode", ""));
        String text = form.getOrDefault("content", "").trim();
        if (text.isEmpty() || text.length() > COMMENT_MAX_LENGTH) {
            throw new Handler.Refusal(BAD_COMMENT, "评论内容有误");
        }
        String replyCode = form.getOrDefault("replyCode", "");
        Comment replyTo = replyCode.isEmpty() ? null : comment(go, replyCode);
        String userId = LoginHandlers.userIdOf(phone);
        Comment comment = new Comment("CM" + (++go.commentCount), userId, "用户" + phone.substring(phone.length() - 4),
                text, System.currentTimeMillis(), replyTo);
        content.comments.add(comment);
        return commentJson(comment, userId);
    }

    /** go/deleteComment/1.0 (commentCode): the user's own comment taken out. */
    static Object deleteComment(Map<String, String> form, ServerState state) {
        String userId = LoginHandlers.userIdOf(SessionHandlers.userOf(form, state));
        Comment comment = comment(of(state), form.getOrDefault("commentCode", ""));
        if (!comment.authorId.equals(userId)) {
            throw new Handler.Refusal(BAD_COMMENT, "只能删除自己的评论");
        }
        comment.deleted = true;
        return new JSONObject(true);
    }

    /** go/likeComment/1.0 (commentCode, action 1 like / 2 take back): answers its like count. */
    static Object likeComment(Map<String, String> form, ServerState state) {
        String userId = LoginHandlers.userIdOf(SessionHandlers.userOf(form, state));
        int action = action(form);
        Comment comment = comment(of(state), form.getOrDefault("commentCode", ""));
        if (action == 1) {
            comment.likers.add(userId);
        } else {
            comment.likers.remove(userId);
        }
        return comment.likers.size();
    }

    /** go/deleteContent/1.0 (contentCode): the publisher's own content taken down. */
    static Object deleteContent(Map<String, String> form, ServerState state) {
        String userId = LoginHandlers.userIdOf(SessionHandlers.userOf(form, state));
        GoState go = of(state);
        Content content = go.content(form.getOrDefault("contentCode", ""));
        if (!content.publisherUid.equals(userId)) {
            throw new Handler.Refusal(BAD_COMMENT, "只能删除自己的内容");
        }
        go.contents.remove(content);
        return new JSONObject(true);
    }

    // ---- The home's gravity dialogs ----

    /** The one activity the stand-in runs: its dialog is a picture; a tap takes its two coupons. */
    static final String GRAVITY_ACTIVITY = "A-2001";
    /** No dialog of that activity, or its prizes taken already. */
    static final int NO_PRIZE = 250004;

    /**
     * go/getGravityDialog/1.0 (userId, cityCode): the activity's picture dialog (type 3), null for a
     * guest and once the session user closed it or took its prizes.
     */
    static Object gravityDialog(Map<String, String> form, ServerState state) {
        GoState go = of(state);
        String user = userIdOrGuest(form, state);
        if (user == null) {
            return null;
        }
        if (go.closedDialogs.getOrDefault(user, Set.of()).contains(GRAVITY_ACTIVITY)
                || go.prizesTaken.getOrDefault(user, Set.of()).contains(GRAVITY_ACTIVITY)) {
            return null;
        }
        JSONObject activity = new JSONObject(true);
        activity.put("activityCode", GRAVITY_ACTIVITY);
        activity.put("imageUrl", "http://127.0.0.1/go/gravity/" + GRAVITY_ACTIVITY + ".png");
        return gravityData(3, null, null, activity);
    }

    /**
     * go/getTriggeredGravityDialog/1.0 (triggerTime, userId, cityCode): after a stay, a text dialog
     * (type 1) that tells the user's reported stay in all.
     */
    static Object triggeredGravityDialog(Map<String, String> form, ServerState state) {
        String user = form.getOrDefault("userId", "");
        long total = of(state).stays.getOrDefault(user, 0L);
        return gravityData(1, "欢迎回来", "你已经在这里逛了 " + total / 60 + " 分钟", null);
    }

    private static JSONObject gravityData(int type, String title, String content, JSONObject activity) {
        JSONObject base = new JSONObject(true);
        base.put("type", type);
        base.put("title", title);
        base.put("content", content);
        JSONObject data = new JSONObject(true);
        data.put("base", base);
        data.put("activity", activity);
        return data;
    }

    /** go/receivePrizes/1.0 (activityCode): the session user's prizes of the activity, once. */
    static Object receivePrizes(Map<String, String> form, ServerState state) {
        String user = LoginHandlers.userIdOf(SessionHandlers.userOf(form, state));
        if (!GRAVITY_ACTIVITY.equals(form.get("activityCode"))
                || !of(state).prizesTaken.computeIfAbsent(user, key -> new LinkedHashSet<>()).add(GRAVITY_ACTIVITY)) {
            throw new Handler.Refusal(NO_PRIZE, "奖励已领取");
        }
        JSONArray prizes = new JSONArray();
        prizes.add(prize("P-1", 2, "5元打车红包", "7天内有效"));
        prizes.add(prize("P-2", 1, "8折券", "下一单可用"));
        JSONObject data = new JSONObject(true);
        data.put("prizes", prizes);
        return data;
    }

    private static JSONObject prize(String code, int type, String content, String description) {
        JSONObject prize = new JSONObject(true);
        prize.put("prizeCode", code);
        prize.put("prizeNum", 1);
        prize.put("prizeType", type);
        prize.put("prizeContent", content);
        prize.put("prizeDesc", description);
        return prize;
    }

    /** go/closeGravityDialog/1.0 (activityCode): the session user's dialog of that activity closed. */
    static Object closeGravityDialog(Map<String, String> form, ServerState state) {
        String user = LoginHandlers.userIdOf(SessionHandlers.userOf(form, state));
        of(state).closedDialogs.computeIfAbsent(user, key -> new LinkedHashSet<>()).add(form.getOrDefault("activityCode", ""));
        return new JSONObject(true);
    }

    /**
     * go/getRecommendList/1.0 (pageIndex): a page of the recommended list, the contents the user did
     * not dislike, the most liked first (in the feed's order among equals), each in one large cover
     * (template 1).
     */
    static Object recommendList(Map<String, String> form, ServerState state) {
        GoState go = of(state);
        String user = userOrGuest(form, state);
        int pageIndex = Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1")));
        Set<String> disliked = user == null ? new LinkedHashSet<>() : go.dislikes.getOrDefault(user, new LinkedHashSet<>());
        List<Content> chosen = new ArrayList<>();
        for (Content content : go.contents) {
            if (!disliked.contains(content.code)) {
                chosen.add(content);
            }
        }
        chosen.sort((a, b) -> b.likers.size() - a.likers.size());
        int from = Math.min((pageIndex - 1) * PAGE_SIZE, chosen.size());
        int to = Math.min(from + PAGE_SIZE, chosen.size());
        JSONArray list = new JSONArray();
        for (Content content : chosen.subList(from, to)) {
            JSONObject item = contentJson(go, content, user);
            item.put("template", 1);
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("hasNext", to < chosen.size());
        data.put("list", list);
        return data;
    }

    /** How far (metres) the user may move before the circle page starts its nearby list again. */
    static final int CIRCLE_RESET_RADIUS = 500;

    /**
     * go/queryCircleList/1.0 (pageIndex from 1, itemWidth, requestTime, lat, lng, cursorId,
     * nearbyCursorId): a page of the circle, the contents of the publishers the user follows and the
     * user's own (sourceType 1), newest first; go/queryNearbyList/1.0 (pageIndex, itemWidth, lat, lng,
     * cursorId): a page of the others' contents (sourceType 2, a stranger's nearby). Neither holds what
     * the user disliked; a page's cursor is its last content's code. A guest has no circle.
     */
    static Object circlePage(Map<String, String> form, ServerState state, boolean circle) {
        GoState go = of(state);
        String user = SessionHandlers.userOf(form, state);
        int pageIndex = Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1")));
        Set<String> followed = user == null ? new LinkedHashSet<>() : go.follows.getOrDefault(user, new LinkedHashSet<>());
        Set<String> disliked = user == null ? new LinkedHashSet<>() : go.dislikes.getOrDefault(user, new LinkedHashSet<>());
        List<Content> chosen = new ArrayList<>();
        for (Content content : go.contents) {
            boolean mine = content.publisherUid.equals(user) || followed.contains(content.publisherUid);
            if (user != null && mine == circle && !disliked.contains(content.code)) {
                chosen.add(content);
            }
        }
        chosen.sort((a, b) -> Long.compare(b.publishTime, a.publishTime));
        int from = Math.min((pageIndex - 1) * PAGE_SIZE, chosen.size());
        int to = Math.min(from + PAGE_SIZE, chosen.size());
        JSONArray list = new JSONArray();
        for (Content content : chosen.subList(from, to)) {
            JSONObject item = contentJson(go, content, user);
            item.put("template", 0);
            item.put("sourceType", circle ? 1 : 2);
            item.put("contentDesc", content.description);
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("hasNext", to < chosen.size());
        data.put("list", list);
        data.put("cursorId", to > from ? chosen.get(to - 1).code : form.get("cursorId"));
        if (circle) {
            data.put("nearbyCursorId", form.get("nearbyCursorId"));
            data.put("resetRadiusDistance", CIRCLE_RESET_RADIUS);
        }
        return data;
    }

    // The city page

    /** go/getCityList/1.0 (type 0: all): {count, timestamp, list: [{cityCode, cityName, adCode, isHotCity}]}, in the state's order. */
    static Object cityList(Map<String, String> form, ServerState state) {
        JSONArray list = new JSONArray();
        for (String[] city : of(state).cities) {
            JSONObject item = new JSONObject(true);
            item.put("cityCode", city[0]);
            item.put("cityName", city[1]);
            item.put("adCode", city[2]);
            item.put("isHotCity", "hot".equals(city[3]));
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("count", list.size());
        data.put("timestamp", System.currentTimeMillis());
        data.put("list", list);
        return data;
    }
}
