/*
 * Extends the library BizSubscriber, applying the same onBizError rule as ActivityBizSubscriber
 * but without needing an activity.
 */
package belvivo.sdk.nfn.subscriber;

import androidx.annotation.CallSuper;

import com.belvivo.rxretrofit.BaseEntity;

public abstract class BizSubscriber<T> extends com.belvivo.rxretrofit.subscriber.BizSubscriber<T> {
    @CallSuper
    @Override
    protected boolean onBizError(BaseEntity baseEntity) {
        return BizErrorChecker.isSessionExpired(baseEntity);
    }

}
