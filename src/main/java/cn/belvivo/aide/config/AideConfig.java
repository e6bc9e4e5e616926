package cn.belvivo.aide.config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import cn.belvivo.aide.entity.CommonConfigEntity;
import cn.belvivo.aide.entity.PopActivityEntity;
import cn.belvivo.aide.entity.ReservationConfigEntity;

/**
 * The errands' settings of the city, as the home loads them: the switches (config), the popup
 * activities of the pages (popActivity, never null: empty until loaded), whether company payment
 * is offered, the hours orders are served (reservation), whether the user has an order under way;
 * and which popups were shown since the start.
 */
public final class AideConfig {

    public static CommonConfigEntity config;
    public static PopActivityEntity popActivity = new PopActivityEntity();
    public static boolean companyPayEnabled;
    public static boolean hasActiveOrder;
    public static ReservationConfigEntity reservationConfig;

    private static final Set<Integer> SHOWN_POPUPS = new HashSet<>();

    private AideConfig() {
    }

    /** The hours served; until the city's are loaded, the whole day (one slot from 0:00 to 24:00). */
    public static ReservationConfigEntity getReservationConfig() {
        if (reservationConfig == null || reservationConfig.timeSlots == null || reservationConfig.timeSlots.isEmpty()) {
            ReservationConfigEntity wholeDay = new ReservationConfigEntity();
            ReservationConfigEntity.TimeSlot slot = new ReservationConfigEntity.TimeSlot();
            slot.beginTime = 0;
            slot.endTime = 24L * 60 * 60 * 1000;
            wholeDay.timeSlots = new ArrayList<>();
            wholeDay.timeSlots.add(slot);
            return wholeDay;
        }
        return reservationConfig;
    }

    public static boolean isPopupShown(int activityType) {
        return SHOWN_POPUPS.contains(activityType);
    }

    public static void markPopupShown(int activityType) {
        SHOWN_POPUPS.add(activityType);
    }
}
