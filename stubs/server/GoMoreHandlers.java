// Stand-in for the app's own backend: the Go (走呗) personal pages' calls of cn.belvivo.cccx_go through
// api/GoMoreApiClient: the user's footprints (the places they have been to and want to go to) and the
// wallet's withdrawal account (binding an Alipay account), the rankings and premium merchants of a module, the
// wallet's balance, recharges and withdrawals, the messages.
package server;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Handlers for the Go personal and wallet pages, answered from each {@link ServerState}'s
 * places and withdrawal account of each user.
 */
public final class GoMoreHandlers {

    /** Each stand-in state's users (phone) and their places and account. */
    private static final Map<ServerState, Map<String, GoUser>> STATES = new WeakHashMap<>();
    /** Each stand-in state's rankings, by module. */
    private static final Map<ServerState, Map<String, List<Ranking>>> RANKINGS = new WeakHashMap<>();
    /** Each stand-in state's premium merchants (id to name), by module. */
    private static final Map<ServerState, Map<String, Map<String, String>>> PREMIUM = new WeakHashMap<>();
    /** The rankings of a page of go/getAllRankList. */
    static final int RANK_PAGE_SIZE = 10;
    /** The rankings of today's go/getTodayRank: the module's first. */
    static final int TODAY_RANK_SIZE = 5;

    /** A binding without the account's number or its owner's name. */
    static final int ACCOUNT_INCOMPLETE = 250101;
    /** A binding of an account type other than 1 (Alipay). */
    static final int ACCOUNT_TYPE_UNKNOWN = 250102;

