/*
 * Lazily created singleton that gives the rxretrofit lifecycle API one LifeCycleSubject, built on
 * first request and reused afterwards. Upload requests bind to it instead of to a screen.
 */
package cn.belvivo.care.healthcode;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

public class LifeCycleHolder implements LifeCycleProvider {
  private LifeCycleSubject lifeCycleObservable;
  private static LifeCycleHolder instance;

  private LifeCycleHolder() {
  }

  public static LifeCycleHolder getInstance(){
    if(instance == null){
      instance = new LifeCycleHolder();
    }
    return instance;
  }

  @Override
  public final LifeCycleSubject getLifeCycleObservable() {
    if(lifeCycleObservable == null){
      lifeCycleObservable = LifeCycleSubject.create();
    }
    return lifeCycleObservable;
  }
}
