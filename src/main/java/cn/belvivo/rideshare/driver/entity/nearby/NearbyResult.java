/*
 * Holds one page of nearby matches: the list of entries, an int num and a hasNext flag for whether
 * another page follows.
 */
package cn.belvivo.rideshare.driver.entity.nearby;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class NearbyResult {
    /**
     * getMatchList returns this field as is, so it reads null until a list is set.
     */
    private ArrayList<NearbyMatchList> matchList;
    private int num;
    private boolean hasNext;

    public ArrayList<NearbyMatchList> getMatchList() {
        return matchList;
    }

    public void setMatchList(ArrayList<NearbyMatchList> matchList) {
        this.matchList = matchList;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
