/*
 * Serializable holder for a list of crash timestamps in milliseconds. addTime prunes the list to a
 * time window and appends the new crash.
 */
package belvivo.sdk.recovery.dto;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class CrashTime implements Serializable {

    private ArrayList<Long> time;

    //添加崩溃的时间
    public static void addTime(ArrayList<Long> timeList, long crashTime, long crashTimeInterval) {


        // A list created here is local, so the caller sees no result; pass a non-null list.
        if (timeList == null) {
            timeList = new ArrayList<>();
        }

        ArrayList<Long> tempTime = new ArrayList<>();
        for (Long time : timeList) {
            // Uses the absolute difference, so entries on either side of crashTime count. Example
            // with interval 300000: [0, 100000] plus crash 350000 gives [100000, 350000].
            if (Math.abs(crashTime - time) < crashTimeInterval) {
                tempTime.add(time);
            }
        }
        tempTime.add(crashTime);
        // The caller's list is rewritten in place.
        timeList.clear();
        timeList.addAll(tempTime);

    }

    public ArrayList<Long> getTime() {
        return time;
    }

    public void setTime(ArrayList<Long> time) {
        this.time = time;
    }
}
