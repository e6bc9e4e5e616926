package cn.belvivo.feedback.Dto;

/**
 * A sub-question under a feedback question type: its name and the code sent with the feedback.
 */
public class FeedbackSubQuestionDto {

    private String name;
    private String code;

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
}
