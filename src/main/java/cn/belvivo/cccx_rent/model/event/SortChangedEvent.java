package cn.belvivo.cccx_rent.model.event;

/**
 * The car list's order changed (posted on the EventBus): the lists load again in the new order.
 */
public class SortChangedEvent {
    private final int sortType;

    public SortChangedEvent(int sortType) {
        this.sortType = sortType;
    }

    public int getSortType() {
        return sortType;
    }
}
