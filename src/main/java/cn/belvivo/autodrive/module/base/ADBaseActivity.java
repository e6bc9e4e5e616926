package cn.belvivo.autodrive.module.base;

import cn.belvivo.common.config2.CommonBaseActivity;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

/**
 * Base of the self-driving pages' activities (the order-detail pages): the common pages' loading
 * dialog, as ADBaseFragment gives the fragments, and the lifecycle their requests are bound to
 * (ended when the page is destroyed).
 */
public class ADBaseActivity extends CommonBaseActivity implements LifeCycleProvider {

    private LifeCycleSubject lifeCycleSubject;

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        if (lifeCycleSubject == null) {
            lifeCycleSubject = LifeCycleSubject.create();
        }
        return lifeCycleSubject;
    }

    @Override
    protected void onDestroy() {
        if (lifeCycleSubject != null) {
            lifeCycleSubject.finish();
            lifeCycleSubject = null;
        }
        super.onDestroy();
    }
}
