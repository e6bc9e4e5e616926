package cn.belvivo.cccx_go.dto;

import java.util.List;

/**
 * One page of a merchant's business activities, and whether a further page follows.
 */
public class GoMerchantBusinessListDTO {
    private boolean hasNext;
    private List<GoFormatMerchantBusinessDTO> list;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<GoFormatMerchantBusinessDTO> getList() {
        return list;
    }

    public void setList(List<GoFormatMerchantBusinessDTO> list) {
        this.list = list;
    }
}
