package cn.belvivo.feedback.Dto;

import java.util.List;

/**
 * One feedback question type; a type with sub-questions expands to list them, one without is
 * chosen directly (its own code).
 */
public class FeedbackQuestionDto {

    private String name;
    private String code;
    private List<FeedbackSubQuestionDto> questions;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<FeedbackSubQuestionDto> getQuestions() {
        return questions;
    }

    public void setQuestions(List<FeedbackSubQuestionDto> questions) {
        this.questions = questions;
    }
}
