/*
 * Pairs a business line number with the numbers of its service types. It is a plain bean with no
 * checks, so serviceTypes stays null until it is set.
 */
package cn.belvivo.common.travel.component.nearcar;

import java.io.Serializable;
import java.util.List;

/**
 * 业务线及其服务类型，估价和附近车辆请求里以 JSON 数组发送
 */
public class BizServiceType implements Serializable {
    private int biz;
    private List<Integer> serviceTypes;

    public int getBiz() {
        return biz;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public List<Integer> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(List<Integer> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }
}
