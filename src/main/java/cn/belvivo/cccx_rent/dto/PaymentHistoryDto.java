package cn.belvivo.cccx_rent.dto;

import java.util.List;

/**
 * A page of payment history. hasNext tells the caller whether to request another page. This class
 * is not Serializable.
 */
public class PaymentHistoryDto {
    private List<PaymentHistoryBean> list ;
    private boolean hasNext ;

    /**
     * Named hasNext() rather than isHasNext(), and there is no setter, so bean-style mappers may
     * neither read nor fill this field.
     */
    public boolean hasNext() {
        return hasNext;
    }

    public void setList(List<PaymentHistoryBean> list) {
        this.list = list;
    }

    public List<PaymentHistoryBean> getList() {
        return list;
    }

    /**
     * Holds no fields, so entries carry no data in the shown code.
     */
    public static class PaymentHistoryBean{

    }
}
