/*
 * While a request is in flight, false makes RecommendManager.request skip the new one.
 */
package belvivo.sdk.rp;

/**
 * 进行中的推荐点请求能否被新的请求取消.
 */
public interface CancelChecker {

    boolean isCancelable();
}
