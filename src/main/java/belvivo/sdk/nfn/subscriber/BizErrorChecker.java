/*
 * Reports whether an entity's code is 201, 414 or 40002. A null entity throws.
 */
package belvivo.sdk.nfn.subscriber;

import com.belvivo.rxretrofit.BaseEntity;

public class BizErrorChecker {
    public static boolean isSessionExpired(BaseEntity baseEntity) {
        return (baseEntity.code == 201 || baseEntity.code == 414 || baseEntity.code == 40002);
    }
}
