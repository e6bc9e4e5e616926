/*
 * Response body for queryUnionOrder and both queryUnStartNannyOrders variants in TripApi,
 * splitting orders into finished and inService lists of UnionOrder alongside a bizNumInfo string.
 */
package cn.belvivo.trip.dto;

import com.belvivo.rxretrofit.OriginDataAware;

import java.util.List;

public class TripDto extends OriginDataAware {

    private String                bizNumInfo;
    /**
     * Both lists are stored and returned as given, with no copy, and each is null until set.
     */
    private List<UnionOrder> finished;
    private List<UnionOrder> inService;

    public String getBizNumInfo() {
        return bizNumInfo;
    }
    public List<UnionOrder> getFinished() {
        return finished;
    }
    public List<UnionOrder> getInService() {
        return inService;
    }
    public void setBizNumInfo(String bizNumInfo) {
        this.bizNumInfo = bizNumInfo;
    }
    public void setFinished(List<UnionOrder> finished) {
        this.finished = finished;
    }
    public void setInService(List<UnionOrder> inService) {
        this.inService = inService;
    }
}
