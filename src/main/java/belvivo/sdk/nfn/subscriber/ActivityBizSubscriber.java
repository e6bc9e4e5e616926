/*
 * Activity-bound dialog subscriber whose onBizError returns true exactly for the codes
 * BizErrorChecker matches. @CallSuper requires any subclass that overrides it to call this
 * version.
 */
package belvivo.sdk.nfn.subscriber;

import android.app.Activity;

import androidx.annotation.CallSuper;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

public abstract class ActivityBizSubscriber<T> extends DialogSubscriber<T> {
    public ActivityBizSubscriber(Activity activity) {
        super(activity);
    }

    @Override
    @CallSuper
    protected boolean onBizError(BaseEntity baseEntity) {
        return BizErrorChecker.isSessionExpired(baseEntity);
    }

}
