package belvivo.sdk.router.ux.service;

/**
 * The result a UXService gives its caller: ServiceResult under the name the services use.
 */
public class UXServiceResult extends ServiceResult {

    public UXServiceResult() {
        super();
    }

    public UXServiceResult(int code, String message) {
        super(code, message);
    }
}
