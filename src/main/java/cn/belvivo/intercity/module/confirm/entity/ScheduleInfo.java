/*
 * Groups schedule entries under one date label: dateName holds the label and scheduleRespDTOList
 * holds the ScheduleItem entries. ScheduleResult holds three of these groups.
 */
package cn.belvivo.intercity.module.confirm.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ScheduleInfo {
    private String dateName;
    private List<ScheduleItem> scheduleRespDTOList;

    public String getDateName() {
        return dateName;
    }

    public void setDateName(String dateName) {
        this.dateName = dateName;
    }

    public List<ScheduleItem> getScheduleRespDTOList() {
        return scheduleRespDTOList;
    }

    public void setScheduleRespDTOList(List<ScheduleItem> scheduleRespDTOList) {
        this.scheduleRespDTOList = scheduleRespDTOList;
    }
}
