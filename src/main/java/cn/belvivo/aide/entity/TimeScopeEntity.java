/*
 * Holds a time range string and an inTimeScope flag equal to IN_TIME or NOT_IN_TIME.
 */
package cn.belvivo.aide.entity;

public class TimeScopeEntity {

    public static final int IN_TIME = 1;
    public static final int NOT_IN_TIME = 0;

    /**
     * 时间范围
     */
    public String timeScope;

    /**
     * 0:不在时间范围 1:在时间范围
     */
    public int inTimeScope;
}
