package cn.belvivo.poly.model;

/**
 * Posted when a price card of the aggregated call is (un)selected: type 1 asks the confirm page to
 * count the selection again, type 2 is posted by the price lists as they change a card.
 */
public class EventBusChangeSelect {

    private final int type;

    public EventBusChangeSelect(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
