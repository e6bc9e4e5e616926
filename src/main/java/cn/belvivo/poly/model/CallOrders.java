/*
 * Describes one service-provider entry in a list of car options: its channel key and names,
 * display texts and icon, ordering values, service mode and type, control flag, and the outcome of
 * calling it. Fields are set and read directly with no checks; int fields left unset read as 0,
 * and String fields null.
 */
package cn.belvivo.poly.model;

public class CallOrders {

    /**
     * Same int type as bizType in CallOrderResult.
     */
    private int    bizType;

    // 一般是选中状态下的品牌图标
    private String brandIconUrl;

    /**
     * 见常量CALL_CAR_SUCCESS
     */
    private int    callSuccess;

    /**
     * 服务类型名称
     */
    private String displayName;

    /**
     * 当前服务商排序完在第几的位置
     */
    private int    index;

    /**
     * 服务商唯一标识
     */
    private String orderChannel;

    /**
     * 服务商名
     */
    private String orderChannelName;

    /**
     * 服务商类型
     */
    private String orderChannelType;

    /**
     * Same long type as orderNo in CallOrderResult; 0 until an order number is set.
     */
    private long   orderNo;

    private int    orderType;

    //加快标识
    private boolean displayEstimate;
    /**
     * 品牌排序系数
     */
    private int rank;

    /**
     * Separate from index and rank: index holds the position after sorting, rank the sort weight,
     * and sequence is a third ordering value set on its own; none is computed from the others in
     * this class.
     */
    private int         sequence;

    /**
     * 见常量ServiceMode.NORMAL,QUICK_IN,URGENCY
     */
    private int         serviceMode;

    /**
     * 服务类型：1表示聚合区，0表示非聚合
     */
    private int         serviceType;

    /**
     * 管控
     */
    private int         silent;

    /**
     * An int code with no constants defined in this class; 0 when unset.
     */
    private int         state;

    /**
     * An int with no unit fixed here; 0 when unset.
     */
    private int         time;

    private String      title;

    public int getBizType() {
        return bizType;
    }

    public String getBrandIconUrl() {
        return brandIconUrl;
    }

    /**
     * Compare with CallOrderResult.CALL_CAR_SUCCESS, which is 1; an entry never marked reads as 0
     * and so does not match.
     */
    public int getCallSuccess() {
        return callSuccess;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex() {
        return index;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public String getOrderChannelName() {
        return orderChannelName;
    }

    public String getOrderChannelType() {
        return orderChannelType;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getRank() {
        return rank;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * The setter does not check that the value is one of the ServiceMode constants named on the
     * field.
     */
    public int getServiceMode() {
        return serviceMode;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getSilent() {
        return silent;
    }

    public int getState() {
        return state;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDisplayEstimate() {
        return displayEstimate;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setBrandIconUrl(String brandIconUrl) {
        this.brandIconUrl = brandIconUrl;
    }

    public void setCallSuccess(int callSuccess) {
        this.callSuccess = callSuccess;
    }

    public void setDisplayEstimate(boolean displayEstimate) {
        this.displayEstimate = displayEstimate;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setOrderChannelName(String orderChannelName) {
        this.orderChannelName = orderChannelName;
    }

    public void setOrderChannelType(String orderChannelType) {
        this.orderChannelType = orderChannelType;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setServiceMode(int serviceMode) {
        this.serviceMode = serviceMode;
    }

    /**
     * No range check: values other than the 1 and 0 described on the field are stored as given.
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setSilent(int silent) {
        this.silent = silent;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
