/*
 * Orders UriInterceptor objects by ascending getPriority, so lower numbers run first; any other
 * pair compares as equal.
 */
package belvivo.sdk.router.ux.interceptor;

import java.util.Comparator;

public class PriorityComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        if (o1 instanceof UriInterceptor && o2 instanceof UriInterceptor) {
            UriInterceptor dp1 = (UriInterceptor) o1;
            UriInterceptor dp2 = (UriInterceptor) o2;
            return dp1.getPriority() - dp2.getPriority();
        }
        return 0;
    }
}
