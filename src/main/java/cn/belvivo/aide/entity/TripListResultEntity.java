/*
 * One page of trip orders, with the total order count, the page count and the current page number;
 * it is serializable and has no logic.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;
import java.util.List;

public class TripListResultEntity implements Serializable {

    public static final long serialVersionUID = 2907638465025182539L;
    public int totalNum;
    public int totalPage;
    public int pageNum;
    public List<TripListEntity> orders;
}
