/*
 * Serializable payment result holding the trade number and the message the server decided on.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;

public class PayInfoEntity implements Serializable{
    
    public String tradeNo;//wx,ali支付参数
    
    //后台直接判断是否成功，前台不再解析status
    public String payMessage;//后台判定成功，前台直接关闭页面
}
