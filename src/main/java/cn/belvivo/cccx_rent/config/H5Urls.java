package cn.belvivo.cccx_rent.config;

import cn.belvivo.cccx_rent.utils.UrlUtil;

/** The rental's H5 pages. */
public final class H5Urls {
    private H5Urls() {
    }

    /** The rental agreement the confirm page links (the order's query appended). */
    public static final String AGREEMENT = UrlUtil.buildH5Url("rent-main/agreement");

    /** A bill's fee items explained (the bill's product types and repair amounts appended). */
    public static final String FEE_DETAIL = UrlUtil.buildH5Url("rent-main/fee-detail");

    /** The order's rules (cancel and change) page, the order's query appended. */
    public static final String BASE_URL = UrlUtil.buildH5Url("rent-main/order-rule");
}
