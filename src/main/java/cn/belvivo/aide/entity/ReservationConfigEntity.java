/*
 * Holds a reservation time limit and a list of begin/end time slots as public fields, with no
 * logic.
 */
package cn.belvivo.aide.entity;

import java.util.ArrayList;

public class ReservationConfigEntity {

    public long timeLimit;
    public ArrayList<TimeSlot> timeSlots;

    public static class TimeSlot {

        public long beginTime;
        public long endTime;

    }
}
