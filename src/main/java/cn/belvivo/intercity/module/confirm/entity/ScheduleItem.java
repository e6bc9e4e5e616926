package cn.belvivo.intercity.module.confirm.entity;

import androidx.annotation.Keep;

/**
 * One departure of a day's schedule (ScheduleInfo's scheduleRespDTOList); no page reads its fields.
 */
@Keep
public class ScheduleItem {
}
