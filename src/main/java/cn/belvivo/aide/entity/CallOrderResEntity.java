package cn.belvivo.aide.entity;

/**
 * Description :   呼叫返回实体类
 */
public class CallOrderResEntity {

    //# 订单号
    public String orderNo;
    //# 指派倒计时过期时间
    public String assignExpireTimeFormat;
    //# 剩余过期时间
    public int expireTimeLeft;
    //# 已经使用时间
    public int assignUsedTime;

}
