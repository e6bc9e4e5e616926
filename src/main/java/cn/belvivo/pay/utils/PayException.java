package cn.belvivo.pay.utils;

/**
 * Thrown when a payment can't be started with the given parameters, e.g. an unknown channel.
 */
public class PayException extends Exception {

    public PayException(String message) {
        super(message);
    }
}
