/*
 * Holds a single public trade number string and nothing else.
 */
package cn.belvivo.common.DTO;

public class SendUnionPaySMSDTO {

    public String tradeNo;

}
