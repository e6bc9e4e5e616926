// Stand-in for the app's own backend: the feedback page's calls (cn.belvivo.feedback.FeedbackApi
// through FeedbackRepository, for QuestionPresenter and FeedbackPresenter2).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;

/** Handlers for feedback: the question types, the feedback itself and its picture upload. */
final class FeedbackHandlers {

    /** Answered to feedback without text or question type. */
    static final int FEEDBACK_INCOMPLETE = 3101;
    /** Answered to an upload that carries no picture. */
    static final int NO_PICTURE = 3102;

    private FeedbackHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/getFeedbackQuestions/1.0", FeedbackHandlers::questions);
        routes.put("bps/feedback/2.0", FeedbackHandlers::feedback);
        routes.put("3/upload", FeedbackHandlers::upload);
    }

    /** bps/getFeedbackQuestions/1.0: {"feedbackQuestions":[{name, code, questions:[{name, code}]}]}. */
    static Object questions(Map<String, String> form, ServerState state) {
        JSONArray list = new JSONArray();
        for (ServerState.FeedbackQuestion question : state.feedbackQuestions) {
            JSONObject item = new JSONObject(true);
            item.put("name", question.name);
            item.put("code", question.code);
            JSONArray subs = new JSONArray();
            for (Map.Entry<String, String> sub : question.subQuestions.entrySet()) {
                JSONObject subItem = new JSONObject(true);
                subItem.put("name", sub.getKey());
                subItem.put("code", sub.getValue());
                subs.add(subItem);
            }
            item.put("questions", subs);
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("feedbackQuestions", list);
        return data;
    }

    /**
     * bps/feedback/2.0 (form: content, appInfo, question, imgs): keeps the token's user's feedback;
     * answers its number (1 for the first).
     */
    static Object feedback(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String content = form.getOrDefault("content", "").trim();
        String question = form.getOrDefault("question", "");
        if (content.isEmpty() || question.isEmpty()) {
            throw new Handler.Refusal(FEEDBACK_INCOMPLETE, "请填写问题类型和描述");
        }
        state.feedbacks.add(new ServerState.Feedback(phone, question, content, form.getOrDefault("imgs", ""),
                form.getOrDefault("appInfo", "")));
        return String.valueOf(state.feedbacks.size());
    }

    /**
     * 3/upload (multipart: photo1..photo3; the token in form field "token", which the stand-in
     * fills from the request's header too): keeps each picture and answers {"urls":[...]}, one url
     * per picture, in order.
     */
    static Object upload(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        JSONArray urls = new JSONArray();
        for (String part : new String[]{"photo1", "photo2", "photo3"}) {
            String bytes = form.get(part + ".bytes");
            if (bytes == null) {
                continue;
            }
            String url = "img/feedback/" + (state.uploads.size() + 1) + ".jpg";
            state.uploads.put(url, Base64.getDecoder().decode(bytes));
            urls.add(url);
        }
        if (urls.isEmpty()) {
            throw new Handler.Refusal(NO_PICTURE, "没有图片");
        }
        JSONObject data = new JSONObject(true);
        data.put("urls", urls);
        return data;
    }
}
