/*
 * Holds the data for rating a driver: a title, a warning text, good and bad evaluation lists, a
 * type code, two display flags and a skin name. Each is stored and returned as given.
 */
package cn.belvivo.common.travel.model.ui;

import cn.belvivo.common.travel.model.Evaluation;

import java.util.List;

public class RateDriver {
    private String title;
    private String redWarn;
    /**
     * Typed as List, so any implementation may be stored. Unset lists are null rather than empty.
     */
    private List<Evaluation> goodList;
    private List<Evaluation> badList;
    private int type;
    /**
     * isBlack and notShowIsBlack are separate flags that both start false. Setting one leaves the
     * other unchanged, so readers must combine them themselves.
     */
    private boolean isBlack;

    public List<Evaluation> getBadList() {
        return badList;
    }

    public List<Evaluation> getGoodList() {
        return goodList;
    }

    public String getTitle() {
        return title;
    }

    public String getRedWarn() {
        return redWarn;
    }


    public int getType() {
        return type;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBadList(List<Evaluation> badList) {
        this.badList = badList;
    }


    public void setGoodList(List<Evaluation> goodList) {
        this.goodList = goodList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRedWarn(String redWarn) {
        this.redWarn = redWarn;
    }


    public void setType(int type) {
        this.type = type;
    }

    /**
     * The parameter is named black, so the bare isBlack refers to the field and the assignment
     * takes effect.
     */
    public void setBlack(boolean black) {
        isBlack = black;
    }

    /**
     * Declared after the accessors above. Placement does not matter in Java, and both fields start
     * as false and null.
     */
    private boolean notShowIsBlack;
    private String skinName;
    public boolean isNotShowIsBlack() {
        return notShowIsBlack;
    }

    public void setNotShowIsBlack(boolean notShowIsBlack) {
        this.notShowIsBlack = notShowIsBlack;
    }

    public String getSkinName() {
        return skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }
}