    private GoMoreHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("go/getPlaceStat/1.0", GoMoreHandlers::placeStat);
        routes.put("go/bindAccount/1.0", GoMoreHandlers::bindAccount);
        routes.put("go/getAllRankList/1.0", GoMoreHandlers::allRankList);
        routes.put("go/getTodayRank/1.0", GoMoreHandlers::todayRank);
        routes.put("go/getPremiumMerchantList/1.0", GoMoreHandlers::premiumMerchantList);
        routes.put("go/getMyWallet/1.0", GoMoreHandlers::myWallet);
        routes.put("go/getAssetOperateConfig/1.0", GoMoreHandlers::assetOperateConfig);
        routes.put("go/getOperateId/1.0", GoMoreHandlers::operateId);
        routes.put("go/recharge/1.0", GoMoreHandlers::recharge);
        routes.put("go/withdraw/1.0", GoMoreHandlers::withdraw);
        routes.put("go/getMyAccount/1.0", GoMoreHandlers::myAccount);
        routes.put("go/getAuditFailedList/1.0", GoMoreHandlers::auditFailedList);
        routes.put("go/getMessageList/1.0", GoMoreHandlers::messageList);
        routes.put("go/readMessage/1.0", GoMoreHandlers::readMessage);
        routes.put("go/getNearbyContents/1.0", GoMoreHandlers::nearbyContents);
        routes.put("go/getTravelAroundList/1.0", GoMoreHandlers::travelAroundList);
        routes.put("go/getContentAroundList/1.0", GoMoreHandlers::contentAroundList);
        routes.put("go/getMerchantContentList/1.0", GoMoreHandlers::merchantContentList);
    }

    /** A user's footprints (the names of the places they have been to and want to go to) and withdrawal account. */
    public static final class GoUser {
        public final Set<String> gone = new LinkedHashSet<>();
        public final Set<String> wantGo = new LinkedHashSet<>();
        /** The withdrawal account bound (type 1: Alipay), null while none is. */
        public Integer accountType;
        public String accountNo;
        public String accountName;
    }

    /** A user (by phone) of a stand-in state: no place and no account until added. */
    public static synchronized GoUser user(ServerState state, String user) {
        return STATES.computeIfAbsent(state, key -> new LinkedHashMap<>()).computeIfAbsent(user, key -> new GoUser());
    }

    /** go/getPlaceStat/1.0: {stat: {gone, wantgo}}, the numbers of the logged-in user's places. */
    static Object placeStat(Map<String, String> form, ServerState state) {
        GoUser places = user(state, SessionHandlers.userOf(form, state));
        JSONObject stat = new JSONObject(true);
        synchronized (GoMoreHandlers.class) {
            stat.put("gone", places.gone.size());
            stat.put("wantgo", places.wantGo.size());
        }
        JSONObject data = new JSONObject(true);
        data.put("stat", stat);
        return data;
    }

    /** go/bindAccount/1.0 (form: accountType, accountNo, name): binds the user's withdrawal account, replacing one bound before. */
    static Object bindAccount(Map<String, String> form, ServerState state) {
        GoUser user = user(state, SessionHandlers.userOf(form, state));
        String accountNo = form.getOrDefault("accountNo", "").trim();
        String name = form.getOrDefault("name", "").trim();
        if (!"1".equals(form.get("accountType"))) {
            throw new Handler.Refusal(ACCOUNT_TYPE_UNKNOWN, "暂不支持该账户类型");
        }
        if (accountNo.isEmpty() || name.isEmpty()) {
            throw new Handler.Refusal(ACCOUNT_INCOMPLETE, "请填写支付宝账号和真实姓名");
        }
        synchronized (GoMoreHandlers.class) {
            user.accountType = 1;
            user.accountNo = accountNo;
            user.accountName = name;
        }
        return null;
    }

    /** A ranking of merchants: its code, name, number of merchants and the link it opens. */
    public static final class Ranking {
        public final String rankCode;
        public final String rankName;
        public final int merchantNum;
        public final String forwardUrl;

        public Ranking(String rankCode, String rankName, int merchantNum, String forwardUrl) {
            this.rankCode = rankCode;
            this.rankName = rankName;
            this.merchantNum = merchantNum;
            this.forwardUrl = forwardUrl;
        }
    }

    /** The rankings of a module of a stand-in state (none until added), in their order. */
    public static synchronized List<Ranking> rankings(ServerState state, String moduleName) {
        return RANKINGS.computeIfAbsent(state, key -> new LinkedHashMap<>()).computeIfAbsent(moduleName, key -> new ArrayList<>());
    }

    /** go/getAllRankList/1.0 (form: moduleName, pageNo from 1): {rankList, hasMore}, a page of the module's rankings. */
    static Object allRankList(Map<String, String> form, ServerState state) {
        int pageNo = Math.max(1, Integer.parseInt(form.getOrDefault("pageNo", "1")));
        JSONArray rows = new JSONArray();
        boolean hasMore;
        synchronized (GoMoreHandlers.class) {
            List<Ranking> all = rankings(state, form.getOrDefault("moduleName", ""));
            int from = Math.min(all.size(), (pageNo - 1) * RANK_PAGE_SIZE);
            int to = Math.min(all.size(), from + RANK_PAGE_SIZE);
            rows = rankRows(all.subList(from, to));
            hasMore = to < all.size();
        }
        JSONObject data = new JSONObject(true);
        data.put("rankList", rows);
        data.put("hasMore", hasMore);
        return data;
    }

    private static JSONArray rankRows(List<Ranking> rankings) {
        JSONArray rows = new JSONArray();
        for (Ranking ranking : rankings) {
            JSONObject row = new JSONObject(true);
            row.put("rankCode", ranking.rankCode);
            row.put("rankName", ranking.rankName);
            row.put("merchantNum", ranking.merchantNum);
            row.put("forwardUrl", ranking.forwardUrl);
            rows.add(row);
        }
        return rows;
    }

    /** go/getTodayRank/1.0 (form: moduleName): {rankList}, the module's first rankings. */
    static Object todayRank(Map<String, String> form, ServerState state) {
        JSONObject data = new JSONObject(true);
        synchronized (GoMoreHandlers.class) {
            List<Ranking> all = rankings(state, form.getOrDefault("moduleName", ""));
            data.put("rankList", rankRows(all.subList(0, Math.min(all.size(), TODAY_RANK_SIZE))));
        }
        return data;
    }

    /** The premium merchants (id to name, in their order) of a module of a stand-in state, none until added. */
    public static synchronized Map<String, String> premiumMerchants(ServerState state, String moduleName) {
        return PREMIUM.computeIfAbsent(state, key -> new LinkedHashMap<>()).computeIfAbsent(moduleName, key -> new LinkedHashMap<>());
    }

    /** go/getPremiumMerchantList/1.0 (form: moduleName): {list: [{merchantId, merchantName}]}. */
    static Object premiumMerchantList(Map<String, String> form, ServerState state) {
        JSONArray list = new JSONArray();
        synchronized (GoMoreHandlers.class) {
            for (Map.Entry<String, String> merchant : premiumMerchants(state, form.getOrDefault("moduleName", "")).entrySet()) {
                JSONObject row = new JSONObject(true);
                row.put("merchantId", merchant.getKey());
                row.put("merchantName", merchant.getValue());
                list.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    // The wallet's balance, recharges and withdrawals, and the withdrawal account

    /** Each user's wallet (the user of {@link #user}). */
    private static final Map<GoUser, Wallet> WALLETS = new WeakHashMap<>();
    /** The lowest and highest amount (in cents) of one recharge or withdrawal. */
    static final long OPERATE_AMOUNT_LOWER = 100;
    static final long OPERATE_AMOUNT_UPPER = 500000;
    /** How many operations of a kind a user may do in a day (as go/getAssetOperateConfig tells). */
    static final int OPERATE_LIMIT_NO = 3;
    /** An operation sent under a number not given out, or already used. */
    static final int OPERATE_NO_UNKNOWN = 250201;

    /** A user's wallet: the balance (in cents), the operation numbers given out and not used yet, the bills made. */
    public static final class Wallet {
        public long balance;
        final Set<String> openOperateNos = new LinkedHashSet<>();
        public final List<String> bills = new ArrayList<>();
    }

    /** The wallet of a user (by phone) of a stand-in state: empty until added to. */
    public static synchronized Wallet wallet(ServerState state, String user) {
        return WALLETS.computeIfAbsent(user(state, user), key -> new Wallet());
    }

    /** go/getMyWallet/1.0: {availableAmount}, the user's balance in yuan. */
    static Object myWallet(Map<String, String> form, ServerState state) {
        Wallet wallet = wallet(state, SessionHandlers.userOf(form, state));
        JSONObject data = new JSONObject(true);
        synchronized (GoMoreHandlers.class) {
            data.put("availableAmount", wallet.balance / 100.0);
        }
        return data;
    }

    /** go/getAssetOperateConfig/1.0 (form: operateType): the limits of a recharge (1) or withdrawal (2), in cents. */
    static Object assetOperateConfig(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        JSONObject data = new JSONObject(true);
        data.put("amountLower", OPERATE_AMOUNT_LOWER);
        data.put("amountUpper", OPERATE_AMOUNT_UPPER);
        data.put("limitNo", OPERATE_LIMIT_NO);
        data.put("limitSpan", 0);
        return data;
    }

    /** go/getOperateId/1.0 (form: operateType): {operateNo}, a new number for one operation of the user. */
    static Object operateId(Map<String, String> form, ServerState state) {
        Wallet wallet = wallet(state, SessionHandlers.userOf(form, state));
        JSONObject data = new JSONObject(true);
        synchronized (GoMoreHandlers.class) {
            String operateNo = "OP" + form.getOrDefault("operateType", "0") + "-" + UUID.randomUUID();
            wallet.openOperateNos.add(operateNo);
            data.put("operateNo", operateNo);
        }
        return data;
    }

    /** go/recharge/1.0 (form: operateNo, amount in cents): {operateResult: 1, billingCode}, the amount added to the balance. */
    static Object recharge(Map<String, String> form, ServerState state) {
        return operate(form, state, false);
    }

    /**
     * go/withdraw/1.0 (form: operateNo, amount in cents): {operateResult: 1, billingCode}, the amount taken from the
     * balance to the bound account; {operateResult: 0, failReason} with no account bound or over the balance.
     */
    static Object withdraw(Map<String, String> form, ServerState state) {
        return operate(form, state, true);
    }

    private static Object operate(Map<String, String> form, ServerState state, boolean withdraw) {
        GoUser user = user(state, SessionHandlers.userOf(form, state));
        long amount = Long.parseLong(form.getOrDefault("amount", "0"));
        JSONObject data = new JSONObject(true);
        synchronized (GoMoreHandlers.class) {
            Wallet wallet = WALLETS.computeIfAbsent(user, key -> new Wallet());
            if (!wallet.openOperateNos.remove(form.getOrDefault("operateNo", ""))) {
                throw new Handler.Refusal(OPERATE_NO_UNKNOWN, "操作已失效，请重试");
            }
            String failReason = null;
            if (amount < OPERATE_AMOUNT_LOWER || amount > OPERATE_AMOUNT_UPPER) {
                failReason = "金额超出单笔限额";
            } else if (withdraw && user.accountNo == null) {
                failReason = "请先绑定提现账户";
            } else if (withdraw && amount > wallet.balance) {
                failReason = "可提现余额不足";
            }
            if (failReason != null) {
                data.put("operateResult", 0);
                data.put("failReason", failReason);
                return data;
            }
            wallet.balance += withdraw ? -amount : amount;
            String billingCode = (withdraw ? "W" : "C") + (wallet.bills.size() + 1) + "-" + form.get("operateNo");
            wallet.bills.add(billingCode);
            data.put("operateResult", 1);
            data.put("billingCode", billingCode);
        }
        return data;
    }

    /** go/getMyAccount/1.0: {accountNo, accountType, bindStatus, name}, the user's withdrawal account. */
    static Object myAccount(Map<String, String> form, ServerState state) {
        GoUser user = user(state, SessionHandlers.userOf(form, state));
        JSONObject data = new JSONObject(true);
        synchronized (GoMoreHandlers.class) {
            data.put("accountNo", user.accountNo);
            data.put("accountType", user.accountType == null ? 0 : user.accountType);
            data.put("bindStatus", user.accountNo != null);
            data.put("name", user.accountName);
        }
        return data;
    }

    /** Each user's contents that failed the audit. */
    private static final Map<GoUser, List<AuditFailed>> AUDIT_FAILED = new WeakHashMap<>();
    /** The contents of a page of go/getAuditFailedList. */
    static final int AUDIT_FAILED_PAGE_SIZE = 10;

    /** A content of a user's that failed the audit: its code, title and the reason it was refused. */
    public static final class AuditFailed {
        public final String contentCode = UUID.randomUUID().toString();
        public final String title;
        public final String reason;

        public AuditFailed(String title, String reason) {
            this.title = title;
            this.reason = reason;
        }
    }

    /** The contents of a user (by phone) of a stand-in state that failed the audit, newest first: none until added. */
    public static synchronized List<AuditFailed> auditFailed(ServerState state, String user) {
        return AUDIT_FAILED.computeIfAbsent(user(state, user), key -> new ArrayList<>());
    }

    /** go/getAuditFailedList/1.0 (form: pageNo, from 1): {list: [{contentCode, title, reason}], hasMore}. */
    static Object auditFailedList(Map<String, String> form, ServerState state) {
        List<AuditFailed> all = auditFailed(state, SessionHandlers.userOf(form, state));
        int pageNo = Math.max(1, Integer.parseInt(form.getOrDefault("pageNo", "1")));
        JSONArray rows = new JSONArray();
        boolean hasMore;
        synchronized (GoMoreHandlers.class) {
            int from = Math.min(all.size(), (pageNo - 1) * AUDIT_FAILED_PAGE_SIZE);
            int to = Math.min(all.size(), from + AUDIT_FAILED_PAGE_SIZE);
            for (AuditFailed post : all.subList(from, to)) {
                JSONObject row = new JSONObject(true);
                row.put("contentCode", post.contentCode);
                row.put("title", post.title);
                row.put("reason", post.reason);
                rows.add(row);
            }
            hasMore = to < all.size();
        }
        JSONObject data = new JSONObject(true);
        data.put("list", rows);
        data.put("hasMore", hasMore);
        return data;
    }

    // The messages
    /** Each user's messages, newest first. */
    private static final Map<GoUser, List<Message>> MESSAGES = new WeakHashMap<>();
    /** The messages of a page of go/getMessageList. */
    static final int MESSAGE_PAGE_SIZE = 10;

    /**
     * A message to a user: its code, time, row type (2 a comment, 3 a reply, 4 a like, 9 a follow, 10 a collection,
     * other: a system message), what it says, the content it is about and the user who sent it.
     */
    public static final class Message {
        public final String messageCode = UUID.randomUUID().toString();
        public final long createTime;
        public final int messageType;
        public final String title;
        public final String msgDetail;
        public String referDetail;
        public String thumbnail;
        public String forwardURL;
        /** The content it is about was deleted. */
        public boolean isDeleted;
        public long userId;
        public String nickName;
        /** 0 not followed, 1 followed, 2 follows the user, 3 both. */
        public int followStatus;
        /** The code of the data it is about (marked read by go/readMessage). */
        public String referCode;
        public boolean read;

        public Message(long createTime, int messageType, String title, String msgDetail) {
            this.createTime = createTime;
            this.messageType = messageType;
            this.title = title;
            this.msgDetail = msgDetail;
        }

        /** The tab the message is listed under: 2 comments, 5 follows, 6 likes and collections, 1 the others. */
        int tab() {
            switch (messageType) {
                case 2:
                case 3:
                    return 2;
                case 5:
                case 9:
                    return 5;
                case 4:
                case 6:
                case 10:
                    return 6;
                default:
                    return 1;
            }
        }
    }

    /** The messages of a user (by phone) of a stand-in state, newest first: none until added. */
    public static synchronized List<Message> messages(ServerState state, String user) {
        return MESSAGES.computeIfAbsent(user(state, user), key -> new ArrayList<>());
    }

    /**
     * go/getMessageList/1.0 (form: type, the tab; lastId and msgId, the time and code of the last message shown, none
     * for the first page): {pageSize, hasNext, list: [message]}, the tab's messages after that one.
     */
    static Object messageList(Map<String, String> form, ServerState state) {
        List<Message> all = messages(state, SessionHandlers.userOf(form, state));
        int tab = Integer.parseInt(form.getOrDefault("type", "2"));
        String after = form.get("msgId");
        JSONArray rows = new JSONArray();
        boolean hasNext = false;
        synchronized (GoMoreHandlers.class) {
            boolean passed = after == null || after.isEmpty();
            for (Message message : all) {
                if (message.tab() != tab) {
                    continue;
                }
                if (!passed) {
                    passed = message.messageCode.equals(after);
                    continue;
                }
                if (rows.size() == MESSAGE_PAGE_SIZE) {
                    hasNext = true;
                    break;
                }
                rows.add(messageRow(message));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("pageSize", MESSAGE_PAGE_SIZE);
        data.put("hasNext", hasNext);
        data.put("list", rows);
        return data;
    }

    private static JSONObject messageRow(Message message) {
        JSONObject row = new JSONObject(true);
        row.put("messageCode", message.messageCode);
        row.put("createTime", message.createTime);
        row.put("messageType", message.messageType);
        row.put("title", message.title);
        row.put("msgDetail", message.msgDetail);
        row.put("referDetail", message.referDetail);
        row.put("thumbnail", message.thumbnail);
        row.put("forwardURL", message.forwardURL);
        row.put("isDeleted", message.isDeleted);
        if (message.nickName != null) {
            JSONObject user = new JSONObject(true);
            user.put("userId", message.userId);
            user.put("nickName", message.nickName);
            user.put("followStatus", message.followStatus);
            row.put("userInfo", user);
        }
        if (message.referCode != null) {
            JSONObject forward = new JSONObject(true);
            forward.put("forwardType", message.forwardURL == null ? 0 : 1);
            forward.put("referCode", message.referCode);
            row.put("forwardInfo", forward);
        }
        return row;
    }

    /** go/readMessage/1.0 (form: appCode, dataId): marks the user's messages about that data read. */
    static Object readMessage(Map<String, String> form, ServerState state) {
        List<Message> all = messages(state, SessionHandlers.userOf(form, state));
        String dataId = form.getOrDefault("dataId", "");
        synchronized (GoMoreHandlers.class) {
            for (Message message : all) {
                if (dataId.equals(message.referCode)) {
                    message.read = true;
                }
            }
        }
        return null;
    }

    // The contents published at a place, and those near the user
    /** How far from the user a content's place may be to be near, in metres. */
    static final double NEARBY_RADIUS = 5000;
    /** The contents of a page of go/getNearbyContents. */
    static final int NEARBY_PAGE_SIZE = 10;
    /** Each stand-in state's contents with a place, in the order they were published. */
    private static final Map<ServerState, List<Placed>> PLACED = new WeakHashMap<>();

    /** A content published at a place (its name, address and point), of a tag, by a user (name). */
    public static final class Placed {
        public final String code = "N" + UUID.randomUUID().toString().substring(0, 8);
        public final String title;
        public final String tagCode;
        public final String poiName;
        public final String address;
        public final double lat;
        public final double lng;
        public final String publisher;

        public Placed(String title, String tagCode, String poiName, String address, double lat, double lng, String publisher) {
            this.title = title;
            this.tagCode = tagCode;
            this.poiName = poiName;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.publisher = publisher;
        }
    }

    /** The contents with a place of a stand-in state (none until added). */
    public static synchronized List<Placed> placed(ServerState state) {
        return PLACED.computeIfAbsent(state, key -> new ArrayList<>());
    }

    /**
     * go/getNearbyContents/1.0 (lat, lng, tagCode or none, pageIndex from 1, pageCursor): the contents of the tag
     * within {@link #NEARBY_RADIUS} of the point, nearest first, a page after the cursor (the number of contents
     * already sent; none: from the start); the answer's pageCursor is the one of the next page.
     */
    static Object nearbyContents(Map<String, String> form, ServerState state) {
        double lat = Double.parseDouble(form.get("lat"));
        double lng = Double.parseDouble(form.get("lng"));
        String tagCode = form.get("tagCode");
        String cursor = form.get("pageCursor");
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        List<Placed> near = new ArrayList<>();
        synchronized (GoMoreHandlers.class) {
            for (Placed content : placed(state)) {
                if ((tagCode == null || tagCode.isEmpty() || tagCode.equals(content.tagCode))
                        && distance(lat, lng, content.lat, content.lng) <= NEARBY_RADIUS) {
                    near.add(content);
                }
            }
        }
        near.sort((a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        from = Math.min(from, near.size());
        int to = Math.min(from + NEARBY_PAGE_SIZE, near.size());
        JSONArray list = contentRows(near.subList(from, to));
        JSONObject data = new JSONObject(true);
        data.put("pageNum", Integer.parseInt(form.getOrDefault("pageIndex", "1")));
        data.put("pageSize", NEARBY_PAGE_SIZE);
        data.put("hasNext", to < near.size());
        data.put("pageCursor", String.valueOf(to));
        data.put("contentList", list);
        return data;
    }

    /**
     * go/getContentAroundList/1.0 (lat, lng, address, realName, pageIndex from 1): {contentList, hasNext}, a page of
     * the contents within {@link #NEARBY_RADIUS} of the place's point, nearest first.
     */
    static Object contentAroundList(Map<String, String> form, ServerState state) {
        double lat = Double.parseDouble(form.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(form.getOrDefault("lng", "0"));
        int pageIndex = Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1")));
        List<Placed> near = new ArrayList<>();
        synchronized (GoMoreHandlers.class) {
            for (Placed content : placed(state)) {
                if (distance(lat, lng, content.lat, content.lng) <= NEARBY_RADIUS) {
                    near.add(content);
                }
            }
        }
        near.sort((a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        int from = Math.min(near.size(), (pageIndex - 1) * NEARBY_PAGE_SIZE);
        int to = Math.min(near.size(), from + NEARBY_PAGE_SIZE);
        JSONObject data = new JSONObject(true);
        data.put("hasNext", to < near.size());
        data.put("contentList", contentRows(near.subList(from, to)));
        return data;
    }

    /** Each stand-in state's contents published about a merchant, by merchant code, in the order they were published. */
    private static final Map<ServerState, Map<String, List<Placed>>> MERCHANT_CONTENTS = new WeakHashMap<>();

    /** The contents about a merchant of a stand-in state (none until added). */
    public static synchronized List<Placed> merchantContents(ServerState state, String merchantCode) {
        return MERCHANT_CONTENTS.computeIfAbsent(state, key -> new LinkedHashMap<>())
                .computeIfAbsent(merchantCode, key -> new ArrayList<>());
    }

    /**
     * go/getMerchantContentList/1.0 (pageIndex from 1, merchantCode): {list, hasNext}, a page of the contents about the
     * merchant, newest first.
     */
    static Object merchantContentList(Map<String, String> form, ServerState state) {
        int pageIndex = Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1")));
        List<Placed> all;
        synchronized (GoMoreHandlers.class) {
            all = new ArrayList<>(merchantContents(state, form.getOrDefault("merchantCode", "")));
        }
        java.util.Collections.reverse(all);
        int from = Math.min(all.size(), (pageIndex - 1) * NEARBY_PAGE_SIZE);
        int to = Math.min(all.size(), from + NEARBY_PAGE_SIZE);
        JSONObject data = new JSONObject(true);
        data.put("hasNext", to < all.size());
        data.put("list", contentRows(all.subList(from, to)));
        return data;
    }

    /** The rows of contents with a place: code, title, kind, place and publisher. */
    private static JSONArray contentRows(List<Placed> contents) {
        JSONArray list = new JSONArray();
        for (Placed content : contents) {
            JSONObject item = new JSONObject(true);
            item.put("contentCode", content.code);
            item.put("title", content.title);
            item.put("contentType", 3);
            JSONObject poi = new JSONObject(true);
            poi.put("name", content.poiName);
            poi.put("address", content.address);
            poi.put("lat", content.lat);
            poi.put("lng", content.lng);
            item.put("poi", poi);
            JSONObject publisher = new JSONObject(true);
            publisher.put("nickName", content.publisher);
            publisher.put("headPhoto", "");
            item.put("publisher", publisher);
            list.add(item);
        }
        return list;
    }

    /** The travel products of a page of go/getTravelAroundList. */
    static final int TRAVEL_PAGE_SIZE = 10;
    /** Each stand-in state's travel products, in the order they were added. */
    private static final Map<ServerState, List<TravelProduct>> TRAVEL = new WeakHashMap<>();

    /** A travel product sold at a point: its name, price and list price (null: none) in yuan, and its H5 page. */
    public static final class TravelProduct {
        public final String productName;
        public final long price;
        public final Long originalPrice;
        public final String productUrl;
        public final double lat;
        public final double lng;

        public TravelProduct(String productName, long price, Long originalPrice, String productUrl, double lat, double lng) {
            this.productName = productName;
            this.price = price;
            this.originalPrice = originalPrice;
            this.productUrl = productUrl;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** The travel products of a stand-in state (none until added). */
    public static synchronized List<TravelProduct> travelProducts(ServerState state) {
        return TRAVEL.computeIfAbsent(state, key -> new ArrayList<>());
    }

    /**
     * go/getTravelAroundList/1.0 (lat, lng, uid, pageIndex from 1): {list, hasNext}, a page of the travel products,
     * nearest to the point first.
     */
    static Object travelAroundList(Map<String, String> form, ServerState state) {
        double lat = Double.parseDouble(form.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(form.getOrDefault("lng", "0"));
        int pageIndex = Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1")));
        List<TravelProduct> all;
        synchronized (GoMoreHandlers.class) {
            all = new ArrayList<>(travelProducts(state));
        }
        all.sort((a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        int from = Math.min(all.size(), (pageIndex - 1) * TRAVEL_PAGE_SIZE);
        int to = Math.min(all.size(), from + TRAVEL_PAGE_SIZE);
        JSONArray list = new JSONArray();
        for (TravelProduct product : all.subList(from, to)) {
            JSONObject item = new JSONObject(true);
            item.put("productName", product.productName);
            item.put("price", product.price);
            item.put("originalPrice", product.originalPrice);
            item.put("productUrl", product.productUrl);
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("hasNext", to < all.size());
        data.put("list", list);
        return data;
    }

    /** The distance between two points, in metres (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
