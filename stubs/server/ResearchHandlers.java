// Stand-in for the app's own backend: the survey screen's call (cn.belvivo.platform.module.research
// .ResearchApi through ResearchPresenterImpl). The path is a guess: no part of the app names it.
package server;

import java.util.Map;

/** Handlers for the survey opened from a push: the answer to its one question. */
final class ResearchHandlers {

    private ResearchHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/submitResearchAnswer/1.0", ResearchHandlers::submitAnswer);
    }

    /**
     * bps/submitResearchAnswer/1.0 (form: answer, biz, orderNo, questionId): keeps the token's
     * user's answer; answers its number (1 for the first).
     */
    static Object submitAnswer(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        state.researchAnswers.add(new ServerState.ResearchAnswer(phone, form.getOrDefault("questionId", ""),
                form.getOrDefault("orderNo", ""), form.getOrDefault("biz", ""), form.getOrDefault("answer", "")));
        return String.valueOf(state.researchAnswers.size());
    }
}
