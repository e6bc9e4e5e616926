/*
 * A checked exception that carries an integer code along with its message.
 */
package applog.mini.core.net;

public class ResponseException extends Exception {

    public int code;

    public ResponseException(int code, String message) {
        super(message);
        this.code = code;
    }
}
