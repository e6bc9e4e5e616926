/*
 * Holds one evaluation question: its id, title and content, the positive and passive wording, an
 * evaluation type, the chosen score, and description texts for the lowest and highest scores.
 * Every method reads or writes exactly one field without checks.
 */
package cn.belvivo.common.travel.model;

public class QuestionInfo {

    private String id;
    private String title;
    private String content;
    private String positive;
    /**
     * Both wording fields are unchecked Strings and may be null when never set.
     */
    private String passive;
    /**
     * 评价问卷的类型
     */
    private int evaluatePushType;
    /**
     * No numeric range is stored; minPointDesc and maxPointDesc are only texts, so any int is
     * accepted here, and a never-set value reads 0.
     */
    private int answerPoint;
    /**
     * 最低分提示
     */
    private String minPointDesc;
    /**
     * 最高分提示
     */
    private String maxPointDesc;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPositive() {
        return positive;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    public String getPassive() {
        return passive;
    }

    public void setPassive(String passive) {
        this.passive = passive;
    }

    public int getEvaluatePushType() {
        return evaluatePushType;
    }

    public void setEvaluatePushType(int evaluatePushType) {
        this.evaluatePushType = evaluatePushType;
    }

    public int getAnswerPoint() {
        return answerPoint;
    }

    public void setAnswerPoint(int answerPoint) {
        this.answerPoint = answerPoint;
    }

    public String getMinPointDesc() {
        return minPointDesc;
    }

    public void setMinPointDesc(String minPointDesc) {
        this.minPointDesc = minPointDesc;
    }

    public String getMaxPointDesc() {
        return maxPointDesc;
    }

    public void setMaxPointDesc(String maxPointDesc) {
        this.maxPointDesc = maxPointDesc;
    }
}
