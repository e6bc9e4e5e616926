package cn.belvivo.common.DTO;

import java.util.List;

/**
 * Banners of the safety centre dialog, in the order the server sends them.
 */
public class SosBannerDTO {

    private List<SosBannerInfo> list;

    public List<SosBannerInfo> getList() {
        return list;
    }

    public void setList(List<SosBannerInfo> list) {
        this.list = list;
    }
}
