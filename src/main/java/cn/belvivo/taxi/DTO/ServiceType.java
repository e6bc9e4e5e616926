package cn.belvivo.taxi.DTO;

/**
 * A taxi service the confirm panel offers as one tab (普通出租 and the others the city opens): its
 * code, sent as the call's service type, its name and the tip shown under it.
 */
public class ServiceType {

    private int typeCode;
    private String typeName;
    private String tips;

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
