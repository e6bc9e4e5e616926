package cn.belvivo.cccx_go.dto;

import java.util.List;

/**
 * One page of the travel products around a place, and whether a further page follows.
 */
public class TravelAroundListDTO {
    private boolean hasNext;
    private List<TravelProductGoDTO> list;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<TravelProductGoDTO> getList() {
        return list;
    }

    public void setList(List<TravelProductGoDTO> list) {
        this.list = list;
    }
}
