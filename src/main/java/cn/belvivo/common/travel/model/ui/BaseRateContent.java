/*
 * Holds rating content for a trip: four route doubles, an isBlack int, and two generations of good
 * and bad evaluation collections. Each collection is exposed through a pass-through getter and
 * setter.
 */
package cn.belvivo.common.travel.model.ui;

import cn.belvivo.common.travel.model.Evaluation;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BaseRateContent {
    private double startLg;
    private double startLt;
    private double endLg;
    private double endLt;
    /**
     * Declared as an int here, while RateDriver holds a boolean of the same name. Code copying
     * between the two classes must choose a conversion itself.
     */
    private int isBlack;
    @Deprecated
    private LinkedHashMap<String,String> mGoodList;
    @Deprecated
    private LinkedHashMap<String, String> mBadList;

    /**
     * Lists are stored and returned by reference, so edits through a returned list change this
     * object. Unset lists are null, not empty.
     */
    private ArrayList<Evaluation> goodList;
    private ArrayList<Evaluation> badList;

    public ArrayList<Evaluation> getGoodList() {
        return goodList;
    }

    public ArrayList<Evaluation> getBadList() {
        return badList;
    }

    /**
     * Only the fields are deprecated, not these accessors, so calling getmGoodList or getmBadList
     * gives no deprecation warning.
     */
    public LinkedHashMap<String, String> getmGoodList() {
        return mGoodList;
    }

    public LinkedHashMap<String, String> getmBadList() {
        return mBadList;
    }

    public double getStartLg() {
        return startLg;
    }

    public double getStartLt() {
        return startLt;
    }

    public double getEndLg() {
        return endLg;
    }

    public double getEndLt() {
        return endLt;
    }

    public int getIsBlack() {
        return isBlack;
    }


    public void setGoodList(ArrayList<Evaluation> goodList) {
        this.goodList = goodList;
    }

    public void setBadList(ArrayList<Evaluation> badList) {
        this.badList = badList;
    }

    public void setmGoodList(LinkedHashMap<String, String> mGoodList) {
        this.mGoodList = mGoodList;
    }

    public void setmBadList(LinkedHashMap<String, String> mBadList) {
        this.mBadList = mBadList;
    }

    public void setStartLg(double startLg) {
        this.startLg = startLg;
    }

    public void setStartLt(double startLt) {
        this.startLt = startLt;
    }

    public void setEndLg(double endLg) {
        this.endLg = endLg;
    }

    public void setEndLt(double endLt) {
        this.endLt = endLt;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

}
