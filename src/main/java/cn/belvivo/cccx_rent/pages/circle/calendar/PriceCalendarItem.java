package cn.belvivo.cccx_rent.pages.circle.calendar;

import cn.belvivo.cccx_rent.dto.ListDailyfeesDto;

/**
 * One cell of the price calendar: a month's title, a blank before the 1st or after the month's last
 * day, or a day with its price and its place in the rental (pick-up day, a day between, return day).
 */
public class PriceCalendarItem {
    private boolean title;
    private boolean blank;
    private String text;
    private ListDailyfeesDto.DailyFeesBean dailyFees;
    private boolean pickDay;
    private boolean inPeriod;
    private boolean returnDay;
    private boolean today;
    private boolean firstOfMonth;
    private boolean lastOfWeek;
    /** Sunday 1 ... Saturday 7 (Calendar.DAY_OF_WEEK). */
    private int weekDay;
    private TagInfo tagInfo;

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public boolean isBlank() {
        return blank;
    }

    public void setBlank(boolean blank) {
        this.blank = blank;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ListDailyfeesDto.DailyFeesBean getDailyFees() {
        return dailyFees;
    }

    public void setDailyFees(ListDailyfeesDto.DailyFeesBean dailyFees) {
        this.dailyFees = dailyFees;
    }

    public boolean isPickDay() {
        return pickDay;
    }

    public void setPickDay(boolean pickDay) {
        this.pickDay = pickDay;
    }

    public boolean isInPeriod() {
        return inPeriod;
    }

    public void setInPeriod(boolean inPeriod) {
        this.inPeriod = inPeriod;
    }

    public boolean isReturnDay() {
        return returnDay;
    }

    public void setReturnDay(boolean returnDay) {
        this.returnDay = returnDay;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public void setFirstOfMonth(boolean firstOfMonth) {
        this.firstOfMonth = firstOfMonth;
    }

    public void setLastOfWeek(boolean lastOfWeek) {
        this.lastOfWeek = lastOfWeek;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public TagInfo getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(TagInfo tagInfo) {
        this.tagInfo = tagInfo;
    }

    /** The pick-up day opens the rental's range (its cell starts the green band). */
    public boolean isInRange() {
        return pickDay;
    }

    /** A day between pick-up and return: its date is shown in green. */
    public boolean isHighlighted() {
        return inPeriod;
    }

    /** A day's tag (a holiday's name) shown over its date. */
    public static class TagInfo {
        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
