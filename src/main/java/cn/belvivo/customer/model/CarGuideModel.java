/*
 * Serializable data holder for a car guide: a list of guide tips plus an order channel and a
 * service type. Each tip carries display content, a content code and an integer type. The class
 * only has plain getters and setters, with no checks or defaults, so unset fields stay null or 0.
 * Serializable lets instances pass through Android intents and bundles.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;
import java.util.List;

public class CarGuideModel implements Serializable {
    private List<GuideTips> guideTips;
    private String orderChannel;
    private int serviceType;

    public List<GuideTips> getGuideTips() {
        return guideTips;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setGuideTips(List<GuideTips> guideTips) {
        this.guideTips = guideTips;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * One tip entry. It is also Serializable, so a whole CarGuideModel with its list can be
     * serialized.
     */
    public static class GuideTips implements Serializable {
        private String content;
        private String contentCode;
        private int type;

        public String getContent() {
            return content;
        }

        public String getContentCode() {
            return contentCode;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentCode(String contentCode) {
            this.contentCode = contentCode;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
