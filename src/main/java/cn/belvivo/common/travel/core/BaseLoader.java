package cn.belvivo.common.travel.core;

/**
 * The business side of a travel page: what loads the trip's data for the page's context while the
 * page is registered with {@link TravelManager}.
 */
public interface BaseLoader {
}
