/*
 * Holds a service type's number, tips text and price. The price is a String, so nothing here
 * parses, formats or validates it.
 */
package cn.belvivo.vip.DTO;

public class ServiceType {
    private String tips;
    private int typeNo;
    private String typePrice;

    public String getTips() {
        return tips;
    }

    public int getTypeNo() {
        return typeNo;
    }

    public String getTypePrice() {
        return typePrice;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTypeNo(int typeNo) {
        this.typeNo = typeNo;
    }

    public void setTypePrice(String typePrice) {
        this.typePrice = typePrice;
    }
}
