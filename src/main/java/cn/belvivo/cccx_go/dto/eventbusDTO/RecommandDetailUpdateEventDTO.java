/*
 * Delivers a list of RecommendationDetailDTO items, tagged with the sender's class name, together
 * with a flag for whether more pages follow. Receivers compare enterClassName to decide whether an
 * event is meant for them.
 */
package cn.belvivo.cccx_go.dto.eventbusDTO;

import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;

import java.util.List;

/**
 * 推荐详情推荐列表的更改通知事件
 */
public class RecommandDetailUpdateEventDTO {
    /**
     * hasNext keeps its initializer value of true while the list stays null, so a receiver of this
     * form gets no items yet is told more exist.
     */
    public RecommandDetailUpdateEventDTO() {
    }

    public RecommandDetailUpdateEventDTO(String enterClassName, List<RecommendationDetailDTO> recommendationDetailDTOS,boolean hasNext) {
        this.enterClassName = enterClassName;
        this.recommendationDetailDTOS = recommendationDetailDTOS;
        this.hasNext = hasNext;
    }

    //回传源class名
    private String enterClassName;
    //推荐列表的数据
    private List<RecommendationDetailDTO> recommendationDetailDTOS;
    //是否还有更多
    private boolean hasNext = true;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getEnterClassName() {
        return enterClassName;
    }

    public void setEnterClassName(String enterClassName) {
        this.enterClassName = enterClassName;
    }

    /**
     * Returns the same list reference that was passed in, and it is null after the empty
     * constructor.
     */
    public List<RecommendationDetailDTO> getRecommendationDetailDTOS() {
        return recommendationDetailDTOS;
    }

    public void setRecommendationDetailDTOS(List<RecommendationDetailDTO> recommendationDetailDTOS) {
        this.recommendationDetailDTOS = recommendationDetailDTOS;
    }
}
