package cn.belvivo.customer.product.dispatch.controller;

/**
 * A card created a new demand (e.g. calling more car types): its number and order number.
 */
public interface DemandCreatedCallback {
    void onDemandCreated(String demandNo, long orderNo);
}
