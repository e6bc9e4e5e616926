/*
 * Source-only annotation holding two int strategy constants, PRIORITY and QUEUE.
 */
package cn.belvivo.customer.product.dispatch.pk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PkStrategy {
    int PRIORITY = 1;
    int QUEUE = 2;
}
