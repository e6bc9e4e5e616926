/*
 * Presenter base that creates its LifeCycleSubject lazily on first request and finishes and drops
 * it in onDestroy. If the subject is requested again after that, a fresh one is built. Subclasses
 * supply start.
 */
package belvivo.cccx.wrapper.base.lifecycle;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

public abstract class BaseLifeCyclePresenter implements LifeCycleProvider {

  private LifeCycleSubject lifeCycleObservable;

  @Override
  public final LifeCycleSubject getLifeCycleObservable() {
    if (lifeCycleObservable == null) {
      lifeCycleObservable = LifeCycleSubject.create();
    }
    return lifeCycleObservable;
  }


  public void onDestroy() {
    if (lifeCycleObservable != null) {
      lifeCycleObservable.finish();
    }
    lifeCycleObservable = null;
  }
  public abstract void start();


}
