/*
 * Wraps a list of ServiceType entries behind one getter and setter; the list is null until set.
 */
package cn.belvivo.business.dto.response;

import java.util.ArrayList;

/**
 * 城市的服务信息
 *
 */
public class ServiceInfo {

    private ArrayList<ServiceType> bizs;

    public ArrayList<ServiceType> getBizs() {
        return bizs;
    }

    public void setBizs(ArrayList<ServiceType> bizs) {
        this.bizs = bizs;
    }
}
