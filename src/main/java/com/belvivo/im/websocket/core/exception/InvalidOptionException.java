/*
 * A checked exception that carries only a message supplied by the caller.
 */
package com.belvivo.im.websocket.core.exception;

public class InvalidOptionException extends Exception {
    public InvalidOptionException(String errorMessage) {
        super(errorMessage);
    }
}
