/*
 * Wraps one DraftDTO to be published, and both the constructor and the chaining setter store the
 * reference as given, null included.
 */
package cn.belvivo.cccx_go.dto.eventbusDTO;

import cn.belvivo.cccx_go.dto.DraftDTO;

/**
 * 开始发布动态
 */
public class StartPublishEvent {
    private DraftDTO draftDTO;

    public StartPublishEvent(DraftDTO draftDTO) {
        this.draftDTO = draftDTO;
    }

    public DraftDTO getDraftDTO() {
        return draftDTO;
    }

    public StartPublishEvent setDraftDTO(DraftDTO draftDTO) {
        this.draftDTO = draftDTO;
        return this;
    }
}
