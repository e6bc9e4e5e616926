/*
 * Gathers three ScheduleInfo groups, in fields named today, tomorrow and after, plus one
 * userTimeDesc string. Any of the three groups is null if it was never set, so readers check each
 * one before using its list.
 */
package cn.belvivo.intercity.module.confirm.entity;

import androidx.annotation.Keep;

@Keep
public class ScheduleResult {

    private String userTimeDesc;
    private ScheduleInfo today;
    private ScheduleInfo tomorrow;
    private ScheduleInfo after;

    public String getUserTimeDesc() {
        return userTimeDesc;
    }

    public void setUserTimeDesc(String userTimeDesc) {
        this.userTimeDesc = userTimeDesc;
    }

    public ScheduleInfo getToday() {
        return today;
    }

    public void setToday(ScheduleInfo today) {
        this.today = today;
    }

    public ScheduleInfo getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(ScheduleInfo tomorrow) {
        this.tomorrow = tomorrow;
    }

    public ScheduleInfo getAfter() {
        return after;
    }

    public void setAfter(ScheduleInfo after) {
        this.after = after;
    }
}
