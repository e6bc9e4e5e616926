/*
 * Adds two public int flags to the shared base order info.
 */
package cn.belvivo.zytaxi.model;

import cn.belvivo.common.travel.model.order.OrderBaseInfo;

import java.io.Serializable;

public class TaxiOrderInfo extends OrderBaseInfo implements Serializable {

    public int meteredTaxi;
    public int showEstimate;

}
