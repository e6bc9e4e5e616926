// Stand-in for the app's own backend: the Go (走呗) personal pages' calls of cn.belvivo.cccx_go through
// api/GoMoreApiClient: the user's footprints (the places they have been to and want to go to) and the
// wallet's withdrawal account (binding an Alipay account).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Handlers for the Go personal and wallet pages (part cs), answered from each {@link ServerState}'s
 * places and withdrawal account of each user.
 */
public final class GoMoreHandlers {

    /** Each stand-in state's users (phone) and their places and account. */
    private static final Map<ServerState, Map<String, GoUser>> STATES = new WeakHashMap<>();

    /** A binding without the account's number or its owner's name. */
    static final int ACCOUNT_INCOMPLETE = 250101;
    /** A binding of an account type other than 1 (Alipay). */
    static final int ACCOUNT_TYPE_UNKNOWN = 250102;

    private GoMoreHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("go/getPlaceStat/1.0", GoMoreHandlers::placeStat);
        routes.put("go/bindAccount/1.0", GoMoreHandlers::bindAccount);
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
}
