/*
 * A plain holder for a payment result: a trade number, a payment message and a message, printable
 * through toString.
 */
package cn.belvivo.common.DTO;

public class PayResultDTO {
    public String tradeNo;
    public String payMessage;
    /**
     * Package-private, unlike the other two fields, so it is reachable only inside
     * cn.belvivo.common.DTO.
     */
    String message;

    @Override
    public String toString() {
        return "PayResultDTO{" +
                "tradeNo='" + tradeNo + '\'' +
                ", payMessage='" + payMessage + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
