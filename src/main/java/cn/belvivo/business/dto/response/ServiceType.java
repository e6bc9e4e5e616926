package cn.belvivo.business.dto.response;

/**
 * A car type the official-car service offers (ServiceInfo's bizs); typeNo is the service type an estimate and a call carry.
 */
public class ServiceType {
    private int typeNo;
    private String typeName;

    public int getTypeNo() {
        return typeNo;
    }

    public void setTypeNo(int typeNo) {
        this.typeNo = typeNo;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
