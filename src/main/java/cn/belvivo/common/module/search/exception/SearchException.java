package cn.belvivo.common.module.search.exception;

/**
 * A search source (recommended points, common addresses and history, the location search) that
 * the server answered with a business error: its code and message. Other failures, such as the
 * network's, stay plain Throwables, which the presenter tells apart from this.
 */
public class SearchException extends Exception {

    private final int code;

    public SearchException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
