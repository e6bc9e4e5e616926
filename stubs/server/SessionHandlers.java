// Stand-in for the app's own backend: the user's session (the token a login hands out) and its end,
// passport/logout of cn.belvivo.login.api.AccountApi and cn.belvivo.menu.MenuApi.
package server;

import java.util.Map;

/** The session: which user a request's token belongs to, and logging out (forgetting the token). */
final class SessionHandlers {

    /**
     * Answered to a call that needs a user when its token is one the backend doesn't know (never
     * handed out, logged out, or revoked because the user logged in on another device). The app's
     * UnitedCodeInterceptor reads 413 (like 201) as "logged in elsewhere" and logs the user out.
     */
    static final int LOGGED_IN_ELSEWHERE = 413;

    private SessionHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("passport/logout/1.0", SessionHandlers::logout);
    }

    /**
     * The phone of the user the request's token (a signed param, form field "token") belongs to;
     * refuses with {@link #LOGGED_IN_ELSEWHERE} when the stand-in doesn't know the token.
     */
    static String userOf(Map<String, String> form, ServerState state) {
        String phone = state.tokens.get(form.getOrDefault("token", ""));
        if (phone == null) {
            throw new Handler.Refusal(LOGGED_IN_ELSEWHERE, "用户在其他设备登录");
        }
        return phone;
    }

    /**
     * passport/logout/1.0 (form: accountType, accountValue, loginChannelName, token): forgets the
     * token, so later calls carrying it are refused. Logging out a token already gone is done too.
     */
    static Object logout(Map<String, String> form, ServerState state) {
        String phone = state.tokens.remove(form.getOrDefault("token", ""));
        return phone == null ? null : LoginHandlers.userIdOf(phone);
    }
}
