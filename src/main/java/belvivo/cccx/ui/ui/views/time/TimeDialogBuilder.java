package belvivo.cccx.ui.ui.views.time;

/**
 * Settings of a {@link TimeDialog}: texts, the minimum lead time, how many days can be picked and
 * the time to preselect.
 */
public class TimeDialogBuilder {
    private String title;
    private String summary;
    private int delayTimeInMinute;
    private int daySize = 3;
    /**
     * 0 means nothing is preselected: the earliest allowed time is shown.
     */
    private long selectedTime;
    /**
     * 1 offers "now" (an immediate ride) besides the booking times; 0 offers booking times only.
     */
    private int hourNowType;

    public TimeDialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    public TimeDialogBuilder summary(String summary) {
        this.summary = summary;
        return this;
    }

    public TimeDialogBuilder delayTimeInMinute(int delayTimeInMinute) {
        this.delayTimeInMinute = delayTimeInMinute;
        return this;
    }

    /**
     * Values below 1 keep one day (today).
     */
    public TimeDialogBuilder daySize(int daySize) {
        this.daySize = Math.max(1, daySize);
        return this;
    }

    public TimeDialogBuilder setSelectedTime(long selectedTime) {
        this.selectedTime = selectedTime;
        return this;
    }

    public TimeDialogBuilder hourNowType(int hourNowType) {
        this.hourNowType = hourNowType;
        return this;
    }

    public int getHourNowType() {
        return hourNowType;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getDelayTimeInMinute() {
        return delayTimeInMinute;
    }

    public int getDaySize() {
        return daySize;
    }

    public long getSelectedTime() {
        return selectedTime;
    }
}
