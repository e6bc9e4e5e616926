package cn.belvivo.business.dto.response;

import java.util.LinkedHashMap;

/**
 * The tags a rider may give an official-car trip (tag code -> text), for a bad (one star) and a
 * good (five stars) rating, with the texts of the two rating buttons.
 */
public class EvaluateTags {

    private LinkedHashMap<String, String> oneStarTags;
    private LinkedHashMap<String, String> fiveStarTags;
    private String oneStarText;
    private String fiveStarText;

    public LinkedHashMap<String, String> getOneStarTags() {
        return oneStarTags;
    }

    public void setOneStarTags(LinkedHashMap<String, String> oneStarTags) {
        this.oneStarTags = oneStarTags;
    }

    public LinkedHashMap<String, String> getFiveStarTags() {
        return fiveStarTags;
    }

    public void setFiveStarTags(LinkedHashMap<String, String> fiveStarTags) {
        this.fiveStarTags = fiveStarTags;
    }

    public String getOneStarText() {
        return oneStarText;
    }

    public void setOneStarText(String oneStarText) {
        this.oneStarText = oneStarText;
    }

    public String getFiveStarText() {
        return fiveStarText;
    }

    public void setFiveStarText(String fiveStarText) {
        this.fiveStarText = fiveStarText;
    }
}
