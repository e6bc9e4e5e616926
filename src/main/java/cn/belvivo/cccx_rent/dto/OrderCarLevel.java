package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The car list's tabs: the ways a car is served (type 0 all of them), each a tab of the list.
 */
public class OrderCarLevel implements Serializable {
    private List<ServiceTypesBean> serviceTypes;

    public List<ServiceTypesBean> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(List<ServiceTypesBean> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public static class ServiceTypesBean implements Serializable {
        private int type;
        private String typeDesc;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }
    }
}
