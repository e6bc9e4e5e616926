package cn.belvivo.customer.model;

import java.io.Serializable;

/**
 * One special service of a car type (shown as a title in the service row of the estimate card).
 */
public class CaoCaoCarCustomService implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
