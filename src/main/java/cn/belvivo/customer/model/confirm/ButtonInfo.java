package cn.belvivo.customer.model.confirm;

import java.io.Serializable;

/**
 * 下单页底部按钮（用车时间、乘车人、拼车人数、约专车、指定司机等）
 * type: 1 时间 2 拼车人数 3 乘车人 4 约专车勾选 5 费用 6 关闭 7 航班落地时间 8 包车时长 9 指定司机
 */
public class ButtonInfo implements Serializable {

    private int type;
    private String name;
    /**
     * Only the check toggle (type 4) reads it.
     */
    private boolean selected;
    /**
     * Phone of the passenger a type-3 button names.
     */
    private String whoTel;
    /**
     * Rental duration text of a type-8 button, e.g. "4小时".
     */
    private String rentInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getWhoTel() {
        return whoTel;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }

    public String getRentInfo() {
        return rentInfo;
    }

    public void setRentInfo(String rentInfo) {
        this.rentInfo = rentInfo;
    }
}
