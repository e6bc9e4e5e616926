/*
 * Loads the question list for QuestionFragment through FeedbackRepository. It hands the parsed
 * result, or null on any failure, to the fragment's onQuestionsLoaded.
 */
package cn.belvivo.feedback.ui;

import cn.belvivo.feedback.Dto.FeedbackQuestionDto;
import cn.belvivo.feedback.FeedbackRepository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import java.util.List;

//继承自己的顶层Presenter
public class QuestionPresenter extends BaseFeedbackPresenter {
    private final QuestionFragment view;
    private final FeedbackRepository repository;

    public QuestionPresenter(QuestionFragment view) {
        this.view = view;
        repository = new FeedbackRepository();
    }

    @Override
    public void start() {
    }

    /*加载问题列表*/
    void loadQuestions() {
        ApiCall.wrap(repository.fetchQuestions())
                .bindLifeCycle(this)
                .subscribe(new BaseBizSubscriber<String>() {

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        // Any failure reported by the subscriber becomes a null list, which the
                        // fragment shows as the error state with retry.
                        super.onFailed(errCode, errMsg);
                        view.onQuestionsLoaded(null);
                    }

                    @Override
                    protected void onCCSuccess(String response) {
                        // The response is a JSON string whose feedbackQuestions member holds the
                        // array. A null parse result or a missing array leaves questions null,
                        // giving the same error view as a failed request.
                        JSONObject jsonObject = JSON.parseObject(response);
                        List<FeedbackQuestionDto> questions = jsonObject == null
                                ? null
                                : JSON.parseArray(jsonObject.getString("feedbackQuestions"), FeedbackQuestionDto.class);
                        view.onQuestionsLoaded(questions);
                    }
                });
    }
}
