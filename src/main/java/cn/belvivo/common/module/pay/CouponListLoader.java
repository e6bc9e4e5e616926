package cn.belvivo.common.module.pay;

/**
 * A loader of the coupons (of type T) a pay page can use.
 */
public interface CouponListLoader<T> {
}
