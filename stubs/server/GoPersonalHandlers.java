// Stand-in for the app's own backend: the Go (走呗) user's page calls of cn.belvivo.cccx_go:
// a user's profile and counts, the user's own contents, their service orders, changing the profile
// (nickname, signature, sex, birthday, city, avatar), the system's avatars, the contents a user collected and
// the user's footprint lists; and the user's articles.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Handlers for the Go mine and personal pages, answered from each {@link ServerState}'s profiles
 * (kept here, per user id) and the Go contents, follows and publishes of {@link GoHandlers} and
 * {@link GoPublishHandlers}.
 */
public final class GoPersonalHandlers {

    /** A nickname asked to be empty, or longer than {@link #NICKNAME_MAX_LENGTH}. */
    static final int BAD_NICKNAME = 250101;
    /** A signature longer than {@link #MOTTO_MAX_LENGTH}. */
    static final int BAD_MOTTO = 250102;
    static final int NICKNAME_MAX_LENGTH = 20;
    static final int MOTTO_MAX_LENGTH = 40;
    /** The system's avatars: file id -> name. */
    /** How many places a page of the footprint lists holds. */
    static final int PLACE_PAGE_SIZE = 20;
    static final String[][] SYSTEM_HEADS = {{"H-1", "蓝天"}, {"H-2", "青山"}, {"H-3", "海浪"}, {"H-4", "落日"}};

    private static final Map<ServerState, Map<String, Profile>> STATES = new WeakHashMap<>();

