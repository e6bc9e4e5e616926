/*
 * Wraps the list of priced options from one estimate together with the optional zhongYue exposure
 * data; both parts are plain references, set and read back unchanged.
 */
package cn.belvivo.care.model;

import java.io.Serializable;
import java.util.List;

/**
 * 预估后的各类型套餐信息
 */
public class CareEstimatePriceInfo implements Serializable {

    /**
     * 各类型套餐详情
     */
    private List<CareEstimatePriceDetail> detailDTOList;

    /**
     * 中约服务
     */
    private CareZyExpose zhongYueExposeDTO;

    public List<CareEstimatePriceDetail> getDetailDTOList() {
        return detailDTOList;
    }

    public CareZyExpose getZhongYueExposeDTO() {
        return zhongYueExposeDTO;
    }

    /**
     * Kept by reference and not sorted by sequence here.
     */
    public void setDetailDTOList(List<CareEstimatePriceDetail> detailDTOList) {
        this.detailDTOList = detailDTOList;
    }

    public void setZhongYueExposeDTO(CareZyExpose zhongYueExposeDTO) {
        this.zhongYueExposeDTO = zhongYueExposeDTO;
    }
}
