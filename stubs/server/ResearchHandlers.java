// Stand-in for the app's own backend: the survey screen's call (cn.belvivo.platform.module.research
// .ResearchApi through ResearchPresenterImpl). The path is a guess: no part of the app names it.
package server;

import java.util.Map;

/** Handlers for the survey opened from a push: the answer to its one question. */
final class ResearchHandlers {

    /** Answered to an answer without its question or text. */
    static final int ANSWER_INCOMPLETE = 3301;
    /** Answered when the question of that order was answered already. */
    static final int ALREADY_ANSWERED = 3302;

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
        String questionId = form.getOrDefault("questionId", "");
        String answer = form.getOrDefault("answer", "").trim();
        String orderNo = form.getOrDefault("orderNo", "");
        if (questionId.isEmpty() || answer.isEmpty()) {
            throw new Handler.Refusal(ANSWER_INCOMPLETE, "问卷答案不完整");
        }
        for (ServerState.ResearchAnswer earlier : state.researchAnswers) {
            if (earlier.phone.equals(phone) && earlier.questionId.equals(questionId) && earlier.orderNo.equals(orderNo)) {
                throw new Handler.Refusal(ALREADY_ANSWERED, "您已提交过该问卷");
            }
        }
        state.researchAnswers.add(new ServerState.ResearchAnswer(phone, questionId, orderNo,
                form.getOrDefault("biz", ""), answer));
        return String.valueOf(state.researchAnswers.size());
    }
}
