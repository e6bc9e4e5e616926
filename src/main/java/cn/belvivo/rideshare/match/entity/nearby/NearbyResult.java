/*
 * One page of nearby matches: a count, whether more pages follow, and the rows. Unlike
 * DriverMatchListResult, the list getter passes null straight through.
 */
package cn.belvivo.rideshare.match.entity.nearby;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class NearbyResult {
    /**
     * num : 50
     * hasNext : false
     */

    private int num;
    private boolean hasNext;
    private ArrayList<NearbyMatchList> matchList;

    public ArrayList<NearbyMatchList> getMatchList() {
        // Returns null when no list was set; callers must check before iterating.
        return matchList;
    }

    public int getNum() {
        return num;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setMatchList(ArrayList<NearbyMatchList> matchList) {
        this.matchList = matchList;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
