/*
 * Holds an online payment result as a public integer status and a message.
 */
package cn.belvivo.common.DTO;

public class OnlinePayResultDTO{
        public int status;
        public String message;
    }
