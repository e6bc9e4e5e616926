package cn.belvivo.aide.entity;

import java.io.Serializable;

public class EstimateParam implements Serializable {
    /**
     * A fixed id keeps serialized objects readable when fields change.
     */
    public static final long serialVersionUID = 112990785056908639L;
    //客户号
    public String customerNo;
    //城市编码
    public String cityCode;
    //预估时间
    public long estimateTime;
    //预估里程
    public double estimateKm;
    //开始经度
    public Double startLng;
    //开始纬度
    public Double startLat;
    //结束经纬度
    public String endCoordinates;
    //服务类型
    public int serviceType;
    //订单号
    public String orderNo;
    // 使用时间
    public long useTime;
    //优惠卷
    public long couponNo;
    //保险覆盖额度
    public int insuranceCoverage;

	/**
	 * Ints here, while CallOrderEntity holds goodsType and orderType as strings.
	 */
	public int deliveryType;//送货方式
	public int goodsType;//物品类型
	public int orderType;//订单类型
    public int selectedPayType;
}
