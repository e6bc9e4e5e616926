/*
 * Carries one page of the order list: the items plus a flag. hasMore is true only when the flag is
 * 0, and any other value means paging stops.
 */
package cn.belvivo.rideshare.order.list.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class OrderListResult {

    /**
     * 0表示还有更多数据
     */
    private int flag;

    /**
     * Null until set; nothing here replaces it with an empty list.
     */
    private List<OrderListItem> resultList;

    public int getFlag() {
        return flag;
    }

    public List<OrderListItem> getResultList() {
        return resultList;
    }


    public boolean hasMore() {
        return flag == 0;
    }


    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setResultList(List<OrderListItem> resultList) {
        this.resultList = resultList;
    }
}