    private GoPersonalHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("go/getPersonInfo/1.0", GoPersonalHandlers::personInfo);
        routes.put("go/getMyContents/1.0", GoPersonalHandlers::myContents);
        routes.put("go/getServiceOrders/1.0", GoPersonalHandlers::serviceOrders);
        routes.put("go/updateUserInfo/1.0", GoPersonalHandlers::updateUserInfo);
        routes.put("go/getSystemHeads/1.0", GoPersonalHandlers::systemHeads);
        routes.put("go/getMyRecommend/1.0", GoPersonalHandlers::myRecommend);
        routes.put("go/getMyPlaces/1.0", GoPersonalHandlers::myPlaces);
        routes.put("go/getMyArticles/1.0", GoPersonalHandlers::myArticles);
    }

    /** A user's Go profile: what the personal pages change. */
    public static final class Profile {
        public final String userId;
        public String nickName;
        public String motto = "";
        public int gender;
        public Long birthday;
        public String cityCode = "";
        public String cityName = "";
        public String photoFileId = "";
        /** The service orders (activities applied for) of the user: each {activityTitle, status}. */
        public final List<JSONObject> serviceOrders = new ArrayList<>();

        Profile(String userId, String nickName) {
            this.userId = userId;
            this.nickName = nickName;
        }
    }

    /** The profile of the user id, made at first ask: a user of the app is named by their phone's last four digits. */
    public static synchronized Profile profile(ServerState state, String userId) {
        Map<String, Profile> profiles = STATES.computeIfAbsent(state, key -> new LinkedHashMap<>());
        return profiles.computeIfAbsent(userId, id -> new Profile(id,
                id.length() > 4 ? "用户" + id.substring(id.length() - 4) : id));
    }

    /** The users (ids) the user of the phone follows, as the Go follows keep them. */
    public static synchronized Set<String> follows(ServerState state, String phone) {
        return GoHandlers.of(state).follows.computeIfAbsent(phone, key -> new java.util.LinkedHashSet<>());
    }

    private static String photoUrl(String fileId) {
        return fileId == null || fileId.isEmpty() ? "" : "http://127.0.0.1/go/heads/" + fileId + ".png";
    }

    /** go/getPersonInfo/1.0 (uid): the user's profile, whether it is the caller's own, and their counts. */
    static Object personInfo(Map<String, String> form, ServerState state) {
        String me = LoginHandlers.userIdOf(SessionHandlers.userOf(form, state));
        String uid = form.getOrDefault("uid", "");
        if (uid.isEmpty()) {
            uid = me;
        }
        Profile profile = profile(state, uid);
        JSONObject user = new JSONObject(true);
        user.put("userId", uid);
        user.put("userNickname", profile.nickName);
        user.put("userPhotoId", profile.photoFileId);
        user.put("userPhoto", photoUrl(profile.photoFileId));
        user.put("motto", profile.motto);
        user.put("gender", profile.gender);
        user.put("birthday", profile.birthday);
        user.put("cityCode", profile.cityCode);
        user.put("cityName", profile.cityName);
        user.put("photoStatus", 0);

        GoHandlers.GoState go = GoHandlers.of(state);
        int publish = 0;
        int like = 0;
        for (GoHandlers.Content content : go.contents) {
            if (content.publisherUid.equals(uid)) {
                publish++;
                like += content.likers.size();
            }
        }
        publish += published(state, uid).size();
        int beFocus = 0;
        for (Set<String> followed : go.follows.values()) {
            if (followed.contains(uid)) {
                beFocus++;
            }
        }
        Set<String> focus = go.follows.get(phoneOf(uid));
        JSONObject stat = new JSONObject(true);
        stat.put("publish", publish);
        stat.put("like", like);
        stat.put("beFocus", beFocus);
        stat.put("focus", focus == null ? 0 : focus.size());

        JSONObject data = new JSONObject(true);
        data.put("isOwner", uid.equals(me));
        data.put("user", user);
        data.put("stat", stat);
        return data;
    }

    /** The phone of an app user's id ("8" + phone), or the id itself. */
    private static String phoneOf(String userId) {
        return userId.startsWith("8") ? userId.substring(1) : userId;
    }

    private static List<GoPublishHandlers.Published> published(ServerState state, String userId) {
        List<GoPublishHandlers.Published> mine = new ArrayList<>();
        for (GoPublishHandlers.Published published : GoPublishHandlers.of(state).contents) {
            if (published.publisher.equals(phoneOf(userId))) {
                mine.add(published);
            }
        }
        return mine;
    }

    /** go/getMyContents/1.0 (size): the caller's published contents, newest first, their covers of the size asked. */
    static Object myContents(Map<String, String> form, ServerState state) {
        String me = LoginHandlers.userIdOf(SessionHandlers.userOf(form, state));
        int size = Integer.parseInt(form.getOrDefault("size", "0"));
        List<GoPublishHandlers.Published> mine = published(state, me);
        JSONArray list = new JSONArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            GoPublishHandlers.Published published = mine.get(i);
            JSONObject item = new JSONObject(true);
            item.put("contentCode", published.contentCode);
            item.put("title", published.title);
            item.put("contentType", published.contentType);
            item.put("status", 1);
            JSONArray covers = new JSONArray();
            JSONObject cover = new JSONObject(true);
            cover.put("url", "");
            cover.put("width", size);
            cover.put("height", size);
            covers.add(cover);
            item.put("covers", covers);
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /** go/getServiceOrders/1.0 (size): the caller's service orders. */
    static Object serviceOrders(Map<String, String> form, ServerState state) {
        String me = LoginHandlers.userIdOf(SessionHandlers.userOf(form, state));
        JSONObject data = new JSONObject(true);
        data.put("serviceOrders", new JSONArray(new ArrayList<>(profile(state, me).serviceOrders)));
        return data;
    }

    /**
     * go/updateUserInfo/1.0 (any of nickName, motto, gender, birthday, cityCode and cityName, fileId): changes
     * the caller's profile; an empty or too long nickname, or a too long signature, is refused and nothing changes.
     */
    static Object updateUserInfo(Map<String, String> form, ServerState state) {
        String me = LoginHandlers.userIdOf(SessionHandlers.userOf(form, state));
        Profile profile = profile(state, me);
        String nickName = form.get("nickName");
        if (nickName != null && (nickName.trim().isEmpty() || nickName.length() > NICKNAME_MAX_LENGTH)) {
            throw new Handler.Refusal(BAD_NICKNAME, "昵称需为1到" + NICKNAME_MAX_LENGTH + "个字");
        }
        String motto = form.get("motto");
        if (motto != null && motto.length() > MOTTO_MAX_LENGTH) {
            throw new Handler.Refusal(BAD_MOTTO, "签名最多" + MOTTO_MAX_LENGTH + "个字");
        }
        if (nickName != null) {
            profile.nickName = nickName;
        }
        if (motto != null) {
            profile.motto = motto;
        }
        if (form.containsKey("gender")) {
            profile.gender = Integer.parseInt(form.get("gender"));
        }
        if (form.containsKey("birthday")) {
            profile.birthday = Long.parseLong(form.get("birthday"));
        }
        if (form.containsKey("cityCode")) {
            profile.cityCode = form.get("cityCode");
            profile.cityName = form.getOrDefault("cityName", "");
        }
        if (form.containsKey("fileId")) {
            profile.photoFileId = form.get("fileId");
        }
        return new JSONObject();
    }

    /** go/getSystemHeads/1.0: the system's avatars. */
    static Object systemHeads(Map<String, String> form, ServerState state) {
        JSONArray list = new JSONArray();
        for (String[] head : SYSTEM_HEADS) {
            JSONObject item = new JSONObject(true);
            item.put("picFileId", head[0]);
            item.put("picName", head[1]);
            item.put("picURL", photoUrl(head[0]));
            item.put("originalPicURL", photoUrl(head[0]));
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /** go/getMyRecommend/1.0 (userId): the contents the user (the caller when none is named) collected, in the feed's order. */
    static Object myRecommend(Map<String, String> form, ServerState state) {
        String userId = form.getOrDefault("userId", "");
        if (userId.isEmpty()) {
            userId = LoginHandlers.userIdOf(SessionHandlers.userOf(form, state));
        }
        JSONArray list = new JSONArray();
        synchronized (GoHandlers.class) {
            for (GoHandlers.Content content : GoHandlers.of(state).contents) {
                for (String collector : content.collectors) {
                    if (LoginHandlers.userIdOf(collector).equals(userId)) {
                        JSONObject item = new JSONObject(true);
                        item.put("contentCode", content.code);
                        item.put("title", content.title);
                        item.put("contentType", content.contentType);
                        list.add(item);
                        break;
                    }
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /** The user (by phone) collects the content, as go/collect/1.0 does. */
    public static void collect(ServerState state, String phone, String contentCode) {
        synchronized (GoHandlers.class) {
            GoHandlers.of(state).content(contentCode).collectors.add(phone);
        }
    }

    /**
     * go/getMyPlaces/1.0 (type 1 been to / 2 want to go, pageIndex from 1): a page of the caller's places of the
     * type (the footprints of {@link GoMoreHandlers}), in the order added, and whether more follow.
     */
    static Object myPlaces(Map<String, String> form, ServerState state) {
        GoMoreHandlers.GoUser user = GoMoreHandlers.user(state, SessionHandlers.userOf(form, state));
        int pageIndex = Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1")));
        List<String> places;
        synchronized (GoMoreHandlers.class) {
            places = new ArrayList<>("2".equals(form.get("type")) ? user.wantGo : user.gone);
        }
        int from = Math.min(places.size(), (pageIndex - 1) * PLACE_PAGE_SIZE);
        int to = Math.min(places.size(), from + PLACE_PAGE_SIZE);
        JSONArray list = new JSONArray();
        for (String name : places.subList(from, to)) {
            JSONObject item = new JSONObject(true);
            item.put("name", name);
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("hasMore", to < places.size());
        return data;
    }

    // The user's articles list
    /** How many articles a page of go/getMyArticles holds. */
    static final int ARTICLE_PAGE_SIZE = 10;

    /** go/getMyArticles/1.0 (pageIndex from 1): the caller's articles (contents of type 4), newest first, a page. */
    static Object myArticles(Map<String, String> form, ServerState state) {
        String me = SessionHandlers.userOf(form, state);
        int pageIndex = Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1")));
        List<JSONObject> rows = new ArrayList<>();
        synchronized (GoHandlers.class) {
            for (GoHandlers.Content content : GoHandlers.of(state).contents) {
                if (content.contentType == GoSearchHandlers.ARTICLE && content.publisherUid.equals(me)) {
                    JSONObject publisher = new JSONObject(true);
                    publisher.put("uid", content.publisherUid);
                    publisher.put("nickName", content.publisherName);
                    JSONObject row = new JSONObject(true);
                    row.put("contentCode", content.code);
                    row.put("title", content.title);
                    row.put("description", content.description);
                    row.put("contentType", content.contentType);
                    row.put("publishTime", content.publishTime);
                    row.put("publisher", publisher);
                    rows.add(row);
                }
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("publishTime"), a.getLongValue("publishTime")));
        int from = Math.min(rows.size(), (pageIndex - 1) * ARTICLE_PAGE_SIZE);
        int to = Math.min(rows.size(), from + ARTICLE_PAGE_SIZE);
        JSONObject data = new JSONObject(true);
        data.put("list", new JSONArray(new ArrayList<Object>(rows.subList(from, to))));
        data.put("hasNext", to < rows.size());
        return data;
    }
}
