// Stand-in for the app's own backend: the Go (走呗) search, merchant, nearby, address and topic pages' calls of
// cn.belvivo.cccx_go: the topics a page at a time, the merchant menus of a city and its merchants a page at a
// time; the search results: the places, contents and users holding a keyword.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Handlers for the Go topic, search and merchant pages, answered from each {@link ServerState}'s
 * topics.
 */
public final class GoSearchHandlers {

    /** Each stand-in state's topics, in their order. */
    private static final Map<ServerState, List<Topic>> TOPICS = new WeakHashMap<>();
    /** The topics of a page of go/queryTopics. */
    static final int TOPIC_PAGE_SIZE = 10;
    /** Each stand-in state's merchants. */
    private static final Map<ServerState, List<Merchant>> MERCHANTS = new WeakHashMap<>();
    /** Each stand-in state's merchant menu tags. */
    private static final Map<ServerState, List<Tag>> TAGS = new WeakHashMap<>();
    /** The merchants of a page of go/getMerchantList. */
    static final int MERCHANT_PAGE_SIZE = 10;
    /** The menus of go/getMerchantCategory, in the order of the answer. */
    static final String[] MENUS = {"categoryTags", "businessDistricts", "distanceTags", "sortTags", "filterTags"};

    private GoSearchHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("go/queryTopics/1.0", GoSearchHandlers::queryTopics);
        routes.put("go/getMerchantCategory/1.0", GoSearchHandlers::merchantCategory);
        routes.put("go/getMerchantList/1.0", GoSearchHandlers::merchantList);
        routes.put("go/search/1.0", GoSearchHandlers::search);
    }

    /** A topic: its code, title, cover and number of contents. */
    public static final class Topic {
        public final String topicCode;
        public final String topicTitle;
        public final String bgCoverUrl;
        public final int contents;

        public Topic(String topicCode, String topicTitle, String bgCoverUrl, int contents) {
            this.topicCode = topicCode;
            this.topicTitle = topicTitle;
            this.bgCoverUrl = bgCoverUrl;
            this.contents = contents;
        }
    }

    /** The topics of a stand-in state (none until added), in their order. */
    public static synchronized List<Topic> topics(ServerState state) {
        return TOPICS.computeIfAbsent(state, key -> new ArrayList<>());
    }

    /** go/queryTopics/1.0 (form: pageIndex from 1): {list, hasNext, pageNum, pageSize}, a page of the topics. */
    static Object queryTopics(Map<String, String> form, ServerState state) {
        int pageNum = Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1")));
        JSONArray list = new JSONArray();
        boolean hasNext;
        synchronized (GoSearchHandlers.class) {
            List<Topic> all = topics(state);
            int from = Math.min(all.size(), (pageNum - 1) * TOPIC_PAGE_SIZE);
            int to = Math.min(all.size(), from + TOPIC_PAGE_SIZE);
            for (Topic topic : all.subList(from, to)) {
                JSONObject stat = new JSONObject(true);
                stat.put("content", topic.contents);
                JSONObject row = new JSONObject(true);
                row.put("topicCode", topic.topicCode);
                row.put("topicTitle", topic.topicTitle);
                row.put("bgCoverUrl", topic.bgCoverUrl);
                row.put("stat", stat);
                list.add(row);
            }
            hasNext = to < all.size();
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("hasNext", hasNext);
        data.put("pageNum", pageNum);
        data.put("pageSize", TOPIC_PAGE_SIZE);
        return data;
    }

    /** A merchant of a city: its code, name, place, score, spending per person and the menu tags it is under. */
    public static final class Merchant {
        public final String merchantCode;
        public final String merchantName;
        public final String cityCode;
        public final double lat;
        public final double lng;
        public final float score;
        public final String preConsumption;
        public final Set<String> tags = new LinkedHashSet<>();

        public Merchant(String merchantCode, String merchantName, String cityCode, double lat, double lng, float score,
                        String preConsumption, String... tags) {
            this.merchantCode = merchantCode;
            this.merchantName = merchantName;
            this.cityCode = cityCode;
            this.lat = lat;
            this.lng = lng;
            this.score = score;
            this.preConsumption = preConsumption;
            this.tags.addAll(java.util.Arrays.asList(tags));
        }
    }

    /** A tag of a merchant menu (one of {@link #MENUS}); a second-level tag names its parent. */
    public static final class Tag {
        public final String menu;
        public final String code;
        public final String desc;
        public final String parentCode;

        public Tag(String menu, String code, String desc, String parentCode) {
            this.menu = menu;
            this.code = code;
            this.desc = desc;
            this.parentCode = parentCode;
        }
    }

    /** The merchants of a stand-in state (none until added). */
    public static synchronized List<Merchant> merchants(ServerState state) {
        return MERCHANTS.computeIfAbsent(state, key -> new ArrayList<>());
    }

    /** The merchant menu tags of a stand-in state (none until added), in their order. */
    public static synchronized List<Tag> tags(ServerState state) {
        return TAGS.computeIfAbsent(state, key -> new ArrayList<>());
    }

    /** go/getMerchantCategory/1.0 (form: cityCode): each menu's first-level tags with their second-level tags. */
    static Object merchantCategory(Map<String, String> form, ServerState state) {
        JSONObject data = new JSONObject(true);
        synchronized (GoSearchHandlers.class) {
            for (String menu : MENUS) {
                JSONArray rows = new JSONArray();
                for (Tag tag : tags(state)) {
                    if (!tag.menu.equals(menu) || tag.parentCode != null) {
                        continue;
                    }
                    JSONObject row = tagRow(tag);
                    JSONArray second = new JSONArray();
                    for (Tag child : tags(state)) {
                        if (child.menu.equals(menu) && tag.code.equals(child.parentCode)) {
                            second.add(tagRow(child));
                        }
                    }
                    row.put("secondTags", second);
                    rows.add(row);
                }
                data.put(menu, rows);
            }
        }
        return data;
    }

    private static JSONObject tagRow(Tag tag) {
        JSONObject row = new JSONObject(true);
        row.put("code", tag.code);
        row.put("desc", tag.desc);
        return row;
    }

    /**
     * go/getMerchantList/1.0 (form: cityCode, lat, lng, the menus' codes, keyword, pageIndex from 1): {list, hasNext}, a
     * page of the city's merchants nearest first, of every menu tag among the codes sent (codes naming no tag, such as a
     * sort, are no filter) and whose name holds the keyword; each with its business district (its businessDistricts tag).
     */
    static Object merchantList(Map<String, String> form, ServerState state) {
        int pageIndex = Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1")));
        double lat = Double.parseDouble(form.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(form.getOrDefault("lng", "0"));
        String keyword = form.getOrDefault("keyword", "");
        String cityCode = form.get("cityCode");
        JSONArray list = new JSONArray();
        boolean hasNext;
        synchronized (GoSearchHandlers.class) {
            Set<String> wanted = new LinkedHashSet<>();
            for (String field : new String[]{"businessCode", "distanceCode", "districtCode", "sortCode", "serviceCode",
                    "filterCode", "extraFilterCode"}) {
                String code = form.get(field);
                for (Tag tag : tags(state)) {
                    if (tag.code.equals(code)) {
                        wanted.add(code);
                    }
                }
            }
            List<Merchant> found = new ArrayList<>();
            for (Merchant merchant : merchants(state)) {
                if ((cityCode == null || cityCode.equals(merchant.cityCode)) && merchant.tags.containsAll(wanted)
                        && merchant.merchantName.contains(keyword)) {
                    found.add(merchant);
                }
            }
            found.sort(Comparator.comparingDouble(merchant -> Math.hypot(merchant.lat - lat, merchant.lng - lng)));
            int from = Math.min(found.size(), (pageIndex - 1) * MERCHANT_PAGE_SIZE);
            int to = Math.min(found.size(), from + MERCHANT_PAGE_SIZE);
            for (Merchant merchant : found.subList(from, to)) {
                JSONObject poi = new JSONObject(true);
                poi.put("lat", merchant.lat);
                poi.put("lng", merchant.lng);
                JSONObject row = new JSONObject(true);
                row.put("merchantCode", merchant.merchantCode);
                row.put("merchantName", merchant.merchantName);
                row.put("score", merchant.score);
                row.put("preConsumption", merchant.preConsumption);
                row.put("merchantPoi", poi);
                // The merchant's business district: the tag of that menu it is filed under
                for (Tag tag : tags(state)) {
                    if ("businessDistricts".equals(tag.menu) && merchant.tags.contains(tag.code)) {
                        row.put("businessDistrictName", tag.desc);
                    }
                }
                list.add(row);
            }
            hasNext = to < found.size();
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("hasNext", hasNext);
        return data;
    }

    // The search results' call
    /** The rows of a page of go/search. */
    static final int SEARCH_PAGE_SIZE = 10;

    /**
     * go/search/1.0 (form: keyword, type, pageIndex from 1): a page of what holds the keyword, of the type asked
     * (0 places: the merchants by name; 1 contents: by title, text or publisher; 2 users: the publishers by name;
     * -1 all three; 4 articles, the contents of type {@link #ARTICLE} among them), each list with whether there
     * is a next page. A blank keyword finds nothing.
     */
    static Object search(Map<String, String> form, ServerState state) {
        String keyword = form.getOrDefault("keyword", "").trim();
        int type = Integer.parseInt(form.getOrDefault("type", "-1"));
        int pageIndex = Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1")));
        List<JSONObject> places = new ArrayList<>();
        List<JSONObject> contents = new ArrayList<>();
        List<JSONObject> users = new ArrayList<>();
        List<JSONObject> articles = new ArrayList<>();
        if (!keyword.isEmpty()) {
            synchronized (GoSearchHandlers.class) {
                for (Merchant merchant : merchants(state)) {
                    if (merchant.merchantName.contains(keyword)) {
                        JSONObject row = new JSONObject(true);
                        row.put("locationCode", merchant.merchantCode);
                        row.put("locationName", merchant.merchantName);
                        row.put("latitude", merchant.lat);
                        row.put("longitude", merchant.lng);
                        row.put("locationType", 1);
                        row.put("score", String.valueOf(merchant.score));
                        row.put("preConsumption", merchant.preConsumption);
                        places.add(row);
                    }
                }
            }
            GoHandlers.GoState go = GoHandlers.of(state);
            synchronized (GoHandlers.class) {
                Set<String> usersFound = new LinkedHashSet<>();
                for (GoHandlers.Content content : go.contents) {
                    if (content.title.contains(keyword) || content.description.contains(keyword)
                            || content.publisherName.contains(keyword)) {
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
                        contents.add(row);
                        if (content.contentType == ARTICLE) {
                            articles.add(row);
                        }
                    }
                    if (content.publisherName.contains(keyword) && usersFound.add(content.publisherUid)) {
                        JSONObject row = new JSONObject(true);
                        row.put("userId", content.publisherUid);
                        row.put("userNickname", content.publisherName);
                        row.put("isFollowed", false);
                        users.add(row);
                    }
                }
            }
        }
        JSONObject data = new JSONObject(true);
        if (type == -1 || type == 0) {
            searchPage(data, "location", places, pageIndex);
        }
        if (type == -1 || type == 1) {
            searchPage(data, "content", contents, pageIndex);
        }
        if (type == -1 || type == 2) {
            searchPage(data, "user", users, pageIndex);
        }
        if (type == 4) {
            searchPage(data, "richText", articles, pageIndex);
        }
        return data;
    }

    /** Puts the page's rows as {section}List and whether there is a next page as {section}HasNext. */
    private static void searchPage(JSONObject data, String section, List<JSONObject> rows, int pageIndex) {
        int from = Math.min(rows.size(), (pageIndex - 1) * SEARCH_PAGE_SIZE);
        int to = Math.min(rows.size(), from + SEARCH_PAGE_SIZE);
        data.put(section + "List", new JSONArray(new ArrayList<Object>(rows.subList(from, to))));
        data.put(section + "HasNext", to < rows.size());
    }

    // The articles tab of the search results
    /** The content type of an article (a rich-text post). */
    static final int ARTICLE = 4;

    /** Adds an article of a publisher to a stand-in state's contents, published now. */
    public static void addArticle(ServerState state, String code, String title, String description, String publisherUid,
                                  String publisherName) {
        GoHandlers.GoState go = GoHandlers.of(state);
        synchronized (GoHandlers.class) {
            go.contents.add(new GoHandlers.Content(code, title, description, ARTICLE, "food", publisherUid,
                    publisherName, System.currentTimeMillis()));
        }
    }
}
