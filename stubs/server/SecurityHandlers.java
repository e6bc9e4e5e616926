// Stand-in for the app's own backend: SOS help and the police call (cn.belvivo.security.SecurityApi)
// and the consent to trip recording (cn.belvivo.common.audiorecord.RecordAuthApi).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A help request (seekHelpV2 without an urgent id) opens a help for the user's order; later requests
 * carrying its id report the position while it runs; cancelSeekHelp ends it, after which a report
 * is answered with the ended status. A police call is kept as the app reported it.
 */
final class SecurityHandlers {

    /** The status of a help the safety staff is handling, and of one that ended (cancelled). */
    static final String IN_PROCESS = "1";
    static final String ENDED = "5";
    /** How long (s) the app waits before it sends the help again. */
    static final int COUNT_DOWN = 120;
    /** Answered for an urgent id the stand-in never handed out. */
    static final int NO_SUCH_HELP = 1001;

    private SecurityHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("center-csc/seekHelpV2/1.0", SecurityHandlers::seekHelp);
        routes.put("center-csc/cancelSeekHelp/1.0", SecurityHandlers::cancelSeekHelp);
        routes.put("center-csc/callPoliceV2/1.0", SecurityHandlers::callPolice);
        routes.put("uic/authorizeByType/1.0", SecurityHandlers::authorizeByType);
    }

    /**
     * center-csc/seekHelpV2/1.0 (form: urgentId, address, lg, lt, orderNo, bizLine, utype,
     * urgentSource): without an urgent id, opens a help for the user's order (an order that is not
     * theirs is refused); with one, adds the position to that help. Answers, as JSON text, the
     * help's urgentId, status and countDown.
     */
    static Object seekHelp(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String urgentId = form.getOrDefault("urgentId", "");
        ServerState.UrgentHelp help;
        if (urgentId.isEmpty()) {
            String orderNo = form.getOrDefault("orderNo", "");
            if (!orderNo.isEmpty()) {
                boolean own = false;
                for (ServerState.Trip trip : state.trips.getOrDefault(phone, new ArrayList<ServerState.Trip>())) {
                    own |= trip.orderNo.equals(orderNo);
                }
                if (!own) {
                    throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
                }
            }
            help = new ServerState.UrgentHelp("U" + (state.urgentHelps.size() + 1), phone, orderNo,
                    form.getOrDefault("bizLine", ""));
            state.urgentHelps.put(help.urgentId, help);
        } else {
            help = state.urgentHelps.get(urgentId);
            if (help == null || !help.phone.equals(phone)) {
                throw new Handler.Refusal(NO_SUCH_HELP, "求助不存在");
            }
        }
        if (!help.cancelled) {
            help.positions.add(new String[]{form.getOrDefault("lg", ""), form.getOrDefault("lt", ""),
                    form.getOrDefault("address", "")});
        }
        JSONObject answer = new JSONObject(true);
        answer.put("urgentId", help.urgentId);
        answer.put("status", help.cancelled ? ENDED : IN_PROCESS);
        answer.put("countDown", COUNT_DOWN);
        return answer.toJSONString();
    }

    /** center-csc/cancelSeekHelp/1.0 (form: urgentId): ends the user's help; true once ended. */
    static Object cancelSeekHelp(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.UrgentHelp help = state.urgentHelps.get(form.getOrDefault("urgentId", ""));
        if (help == null || !help.phone.equals(phone)) {
            throw new Handler.Refusal(NO_SUCH_HELP, "求助不存在");
        }
        help.cancelled = true;
        return true;
    }

    /**
     * center-csc/callPoliceV2/1.0 (form: bizLine, address, lg, lt, phone, deviceId, loginStatus,
     * utype, urgentSource, orderNo): a user dialled 110 from the app; the call is kept for the
     * safety staff (a guest's too, loginStatus 2). Answers the call's number.
     */
    static Object callPolice(Map<String, String> form, ServerState state) {
        state.policeCalls.add(new LinkedHashMap<>(form));
        return "P" + state.policeCalls.size();
    }

    /** uic/authorizeByType/1.0 (form: customerNo, authType): the user consents to trip recording of that type. */
    static Object authorizeByType(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String type = form.getOrDefault("authType", "");
        if (!"audio".equals(type) && !"video".equals(type)) {
            throw new Handler.Refusal(BackendStandIn.HANDLER_FAILED, "授权类型错误");
        }
        List<String> types = state.recordAuths.computeIfAbsent(phone, p -> new ArrayList<>());
        if (!types.contains(type)) {
            types.add(type);
        }
        return "";
    }
}
