package cn.belvivo.rideshare.user.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A user's credit score (hotwheel-agg/userCreditScore): the score, its level (1 to 5, as CreditGradeView
 * draws it) and the five levels' names.
 */
@Keep
public class CreditScore {
    private int score;
    private int level;
    private List<String> levelNames;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<String> getLevelNames() {
        return levelNames;
    }

    public void setLevelNames(List<String> levelNames) {
        this.levelNames = levelNames;
    }
}
