package cn.belvivo.taxi.config;

/**
 * The taxi's H5 pages, as paths on the environment's H5 host (the pages open them with the host
 * added): the service's rules page (its page parameter appended), an order's fee detail, and the
 * Macao service agreement the call asks the user to accept.
 */
public final class H5UrlBuilder {

    public static final String BASE_URL = "taxi-h5/";
    public static final String AOMEN_AGREEMENT_URL = BASE_URL + "agreement/aomen";

    private H5UrlBuilder() {
    }

    public static String buildOrderUrl(String orderNo) {
        return BASE_URL + "feeDetail?orderNo=" + orderNo;
    }
}
