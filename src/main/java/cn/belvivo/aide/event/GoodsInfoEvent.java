package cn.belvivo.aide.event;

import java.io.Serializable;

/**
 * The kind of goods the user picked for the errand (a GoodsItemEntity's id and name).
 */
public class GoodsInfoEvent implements Serializable {
    public int id;
    public String name;

    public GoodsInfoEvent(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
