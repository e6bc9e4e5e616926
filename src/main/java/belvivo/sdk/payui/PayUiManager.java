package belvivo.sdk.payui;

/**
 * Host-app hooks of the pay UI: the result callback of the cashier page and the handler that opens
 * service (customer-care) links.
 */
public class PayUiManager {

    private static ServiceUrlHandler serviceUrlHandler;

    /**
     * The cashier page reports its result to this callback; one callback at a time.
     */
    public static void registerCallback(PayResultCallback callback) {
        PayCallbackHolder.setCallback(callback);
    }

    public static void setServiceUrlHandler(ServiceUrlHandler handler) {
        serviceUrlHandler = handler;
    }

    public static ServiceUrlHandler getServiceUrlHandler() {
        return serviceUrlHandler;
    }

    public interface ServiceUrlHandler {
        void openServiceUrl(String serviceUrl);
    }
}
