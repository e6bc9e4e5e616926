/*
 * Holds an HTTP status code and the raw response body bytes in public, mutable fields.
 */
package applog.mini.core.net;

public class HttpResponse {
    public int statusCode;
    public byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
