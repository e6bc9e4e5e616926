package cn.belvivo.customer.model;

/**
 * One car-pool service type of a ServiceType and the "HH:mm" time range it can be called in.
 */
public class CarPoolConfig extends TimeRange {
    private int serviceType;
    private String serviceTypeName;

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }
}
