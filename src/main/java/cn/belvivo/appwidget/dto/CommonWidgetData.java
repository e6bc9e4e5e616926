/*
 * Serializable pair of WidgetDto payloads, one held as biz and one as common, which
 * WidgetApi.queryCommonWidget returns inside a BaseEntity; either one stays null unless set.
 */
package cn.belvivo.appwidget.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CommonWidgetData implements Serializable {

    private WidgetDto bizWidgetDTO;

    private WidgetDto commonWidgetDTO;

    public WidgetDto getBizWidgetDTO() {
        return bizWidgetDTO;
    }

    public WidgetDto getCommonWidgetDTO() {
        return commonWidgetDTO;
    }

    public void setBizWidgetDTO(WidgetDto bizWidgetDTO) {
        this.bizWidgetDTO = bizWidgetDTO;
    }

    public void setCommonWidgetDTO(WidgetDto commonWidgetDTO) {
        this.commonWidgetDTO = commonWidgetDTO;
    }

}
