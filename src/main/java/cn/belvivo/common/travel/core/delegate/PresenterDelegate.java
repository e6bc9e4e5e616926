package cn.belvivo.common.travel.core.delegate;

/**
 * The travel context of a page: the key under which {@link cn.belvivo.common.travel.core.TravelManager}
 * keeps the page's loader.
 */
public interface PresenterDelegate {
}
