package cn.belvivo.aide.widgets.time;

/**
 * One choice of the time picker's columns: the text it shows and its value (a day's start in
 * milliseconds, an hour of the day or a minute).
 */
public class TimeItem {

    public final String text;
    public final long value;

    public TimeItem(String text, long value) {
        this.text = text;
        this.value = value;
    }
}
